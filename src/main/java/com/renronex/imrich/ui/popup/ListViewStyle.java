package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

/**
 * A list under a row of column titles; each column is as wide as its share of the row.
 */
public class ListViewStyle extends LinearLayout {
	private LinearLayout _titleLL;
	private ListView _contentLV;

	public ListViewStyle(Context context) {
		super(context);
		create(context);
	}

	public ListViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}

	private void create(Context context) {
		setOrientation(VERTICAL);
		_titleLL = new LinearLayout(context);
		_titleLL.setBackgroundResource(R.drawable.pub_list_title_bg);
		addView(_titleLL, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		_contentLV = new ListView(context);
		ListViewFixedStyle.setListViewStyle(_contentLV);
		addView(_contentLV, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public ListView getContentListView() {
		return _contentLV;
	}

	/**
	 * Column i is titled titles[i] and takes allot[i] shares of the row; a share of 0 or less
	 * leaves the column out. A tapped title goes to listener, tagged with its title.
	 */
	public void setTitle(int[] allot, String[] titles, OnClickListener listener) {
		_titleLL.removeAllViews();
		for (int i = 0; i < allot.length; i++) {
			if (allot[i] <= 0) {
				continue;
			}
			TextView tv = new TextView(getContext());
			ComponentUtil.fixStyle_listviewfixtstyle_title(tv);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setText(titles[i]);
			if (listener != null) {
				tv.setTag(titles[i]);
				tv.setOnClickListener(listener);
			}
			_titleLL.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, allot[i]));
		}
		_contentLV.setTag(allot);
	}
}
