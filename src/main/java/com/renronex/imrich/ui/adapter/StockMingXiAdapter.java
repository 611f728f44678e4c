/*
 * Binds rows of StockMingXiInfo.MingXiList records, each with four two-line text cells in a
 * horizontal scroll view kept in step with a header. Tapping the fourth cell opens a
 * StockTradingMingXiView popup for that row's SID. setArrData resets on page 1 and appends
 * otherwise through setAddData. A static list of row holders is recreated by every setArrData call
 * and filled as getView binds rows. The static setEvent walks that list to turn a raw touch into a
 * click on a fourth cell, but only while the static _onClick flag is set.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.stock.StockMingXiInfo;
import com.renronex.imrich.ui.demohlistview.MyHScrollView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.stock.StockTradingMingXiView;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StockMingXiAdapter extends BaseAdapter {

	/**
	 * Four text cells and four image views per row; the instances also go into the static _holder
	 * list that setEvent scans.
	 */
	private class DefaultHolder {
		TextView[] TVs = new TextView[4];
		ImageView[] IVs = new ImageView[4];
	}

	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}

	}

	protected int[] Type = { R.string.lan_stock_account_type1,
			R.string.lan_stock_account_type2, R.string.lan_stock_account_type3,
			R.string.lan_stock_account_type4, R.string.lan_stock_account_type5,
			R.string.lan_stock_account_type6 };

	/**
	 * Index 0 colours rows whose PL is above zero, and index 1 colours all others.
	 */
	protected int[] COLOR = { R.color.pub_text_red, R.color.pub_task_text_green };
	protected Context _context;

	protected int _position = -1;
	protected RelativeLayout _mHead;
	protected int _WIDTH;
	protected ArrayList<StockMingXiInfo.MingXiList> _data;
	/**
	 * Static, so it is shared by every instance of this adapter. setArrData must create it before
	 * getView inflates a row, because getView adds to it without a null check.
	 */
	static List<DefaultHolder> _holder;
    /**
     * setEvent clicks only while this is true and sets it back to false after one click.
     */
    static public boolean _onClick = false;
    protected String      _SID;
	public StockMingXiAdapter(Context context, RelativeLayout mHead) {
		_context = context;
		_mHead = mHead;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		final ArrayList<StockMingXiInfo.MingXiList> data = _data;
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		final int index = position;

		ArrayList<StockMingXiInfo.MingXiList> data = _data;
		StockMingXiInfo.MingXiList list = data.get(index);
		if (convertView == null) {
			holder = new DefaultHolder();
			// Newly inflated rows are registered here. Recycled views register their holder
			// again if the list was recreated.
			_holder.add(holder);

			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
					_context).inflate(
					R.layout.stock_account_manage_title_item, null, false);
			MyHScrollView headSrcrollView = (MyHScrollView) layout
					.findViewById(R.id.horizontalScrollView1);
			layout.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.TVs[0] = (TextView) layout.findViewById(R.id.textView1);
			holder.TVs[1] = (TextView) layout.findViewById(R.id.textView2);
			holder.TVs[2] = (TextView) layout.findViewById(R.id.textView3);
			holder.TVs[3] = (TextView) layout.findViewById(R.id.textView4);

			holder.IVs[0] = (ImageView) layout.findViewById(R.id.ImageView1);
			holder.IVs[1] = (ImageView) layout.findViewById(R.id.ImageView2);
			holder.IVs[2] = (ImageView) layout.findViewById(R.id.ImageView3);
			holder.IVs[3] = (ImageView) layout.findViewById(R.id.ImageView4);

			MyHScrollView scrollView1 = headSrcrollView;

			MyHScrollView scrollView2 = (MyHScrollView) _mHead
					.findViewById(R.id.horizontalScrollView1);
			scrollView2
					.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
							scrollView1));
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (DefaultHolder) convertView.getTag();
			// The contains check keeps each holder in the list at most once, however often its
			// view is rebound.
			if (!_holder.contains(holder)) {
				_holder.add(holder);
			}
		}

		if (index == _position) {
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}

		if (list != null) {

			// Stock name and id
			holder.TVs[0].setText(new StringBuilder().append(
					list.SN).append("\n").append(list.SID));
			holder.TVs[1].setText(new StringBuilder().append(list.B)
					.append("\n").append(list.S));
			holder.TVs[2].setText(new StringBuilder().append(list.P)
					.append("\n").append(list.H));
					
			
			// Profit/Loss + Ratio
			String pl;
			// LD 1 shows a dash; otherwise BL 0.08 gives "+8.0%", BL -0.12 gives "-12.0%", and BL
			// 0 gives "0.0%".
			if (list.LD == 1) {
				pl = "—";
			} else if (list.BL > 0) {
				pl =  "+";
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				pl += decimalFormat.format(list.BL * 100) + "%";
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				pl = decimalFormat.format(list.BL * 100) + "%";
			}
			// Places the icon_stock_examine drawable on the right of the fourth cell, with
			// 20-pixel side padding.
			holder.TVs[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_stock_examine, 0);
			holder.TVs[3].setPadding(20, 0, 20, 0);
			if (list.PL > 0) {
				
				holder.TVs[3].setText(new StringBuilder().append("+")
						.append(list.PL).append("\n").append(pl));
			} else {
				holder.TVs[3].setText(new StringBuilder().append(list.PL)
						.append("\n").append(pl));
			}

			for (int i = 0; i < holder.TVs.length; i++) {
				if (list.PL > 0) {
					holder.TVs[i].setTextColor(_context.getResources().getColor(
							COLOR[0]));
				} else {
					holder.TVs[i].setTextColor(_context.getResources().getColor(
							COLOR[1]));
				}
				holder.TVs[i].setSingleLine(false);
				// Cells 0 and 2 get _WIDTH, and cells 1 and 3 get one and a half times it in
				// integer math, e.g. _WIDTH 201 gives 301. Cell 0 sits in a RelativeLayout and the
				// rest in a LinearLayout, hence the different casts.
				if ((i == 0)) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.TVs[i]
							.getLayoutParams();
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				} else if(i == 2){
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.TVs[i]
							.getLayoutParams();
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				}else{
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.TVs[i]
							.getLayoutParams();
					linearParams.width = _WIDTH*3/2;
					holder.TVs[i].setLayoutParams(linearParams);
				}
			}

			for (int i = 0; i < holder.IVs.length; i++) {
				// 4 is View.INVISIBLE, so the images are hidden but keep their space.
				holder.IVs[i].setVisibility(4);
			}
			// A new listener is set on every bind. It reads _data at click time using the bound
			// index, so it follows the current list rather than the one seen when the row was
			// bound.
			holder.TVs[3].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
				    String sid = _data.get(index).SID;
				    
				    PopupViewMgr.getInstance().popupView(12601, StockTradingMingXiView.class
				    		, sid, Global.screenWidth, Global.screenHeight, 0, true, true, false);
				}
			});
		}

		return convertView;
	}

	public void setWidth(int gravity) {
		_WIDTH = gravity;
	}

	public void setPosition(int selectPosition) {
		_position = selectPosition;
		notifyDataSetChanged();
	}

	public void setArrData(StockMingXiInfo.MingXiList[] datas,
			int currentPage) {
		// Every call starts a fresh holder list, so setEvent only sees rows bound after this;
		// recycled rows rejoin it through getView.
		_holder = new ArrayList<DefaultHolder>(); 
		if (datas != null) {
			if (currentPage == 1) {
				setAddData(null);
			}
			ArrayList<StockMingXiInfo.MingXiList> data = new ArrayList<StockMingXiInfo.MingXiList>(
					datas.length);
			for (StockMingXiInfo.MingXiList e : datas) {
				data.add(e);
			}
			setAddData(data);
		} else {
			setAddData(null);
		}
	}

	/**
	 * Appends when both lists exist. Otherwise it clears the current list in place and replaces
	 * it, and null leaves zero rows.
	 */
	public void setAddData(ArrayList<StockMingXiInfo.MingXiList> data) {
		if (_data != null && data != null) {
			_data.addAll(data);
		} else {
			if (_data != null) {
				_data.clear();
			}
			_data = data;
		}
		notifyDataSetChanged();
	}
    // Clicks the profit cell whose right half contains the touch point
    public static void setEvent(MotionEvent arg1){
    	   // Raw screen coordinates are compared with each cell's window location; a cell at x 600
    	   // that is 200 wide accepts x from 700 to 800.
    	   if(_holder!=null){		
	    		    	final int raw_x = (int)arg1.getRawX();
			        	final int raw_y = (int)arg1.getRawY();
			            for(int i =0;i<_holder.size();i++){
			        		int[] location = new int[2];
			        		_holder.get(i).TVs[3].getLocationInWindow(location);
			        
			        		
			            	if(raw_x>=location[0]+_holder.get(i).TVs[3].getWidth()/2 && raw_x<=location[0]+_holder.get(i).TVs[3].getWidth()
			            			&& raw_y>=location[1] && raw_y<=location[1]+_holder.get(i).TVs[3].getHeight()){
			            		   // Clearing the flag after the first hit stops later holders in
			            		   // the same loop from being clicked, so one armed touch fires at
			            		   // most one click.
			            		   if(_onClick){
				            			 _holder.get(i).TVs[3].performClick();
				            			 _onClick = false;
			            		   }
			            	}
			            }
    	   }
    }
}
