/*
 * Feeds an Android list with rows of StockKongGuInfo.KongGuList records. Each row is a
 * RelativeLayout with six two-line text cells inside a horizontal scroll view. Pages of records
 * arrive through setArrData, which resets on page 1 and otherwise appends through setAddData; each
 * change ends in notifyDataSetChanged, and getView then rebinds rows from _data. Every inflated
 * row's scroll view is subscribed to the header scroll view passed to the constructor, so dragging
 * the header scrolls the rows with it. setWidth and setPosition supply the column width and the
 * highlighted row used while binding.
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

import com.renronex.imrich.info.stock.StockKongGuInfo;
import com.renronex.imrich.ui.demohlistview.MyHScrollView;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StockKongGuAdapter extends BaseAdapter {

	/**
	 * Caches the six text cells and five image views looked up once per inflated row, so recycled
	 * rows skip findViewById.
	 */
	private class DefaultHolder {
		TextView[] TVs = new TextView[6];
		ImageView[] IVs = new ImageView[5];
	}

	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		/**
		 * Ignores the previous offsets and smooth-scrolls the row to the header's new x and y.
		 */
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * Width in pixels applied to every text cell on each bind; it stays 0 until setWidth is
	 * called.
	 */
	protected int _WIDTH;

	protected Context _context;
	/**
	 * Index of the highlighted row; -1 matches no position, so no row is highlighted by default.
	 */
	protected int _position = -1;
	protected RelativeLayout _mHead;
	protected ArrayList<StockKongGuInfo.KongGuList> _data;

	public StockKongGuAdapter(Context context, RelativeLayout mHead) {
		_context = context;
		_mHead = mHead;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		final ArrayList<StockKongGuInfo.KongGuList> data = _data;
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		final int index = position;

		ArrayList<StockKongGuInfo.KongGuList> data = _data;
		// The record is read before any inflation, so _data must be non-null and the position in
		// range whenever the list asks for a view.
		StockKongGuInfo.KongGuList list = data.get(index);
		if (convertView == null) {
			holder = new DefaultHolder();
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
			holder.TVs[4] = (TextView) layout.findViewById(R.id.textView5);
			holder.TVs[5] = (TextView) layout.findViewById(R.id.textView6);

			holder.IVs[0] = (ImageView) layout.findViewById(R.id.ImageView1);
			holder.IVs[1] = (ImageView) layout.findViewById(R.id.ImageView2);
			holder.IVs[2] = (ImageView) layout.findViewById(R.id.ImageView3);
			holder.IVs[3] = (ImageView) layout.findViewById(R.id.ImageView4);
			holder.IVs[4] = (ImageView) layout.findViewById(R.id.ImageView5);

			MyHScrollView scrollView1 = headSrcrollView;

			MyHScrollView scrollView2 = (MyHScrollView) _mHead
					.findViewById(R.id.horizontalScrollView1);
			// Each freshly inflated row adds one listener to the header; recycled rows keep the
			// one registered when they were made.
			scrollView2
					.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
							scrollView1));
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		// The background is set on every bind because a recycled view may still carry the selected
		// drawable from another position.
		if (index == _position) {
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}

		if (list != null) {

			// Stock name and id
			holder.TVs[0].setText(new StringBuilder().append(list.SN)
					.append("\n").append(list.SID));
			// Position (hand)
			holder.TVs[1].setText(new StringBuilder().append(list.HN)
					.append("\n").append(list.AN));
			// Closing price
			holder.TVs[2].setText(new StringBuilder().append(list.CP)
					.append("\n").append(list.HC));
			// Stock Value
			holder.TVs[3].setText(new StringBuilder().append(list.MV));
			// Profit/Loss + Ratio
			String pl;
			// LD equal to 1 replaces the ratio with a dash; otherwise PLP 0.1234 gives "+12.3%",
			// PLP -0.05 gives "-5.0%", and PLP 0 gives "0.0%" with no sign.
			if (list.LD == 1) {
				pl = "—";
			} else if (list.PLP > 0) {
				pl = "+";
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				pl += decimalFormat.format(list.PLP * 100) + "%";
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				pl = decimalFormat.format(list.PLP * 100) + "%";
			}
			if (list.PL > 0) {
				holder.TVs[4].setText(new StringBuilder().append("+")
						.append(list.PL).append("\n").append(pl));
			} else {
				holder.TVs[4].setText(new StringBuilder().append(list.PL)
						.append("\n").append(pl));
			}
			// Position Percentage
			if (list.TNP < 0.001) {
				// TNP below 0.001, negatives included, shows "<0.1%"; otherwise TNP 0.0456 shows
				// "4.6%".
				holder.TVs[5].setText(new StringBuilder().append(list.TN)
						.append("\n").append("<0.1%"));
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				String str = decimalFormat.format(list.TNP * 100);
				str = str + "%";
				holder.TVs[5].setText(new StringBuilder().append(list.TN)
						.append("\n").append(str));
			}

			// All six cells share one colour chosen by the sign of PL: red when PL is above zero,
			// green when it is zero or negative.
			for (int i = 0; i < holder.TVs.length; i++) {
				if (list.PL > 0) {
					holder.TVs[i]
							.setTextColor(_context.getResources().getColor(
									R.color.pub_text_red));
				} else {
					holder.TVs[i]
							.setTextColor(_context.getResources().getColor(
									R.color.pub_task_text_green));
				}
				holder.TVs[i].setSingleLine(false);
				// The first cell's parent is a RelativeLayout and the others sit in a
				// LinearLayout, so the layout params must be cast to the matching type.
				if (i == 0) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.TVs[i]
							.getLayoutParams();
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				} else {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.TVs[i]
							.getLayoutParams();
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
				}
			}

			for (int i = 0; i < holder.IVs.length; i++) {
				// 4 is View.INVISIBLE, so the images keep their space but are hidden in every row.
				holder.IVs[i].setVisibility(4);
			}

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

	/**
	 * Appends when both lists exist. Otherwise the old list is cleared in place and then replaced,
	 * so a list handed in earlier is emptied too, and passing null leaves the adapter with zero
	 * rows.
	 */
	public void setAddData(ArrayList<StockKongGuInfo.KongGuList> data) {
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

	/**
	 * Page 1 first drops the current rows through setAddData(null), so the new array becomes the
	 * whole list, while later pages append. A null array clears the list whatever the page.
	 */
	public void setArrData(StockKongGuInfo.KongGuList[] datas,
			int currentPage) {
		if (datas != null) {
			if (currentPage == 1) {
				setAddData(null);
			}
			ArrayList<StockKongGuInfo.KongGuList> data = new ArrayList<StockKongGuInfo.KongGuList>(
					datas.length);
			for (StockKongGuInfo.KongGuList e : datas) {
				data.add(e);
			}
			setAddData(data);
		} else {
			setAddData(null);
		}
	}
}
