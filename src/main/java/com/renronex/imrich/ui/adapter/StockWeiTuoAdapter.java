/*
 * Shows paged order records as rows whose five columns sit in a horizontal scroll view that
 * follows the scroll view of a header layout; the last column works as a tappable action.
 * setArrData starts a new static holder list and loads a page through setAddData, which appends to
 * the data or replaces it. The holder of each bound row goes into that static list. The static
 * setEvent tests raw touch coordinates against the action column of every listed holder and clicks
 * that column when the public _onClick flag is set. The click sends a request chosen by the
 * record's state S.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.stock.StockWeiTuoInfo;
import com.renronex.imrich.ui.demohlistview.MyHScrollView;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockWeiTuoAdapter extends BaseAdapter {
	protected ArrayList<StockWeiTuoInfo.WeiTuoList> _data;
	protected Context _context;
	/**
	 * Header layout that must contain a MyHScrollView with id horizontalScrollView1, because every
	 * new row subscribes to its scrolling.
	 */
	protected RelativeLayout _mHead;
	/**
	 * Width given to all five columns on every bind; it stays 0 until setWidth is called.
	 */
	protected int _WIDTH;
	protected int _position = -1;
	protected int[] Type = { R.string.lan_stock_account_type1, R.string.lan_stock_account_type2, R.string.lan_stock_account_type3 };
	/**
	 * Indexed by S-1, so an S of 1 shows the state2 label and an S of 2 shows the state1 label.
	 * COLOR is indexed the same way, so an S of 1 draws gray text.
	 */
	protected int[] State = { R.string.lan_stock_account_state2, R.string.lan_stock_account_state1 };
	protected int[] COLOR = { R.color.pub_task_text_gray, R.color.public_text_label };

	public StockWeiTuoAdapter(Context context,RelativeLayout mHead) {
		_context = context;
		_mHead = mHead;
	}
	public void clear(){setAddData(null);}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;

		StockWeiTuoInfo.WeiTuoList data = _data.get(position);

		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			//每一条记录添加的时候  都添加一下自己  因为每一条都有5个TextView
			_holder.add(holder);
			convertView = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.stock_account_manage_title_item, null, false);

			MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);

			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.TVs[0] = (TextView) convertView.findViewById(R.id.textView1);
			holder.TVs[1] = (TextView) convertView.findViewById(R.id.textView2);
			holder.TVs[2] = (TextView) convertView.findViewById(R.id.textView3);
			holder.TVs[3] = (TextView) convertView.findViewById(R.id.textView4);
			holder.TVs[4] = (TextView) convertView.findViewById(R.id.textView5);

			holder.IVs[0] = (ImageView) convertView.findViewById(R.id.ImageView1);
			holder.IVs[1] = (ImageView) convertView.findViewById(R.id.ImageView2);
			holder.IVs[2] = (ImageView) convertView.findViewById(R.id.ImageView3);
			holder.IVs[3] = (ImageView) convertView.findViewById(R.id.ImageView4);
			holder.IVs[4] = (ImageView) convertView.findViewById(R.id.ImageView5);

			// keep the row's scroll view in sync with the header's
			MyHScrollView headSrcrollView = (MyHScrollView) _mHead.findViewById(R.id.horizontalScrollView1);
			// A listener is added for each newly inflated row, so every row inflated so far
			// follows the header's horizontal offset.
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));

			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
			// A recycled row may have been bound before setArrData replaced the list, so it is
			// registered again, but only once.
			if (!_holder.contains(holder)) {
				_holder.add(holder);
			}
		}

		if(_position==position)
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		else
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

		// 设置资源
		if (data != null) {
			holder.TVs[0].setText(data.SN + "\n" + data.SID);
			holder.TVs[1].setText(_context.getResources().getString(Type[data.T-1]) + "\n" + data.N);
			holder.TVs[2].setText(data.P + "\n" + data.PS);
			holder.TVs[3].setText(_context.getResources().getString(State[data.S-1]));
			// The action text follows S: the values 2 and 1 each have their own label, and any
			// other S leaves the previous text on a recycled row.
			if (data.S == 2) {
				holder.TVs[4].setText(_context.getResources().getString(R.string.lan_stock_account_action));
			} else if (data.S == 1) {
				holder.TVs[4].setText(_context.getResources().getString(R.string.lan_stock_account_action2));
			}

			//设置下划线
			holder.TVs[4].getPaint().setFlags(holder.TVs[4].getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

			//设置点击区域
			holder.TVs[4].setPadding(5, 5, 5, 5);

			int i;
			for (i = 0; i < holder.TVs.length; i++) {
				holder.TVs[i].setTextColor(_context.getResources().getColor(COLOR[data.S - 1]));
				holder.TVs[i].setSingleLine(false);

				// The first column's parent is a RelativeLayout and the others sit in a
				// LinearLayout, so their params are cast to different classes.
				if(i==0) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.TVs[i].getLayoutParams(); //取控件textView当前的布局参数
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				} else {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.TVs[i].getLayoutParams(); //取控件textView当前的布局参数
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				}
			}

			for (i = 0; i < holder.IVs.length; i++) {
				holder.IVs[i].setVisibility(View.INVISIBLE);
			}

			//设置事件
			holder.TVs[4].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the record at index when the click happens, not when the row was
						// bound, so it acts on whatever sits at that position then. An S of 2
						// sends request 30826 "StockUI.CancelOrder" with the order id and type, an
						// S of 1 sends 30827 "StockUI.DeleteOrder" with the id only, and any other
						// state sends nothing.
						Map<String, Object> obj = new HashMap<String, Object>();
						if(_data.get(index).S == 2) {
							obj.put("ID", _data.get(index).OID);
							obj.put("T", _data.get(index).T);
							Client.getInstance().sendRequestWithWaiting(
									30826, "StockUI.CancelOrder", obj);
						}
						else if (_data.get(index).S == 1) {
							obj.put("ID", _data.get(index).OID);
							Client.getInstance().sendRequestWithWaiting(30827, "StockUI.DeleteOrder", obj);
						}
					}
				});
		}
		return convertView;
	}

	private class DefaultHolder {
		TextView[] TVs = new TextView[5];
		ImageView[] IVs = new ImageView[5];
	}

	public void setWidth(int _width) {
		_WIDTH = _width;
	}

	public void setPosition(int position) {
		_position = position;
		notifyDataSetChanged();
	}
	public void setAddData(ArrayList<StockWeiTuoInfo.WeiTuoList> arrData) {
		if(_data!=null && arrData!=null)
			_data.addAll(arrData);
		else {
			if(_data!=null)
				_data.clear();
			_data = arrData;
		}
		notifyDataSetChanged();
	}
	public void setArrData(StockWeiTuoInfo.WeiTuoList[] result, int currentPage) {
		// Starts a new holder list for each load; getView registers each row bound after this
		// call, recycled ones included.
		_holder = new ArrayList<DefaultHolder>();
		if (result != null) {
			if (currentPage == 1) {
				setAddData(null);
			}

			ArrayList<StockWeiTuoInfo.WeiTuoList> arrayList = new ArrayList<StockWeiTuoInfo.WeiTuoList>(result.length);
			StockWeiTuoInfo.WeiTuoList[] items = result;
			int len = items.length;
			for (int j = 0; j < len; ++j) {
				StockWeiTuoInfo.WeiTuoList item = items[j];
				arrayList.add(item);
			}
			setAddData(arrayList);
		} else {
			setAddData(null);
		}
	}
	/**
	 * Static, so every instance of the adapter shares one holder list; it stays null until
	 * setArrData first runs, and setEvent does nothing before then.
	 */
	static List<DefaultHolder> _holder;
	/**
	 * Outside code sets this to arm a single click. setEvent clears it after the first hit, so one
	 * touch clicks at most one row.
	 */
	public static boolean _onClick = false;
	/**
	 * The hit area is the right three quarters of the action column, over its full height, in
	 * window coordinates. For a column at x 100, y 400 that is 80 wide and 40 high, the area spans
	 * x 120 to 180: a touch at raw (130, 420) clicks, while one at (110, 420) does not.
	 */
	public static void setEvent(MotionEvent event) {
		if (_holder != null) {
			int x = (int) event.getRawX();//注意getX和getRawX的区别
			int y = (int) event.getRawY();
			for (int i = 0; i < _holder.size(); i++) {
				int[] location = new int[2];//存放控件坐标的数组
				_holder.get(i).TVs[4].getLocationInWindow(location);
				if (x >= location[0] + _holder.get(i).TVs[4].getWidth() / 4 && x <= location[0] + _holder.get(i).TVs[4].getWidth() && y >= location[1] && y <= location[1] + _holder.get(i).TVs[4].getHeight()) {
					if (_onClick) {
						_holder.get(i).TVs[4].performClick();
						_onClick = false;
					}

				}
			}
		}
	}

	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Copies the header's offset onto this row, so all the rows scroll together with the
			// header.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
}
