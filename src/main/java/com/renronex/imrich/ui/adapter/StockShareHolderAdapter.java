/*
 * Binds a list of JSON shareholder records to rows that each show a name and a percentage bar,
 * with one extra title row in front. setArrData copies the given records into a new list, and
 * setData swaps that list in and refreshes the view. A null argument, which clear and the
 * constructor pass, leaves the adapter with no rows at all, not even the title. getCount, getItem
 * and getView all shift positions by one, so record i sits at position i+1.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StockShareHolderAdapter extends BaseAdapter {
	protected ArrayList<JSONObject> _data;
	private Context _context;
	
	public StockShareHolderAdapter(Context context){
		_context=context;
		clear();
	}
	public void clear(){setArrData(null);}
	
	@Override
	public int getCount() {
		// Returns the record count plus one for the title row, so an empty but non-null list still
		// yields one row; with no list the title is not shown either.
		return _data != null ? _data.size()+1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the title row and has no record behind it, so it returns null; position 3
		// maps to the record at index 2.
		return _data == null || position == 0 ? null : _data.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public ImRichProgressBar _bar;
		public TextView detail;
	}
	
	/**
	 * Scratch fields that every data-row bind overwrites before reading them, so they carry
	 * nothing from one row to the next.
	 */
	private String shareholderName;
	private int shareCount;
	private double sharePercent;	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder _viewHolder = null;  
		
		if(convertView==null) 
		{    
			_viewHolder = new ViewHolder();    
			convertView = LayoutInflater.from(_context).inflate(R.layout.stock_share_holder_list_item, null);    
			_viewHolder._bar=(ImRichProgressBar) convertView.findViewById(R.id.imRichProgressBar);
			_viewHolder.detail=(TextView)convertView.findViewById(R.id.shareholder);
			// The bar runs from 0 to 100 so that progress can be the share in whole percent.
			_viewHolder._bar.setMax(100);
			convertView.setTag(_viewHolder);    
		} else {   
			_viewHolder = (ViewHolder) convertView.getTag();    
		}  

		if(_data!=null) {
			// first row is the title row
			if(position==0){
				_viewHolder.detail.setText(new StringBuilder().append(ResMgr.getInstance().getString(R.string.lan_stock_conditionTitle3)).append(":").toString());
				_viewHolder._bar.setVisibility(View.INVISIBLE);
				_viewHolder.detail.setTextColor(0xFFFF9900);
			}else{
				try {
					_viewHolder._bar.setVisibility(View.VISIBLE);
					_viewHolder.detail.setTextColor(0xFF00D8FF);
					DecimalFormat df=new DecimalFormat("0.0");
					shareholderName = _data.get(position-1).getString("NN");
					shareCount = _data.get(position-1).getInt("N");
					if (shareholderName.equals("0")){
						shareholderName = ResMgr.getInstance().getString(R.string.pub_no);
					}
					sharePercent = _data.get(position-1).getDouble("NPE");
					_viewHolder.detail.setText(new StringBuilder().append(shareholderName).append(":").toString());
					// NPE is a fraction of 1. A holder with shares but under 1% still gets a
					// one-unit bar and "<1%", so it stays visible. Otherwise the text has one
					// decimal and the bar is truncated: 0.256 gives "25.6%" and progress 25. A
					// nonzero fraction under 0.01 with a count of 0 reaches the last branch, so
					// 0.005 shows "0.5%" with an empty bar.
					if (sharePercent*100 < 1 && shareCount > 0){
						_viewHolder._bar.setText("<1%");
						_viewHolder._bar.setProgress(1);
					}else if (sharePercent == 0){
						_viewHolder._bar.setText("0%");
						_viewHolder._bar.setProgress((int)(sharePercent*100));
					}
					else{
						_viewHolder._bar.setText(new StringBuilder().append(df.format(sharePercent*100)).append("%").toString());
						_viewHolder._bar.setProgress((int)(sharePercent*100));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return convertView;
	}
	
	private void setData(ArrayList<JSONObject> list) {
		_data = list;
		this.notifyDataSetChanged();
	}
	
	public ArrayList<JSONObject> getList(){	return _data; }
	
	public void setArrData(ArrayList<JSONObject> result) {
		if (result != null) {
			// Copies the records into a new list so that later changes to the caller's list do not
			// alter the shown rows.
			ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>(result.size());
			Iterator<JSONObject> iterator = result.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					setData(arrayList);
					break;
				}
				JSONObject item = iterator.next();
				arrayList.add(item);
			}
		} else {
			setData(null);
		}
	}
}
