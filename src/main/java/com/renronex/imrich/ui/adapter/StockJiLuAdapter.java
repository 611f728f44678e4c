/*
 * Feeds JiLuList rows into a horizontally scrollable table, binding four text cells per row.
 * setArrData replaces the rows when cp is 1 and appends them otherwise. getView fills each cell
 * from its row and takes a type label from Type by the row's T. It colours the cells by T and by
 * the sign of PL. Each new row view joins the head's scroll listeners, so the row and the head
 * scroll together.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.stock.StockJiLuInfo.JiLuList;
import com.renronex.imrich.ui.demohlistview.MyHScrollView;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

public class StockJiLuAdapter extends BaseAdapter {
	/**
	 * Indexed by T - 1, so T from 1 to 6 selects a label; for example, T 3 reads Type[2].
	 */
	protected int[] Type = { R.string.lan_stock_account_type1, R.string.lan_stock_account_type2, R.string.lan_stock_account_type3,R.string.lan_stock_account_type4,R.string.lan_stock_account_type5,R.string.lan_stock_account_type6 };
	/**
	 * COLOR[0] and COLOR[1] serve positive and non-positive PL for T 2, 4 and 5; COLOR[2] serves
	 * the other T values from 1 to 6.
	 */
	protected int[] COLOR = { R.color.pub_text_red, R.color.pub_task_text_green, R.color.public_white };

	protected Context _context;
	protected int _WIDTH;
	/**
	 * Index of the row drawn with the selected background; -1 matches no row.
	 */
	protected int _position = -1;
	
	protected RelativeLayout _mHead;
	protected ArrayList<JiLuList> _data; 
	protected List<String> _sidList;
	
	public StockJiLuAdapter(Context context,RelativeLayout mHead){
		this._context = context;
		this._mHead = mHead;
	}
	
	@Override
	public int getCount() {
		return (_data != null)?_data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (_data == null)?null:_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		JiLuList data = _data.get(position);
		DefaultHolder holder;
		
		if(convertView == null){
			holder = new DefaultHolder();
			
			convertView = (RelativeLayout)LayoutInflater.from(_context).inflate(R.layout.stock_account_manage_title_item, null, false);
			MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.TVs[0] = (TextView)convertView.findViewById(R.id.textView1);
			holder.TVs[1] = (TextView)convertView.findViewById(R.id.textView2);
			holder.TVs[2] = (TextView)convertView.findViewById(R.id.textView3);
			holder.TVs[3] = (TextView)convertView.findViewById(R.id.textView4);
			
			holder.IVs[0] = (ImageView)convertView.findViewById(R.id.ImageView1);
			holder.IVs[1] = (ImageView)convertView.findViewById(R.id.ImageView2);
			holder.IVs[2] = (ImageView)convertView.findViewById(R.id.ImageView3);
			holder.IVs[3] = (ImageView)convertView.findViewById(R.id.ImageView4);
			
			// Adds this row's scroll view as a listener of the head's scroll view, so scrolling
			// the head scrolls the row to the same offset.
			MyHScrollView headSrcrollView = (MyHScrollView) _mHead.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
			
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// Reset on every bind because a recycled view keeps its previous background.
		if(position == _position){
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}else{
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		
		if(data!=null){
			holder.TVs[0].setText(data.SN + "\n" + data.SID);
			// For T above 6 the type cell is left empty and the text colour unchanged, which on a
			// recycled row means the previous row's colour.
			if(data.T <= Type.length){
				// The label comes first and D below it, so T 2 shows Type[1]'s string over D.
				holder.TVs[1].setText(_context.getResources().getString(Type[data.T-1]) + "\n" + data.D);
			} else {
				holder.TVs[1].setText("");
			}
			holder.TVs[2].setText(data.P + "\n" + data.N);
			if (data.PL > 0) {
				// A positive PL gets a "+" prefix; zero and negatives are printed unchanged.
				holder.TVs[3].setText(data.S + "\n" + "+" + data.PL);
			} else {
				holder.TVs[3].setText(data.S + "\n" + data.PL);
			}
			
			for(int i=0;i<holder.TVs.length;i++){
				if(data.T<=Type.length){
					// For T 4 with PL of -2, every cell takes COLOR[1]; for T 1 every cell takes
					// COLOR[2] whatever the PL.
					if (data.T == 2 ||data.T == 4 ||data.T == 5) {
						if (data.PL > 0) {
							holder.TVs[i].setTextColor(_context.getResources().getColor(COLOR[0]));
						} else {
							holder.TVs[i].setTextColor(_context.getResources().getColor(COLOR[1]));
						}
					} else{
						holder.TVs[i].setTextColor(_context.getResources().getColor(COLOR[2]));
					}
				}
				holder.TVs[i].setSingleLine(false);
				if(i==0){
					// The first cell is cast to RelativeLayout params and the others to
					// LinearLayout params, matching each cell's parent in the inflated layout.
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.TVs[i].getLayoutParams(); 
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				}else if (i == 3){
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.TVs[i].getLayoutParams(); 
                    // The fourth cell is 20 narrower than the rest, so a width of 200 gives 180.
                    linearParams.width = _WIDTH -20;  
                    holder.TVs[i].setLayoutParams(linearParams);
				}else{
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.TVs[i].getLayoutParams(); 
                    linearParams.width = _WIDTH;  
                    holder.TVs[i].setLayoutParams(linearParams);
				}
			}
			// The image cells are hidden on every bind.
			for(int i=0;i<holder.IVs.length;i++){
				holder.IVs[i].setVisibility(ImageView.INVISIBLE);
			}
			return convertView;
		}
		
		return convertView;
	}
	
	/**
	 * Rows bound before this call use a width of 0; the value applies from each row's next bind.
	 */
	public void setWidth(int width){
		_WIDTH = width;
	}
	
	public void setPosition(int _position) {
		this._position = _position;
		this.notifyDataSetChanged();
	}
	
	/**
	 * When cp is 1 the old rows are dropped before the new ones are added; any other cp appends
	 * them. A null list clears everything.
	 */
	public void setArrData(JiLuList[] list, final int cp) {
		if (list != null) {
			if (cp == 1) {
				setAddData(null);
			}
			ArrayList<JiLuList> arrayList = new ArrayList<JiLuList>(list.length);
			for (JiLuList t : list) {
				arrayList.add(t);
			}
			setAddData(arrayList);
		} else {
			setAddData(null);
		}
	}
	
	/**
	 * Appends when both lists exist. Otherwise the old list is cleared and replaced, so null
	 * leaves the adapter empty.
	 */
	public void setAddData(ArrayList<JiLuList> list){
		if(_data != null && list != null){
			_data.addAll(list);
		} else {
			if (_data != null){
				_data.clear();
			}
			_data = list;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the first four text and image cells of a row view, kept as the view's tag.
	 */
	private class DefaultHolder {
		TextView[] TVs = new TextView[4];
		ImageView[] IVs = new ImageView[4];
	}
	
	/**
	 * Copies the head's scroll offset onto one row's scroll view.
	 */
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
	
}
