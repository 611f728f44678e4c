/*
 * Shows competing trademarks as rows of five text cells. setArrData copies the array into a list
 * and setDataSort reorders it by one numeric field. getView builds each row once from the column
 * weights read in the constructor, then refills its cells on every call.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.TrademarkCompeteInfo.MatchItem;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The competing trademarks of one type (ClubTrademarkCompete): rank, level, name with its club,
 * members and bonus, in the columns of club_trademark_compete_lvfs_title_*; sorted by level,
 * members or bonus.
 */
public class TrademarkCompeteListAdapter extends BaseAdapter {
	private Context _context;
	private List<MatchItem> _data = new ArrayList<MatchItem>();
	private int[] _allot;

	public TrademarkCompeteListAdapter(Context context) {
		_context = context;
		// One weight per column, from the same resource as the title row, so cells line up under
		// their titles; getView needs at least five entries, one per cell.
		_allot = ResMgr.getInstance().getIntArray(R.array.club_trademark_compete_lvfs_title_allot);
	}

	/** The list to show, null for none, of the trademarks of brandType. */
	public void setArrData(MatchItem[] items, int brandType) {
		// The copy lets setDataSort reorder the list without touching the caller's array.
		_data = items == null ? new ArrayList<MatchItem>() : new ArrayList<MatchItem>(Arrays.asList(items));
		notifyDataSetChanged();
	}

	/** Sorts by "BrandLevel", "BrandUserNum" or "Addtion", greatest first when down. */
	public void setDataSort(final String key, final boolean down) {
		Collections.sort(_data, new Comparator<MatchItem>() {
			@Override
			public int compare(MatchItem a, MatchItem b) {
				// Every field compares as a double: for levels 3 and 5 with down true, c is -1,
				// negated to 1, so level 5 comes first.
				int c = Double.compare(value(a, key), value(b, key));
				return down ? -c : c;
			}
		});
		notifyDataSetChanged();
	}

	private static double value(MatchItem item, String key) {
		if ("BrandLevel".equals(key)) {
			return item.BrandLevel;
		}
		if ("BrandUserNum".equals(key)) {
			return item.BrandUserNum;
		}
		// Any key other than the two above sorts by the bonus.
		return item.Addtion;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			// A row is built only when none is recycled; a recycled row keeps its text views and
			// weights.
			row = new LinearLayout(_context);
			row.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			for (int i = 0; i < _allot.length; i++) {
				TextView t = ComponentUtil.getComponents(_context).getSingleTextView();
				t.setGravity(i == 2 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL);
				row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, _allot[i]));
			}
		}
		MatchItem item = _data.get(position);
		// The rank is the position plus one, so it follows the current order: after sorting
		// members greatest first, the row with most members shows 1.
		String[] cells = { String.valueOf(position + 1), "LV" + item.BrandLevel, item.BrandName + " (" + item.ClubName + ")",
				String.valueOf(item.BrandUserNum), item.Addtion + "%" };
		for (int i = 0; i < cells.length; i++) {
			((TextView) row.getChildAt(i)).setText(cells[i]);
		}
		return row;
	}
}
