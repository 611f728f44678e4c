/*
 * Shows skill entries as square grid tiles, each entry an Object[] whose [1] is the skill id as a
 * Double, [2] the level and [3] the cost read by getCurSelCost. setArrData filters the raw rows by
 * a type and by the filter ids. getView binds the tiles, greys out ids passed to setGreyItem and
 * keeps one current selection in _curSel. Clicking a non-grey tile replaces the selection,
 * refreshes the grid and reports it through the callback, and while nothing is selected getView
 * auto-selects the first non-grey tile it binds. The tile size comes from the height passed to
 * setHeight.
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

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Iterator;

public class StaffSkillChangeGVAadapter extends BaseAdapter {

	private ArrayList<Object[]> _data;
	private Context _context;
	/**
	 * Ids dropped by setArrData for types 0 and 1; the other type does not consult them.
	 */
	private int[] _filterId; // 需要过滤的技能ID

	private ItemSelectCallback _callback = null;
	private ArrayList<Double> _greyIds;
	/**
	 * Refers to the very array held in _data; tiles are matched to it by skill id, not by
	 * reference.
	 */
	private Object[] _curSel;
	public static final String BIG_ICON = "images/staff/learn_skill/";
	public static final String LAN_TAG = "lan_employee_type_tag_skillid";
	/**
	 * Rows are selected, default and disabled, used by changeStyle for states 0, 1 and 2; column 0
	 * is the tile background and column 1 the icon background.
	 */
	public static final int[][] ITEM_STYLE = {
			{ R.drawable.pub_list_cell_bg_sel, R.drawable.trade_cargo_periphery_selected },// 选中样式
			{ R.drawable.pub_list_cell_bg_def, R.drawable.trade_cargo_periphery_defualt },// 默认样式
			{ R.drawable.pub_list_cell_bg_disable, R.drawable.trade_cargo_periphery_disable }// 禁用样式
	};
	private int _HEIGHT;
	/**
	 * Index 0 is the text colour for usable tiles and index 1 for greyed ones.
	 */
	private int[] _col;

	public interface ItemSelectCallback {
		public abstract void onSelect(Object[] item);
	}

	public StaffSkillChangeGVAadapter(Context context, int[] filterId, ItemSelectCallback cb) {
		_context = context;
		_filterId = filterId;
		_callback = cb;
		_curSel = null;
		_col = new int[2];
		_col[0] = _context.getResources().getColor(R.color.public_green);
		_col[1] = _context.getResources().getColor(R.color.avt_txt_unenable);
	}

	private void setAlData(ArrayList<Object[]> list) {
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	public void setHeight(int height) {
		_HEIGHT = height;
	}

	/**
	 * @param list
	 *            技能数据
	 * @param type
	 *            (0:全部.1:技能ID大于15.其他:技能ID大于10且不大于15)
	 */
	public void setArrData(Object[][] list, int type) {
		if (list == null) {
			setAlData(null);
		} else {
			ArrayList<Object[]> arrayList = new ArrayList<Object[]>(list.length);
			// Type 0 keeps every non-null, unfiltered row; type 1 also requires an id above 15 (16
			// kept, 15 dropped); any other type keeps ids with 10 < id ≤ 15 and skips the filter
			// ids.
			if (type == 0) {
				for (int i = 0; i < list.length; i++) {
					if (list[i] != null && !isInfilter(list[i])) {
						arrayList.add(list[i]);
					}
				}
			} else if (type == 1) {
				for (int i = 0; i < list.length; i++) {
					if (list[i] != null && !isInfilter(list[i])) {
						// Going through String.valueOf accepts any numeric element here, whereas
						// isInfilter and getView cast [1] directly to Double.
						if (Double.valueOf(String.valueOf(list[i][1])) > 15) {
							arrayList.add(list[i]);
						}
					}
				}
			} else {
				for (int i = 0; i < list.length; i++) {
					if (list[i] != null) {
						if (Double.valueOf(String.valueOf(list[i][1])) <= 15) {
							if (Double.valueOf(String.valueOf(list[i][1])) > 10) {
								arrayList.add(list[i]);
							}
						}
					}
				}
			}

			setAlData(arrayList);
		}
	}

	private boolean isInfilter(Object[] obj) {
		// Rows with fewer than three elements are never treated as filtered.
		if (_filterId != null && obj != null && obj.length >= 3) {
			int skillid = ((Double) obj[1]).intValue();
			for (int i = 0; i < _filterId.length; i++) {
				if (_filterId[i] == skillid) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		try {
			if (_data == null) {
				boj = null;
			} else {
				boj = _data.get(position);
			}
		} catch (Exception e) {

		}
		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DefaultHolder {
		LinearLayout contentLL;
		ImageView tempImgV1;
		TextView tempTV1, tempTV2;

	}

	public View getView(final int index, View __v, ViewGroup p) {
		DefaultHolder holder;
		if (__v == null) {
			holder = new DefaultHolder();

			RelativeLayout ll = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.staff_skill_tip2, null,
					false);
			holder.contentLL = (LinearLayout) ll.findViewById(R.id.contentLL);
			holder.tempImgV1 = (ImageView) ll.findViewById(R.id.tempImgV1);
			holder.tempTV1 = (TextView) ll.findViewById(R.id.tempTV1);
			holder.tempTV2 = (TextView) ll.findViewById(R.id.tempTV2);

			__v = ll;
			__v.setTag(holder);
		} else {
			holder = (DefaultHolder) __v.getTag();
		}

		// A recycled tile may carry a selected or disabled style, so it is reset to default before
		// binding.
		changeStyle(holder, 1);

		__v.setOnClickListener(new View.OnClickListener() {
			private int idx = index;

			@Override
			public void onClick(View v) {
				// Reads the row at click time using the position captured at bind time.
				Object[] d = _data.get(idx);
				if (d != null && d.length >= 3) {
					if (!isInGrey(d)) {
						clearCurSel();
						_curSel = d;
						notifyDataSetChanged();
						if (_callback != null) {
							_callback.onSelect(d);
						}
					}
				}
			}
		});

		Object[] data = _data.get(index);

		if (data != null && data.length >= 3) {
			int skillid = ((Double) data[1]).intValue();
			ResMgr mgr = ResMgr.getInstance();
			// parseInt needs [2] to print as a plain integer.
			int level = Integer.parseInt(data[2].toString());

			if (isInGrey(data)) {
				holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + skillid + "_b.jpg"));
				holder.tempTV1.setTextColor(_col[1]);
				holder.tempTV1.setText(Integer.toString(level));
				holder.tempTV2.setTextColor(_col[1]);
				holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + skillid, null, null));
				changeStyle(holder, 2);
			} else {
				holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + skillid + ".jpg"));
				holder.tempTV1.setTextColor(_col[0]);
				holder.tempTV1.setText(Integer.toString(level));
				holder.tempTV2.setTextColor(_col[0]);
				holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + skillid, null, null));
			}

			ViewGroup.LayoutParams lparams = holder.contentLL.getLayoutParams();
			// Square side, e.g. a height of 310 gives (310 - 10) / 3 = 100.
			lparams.height = lparams.width = (_HEIGHT - 10) / 3;
			holder.contentLL.setLayoutParams(lparams);
			// Runs on every bind of the selected tile, so the callback fires again on each refresh
			// or scroll that redraws it.
			if (_curSel != null && ((Double) _curSel[1]).intValue() == skillid) {
				changeStyle(holder, 0);
				if (_callback != null) {
					_callback.onSelect(data);
				}
			} else if (_curSel == null && !isInGrey(data)) {
				changeStyle(holder, 0);
				_curSel = data;
				notifyDataSetChanged();
				if (_callback != null) {
					_callback.onSelect(data);
				}
			}

		}

		return __v;
	}

	/**
	 * 样式
	 * 
	 * @param ho
	 */
	private void changeStyle(DefaultHolder ho, int state) {
		if (ho != null) {
			ResMgr mgr = ResMgr.getInstance();
			if (state == 0) {
				ho.contentLL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[0][0], 0, 0));
				ho.tempImgV1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[0][1], 0, 0));
			} else if (state == 1) {
				ho.contentLL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][0], 0, 0));
				ho.tempImgV1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][1], 0, 0));
			} else {
				ho.contentLL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][0], 0, 0));
				ho.tempImgV1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][1], 0, 0));
			}
		}
	}

	/**
	 * Uses the same three-element rule as isInfilter.
	 */
	private boolean isInGrey(Object[] obj) {
		if (_greyIds != null && obj != null && obj.length >= 3) {
			int skillid = ((Double) obj[1]).intValue();
			for (int i = 0; i < _greyIds.size(); i++) {
				if (_greyIds.get(i).intValue() == skillid) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}

	public void setGreyItem(ArrayList<Double> ids) {
		// A null or empty list is ignored, so grey ids already set cannot be cleared through this
		// method.
		if (ids != null && ids.size() != 0) {
			_greyIds = ids;
			notifyDataSetChanged();
		}
	}

	public void setCurSelById(int id) {
		// An id of 0 does nothing and makes no callback; a missing id leaves _curSel unchanged and
		// reports null.
		if (_data != null && id != 0) {
			Iterator<Object[]> it = _data.iterator();
			while (it.hasNext()) {
				Object[] obj = it.next();
				if (((Double) obj[1]).intValue() == id) {
					_curSel = obj;
					notifyDataSetChanged();
					if (_callback != null) {
						_callback.onSelect(obj);
						return;
					}
					break;
				}
			}
			if (_callback != null) {
				_callback.onSelect(null);
			}
		}
	}

	public int getCurSelCost() {
		// Returns 0 with no selection; otherwise the selected row must have a Double at index 3.
		return _curSel == null ? 0 : ((Double) _curSel[3]).intValue();
	}

	/**
	 * Does not refresh; the click handler refreshes after setting the new selection.
	 */
	public void clearCurSel() {
		_curSel = null;
	}

	/**
	 * Empties the held list in place rather than dropping it.
	 */
	public void clear() {
		_curSel = null;
		if (_data != null) {
			_data.clear();
		}
		notifyDataSetChanged();
	}

	public Object[] get_curSel() {
		return _curSel;
	}

}
