/*
 * Builds a table-like block with a header row of weighted column cells. Unless the only-title
 * option is set, it also adds an info text view and a ListView below the header, both stretched to
 * the header's left and right edges. The header's background, width and only-title option come
 * from XML attributes, which must be read before create builds the views. Each setTitle variant
 * ends in one of two builders that validate the arrays, rebuild every column cell and attach the
 * weights to the list as its tag. showSortIcon and initSortIcon then walk those cells to set or
 * clear the sort arrow beside a column's text.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

/**
 * <b>class说明:<BR>
 * 自定义列表控件类
 * </b>
 */
public class ListViewFixedStyle extends RelativeLayout {

	/**
	 * Id of the header row and of each separator image; the column text views use this plus one,
	 * which is the id the sort methods search for inside each cell.
	 */
	private final int TITLETV_ID = 1;

	/**
	 * Index 0 is used for "Desc" and index 1 for any other order.
	 */
	private static final int[] SORT_ICONS_IDS = {
			R.drawable.list_title_sort_down, R.drawable.list_title_sort_up };

	private LinearLayout _titleLL;
	private TextView _infoTV;
	private ListView _contentLV;

	private Drawable _bgDrawable = null;
	private String[] _titles;
	private int[] _titleAllot;
	private int _titleSize;
	private boolean _isOnlyTitle = true;
	/**
	 * Read from XML as a raw int, so it holds either a pixel width or a LayoutParams constant such
	 * as WRAP_CONTENT.
	 */
	private int _titleWidth = LayoutParams.WRAP_CONTENT;

	/**
	 * Without attributes the defaults stand: no header background, header only, and a width that
	 * wraps content, so no list or info view is created.
	 */
	public ListViewFixedStyle(Context context) {
		super(context);
		create(context);
	}

	public ListViewFixedStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		obtainStyledAttrs(attrs);
		create(context);
	}

	public ListViewFixedStyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		obtainStyledAttrs(attrs);
		create(context);
	}

	/**
	 * Also applied to the list that create builds: no divider, a transparent cache colour hint, no
	 * horizontal scrollbar or fading edge, and the pub_list_cell_sel colour as selector.
	 */
	public static void setListViewStyle(ListView lv) {
		lv.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		lv.setHorizontalScrollBarEnabled(false);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(null); // 设置分割线
		lv.setSelector(R.color.pub_list_cell_sel);
	}

	private void obtainStyledAttrs(AttributeSet attrs) {
		TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs,
				R.styleable.ListViewFixedStyleAttrs);
		_bgDrawable = styledAttrs.getDrawable(R.styleable.ListViewFixedStyleAttrs_bgDrawableId);
		_isOnlyTitle = styledAttrs.getBoolean(
				R.styleable.ListViewFixedStyleAttrs_isOnlyTitle, true);
		_titleWidth = styledAttrs.getInt(
				R.styleable.ListViewFixedStyleAttrs_titleBgWidth,
				LayoutParams.WRAP_CONTENT);
		styledAttrs.recycle();
	}

	private void create(Context context) {
		// 关闭绘图缓存
		setDrawingCacheEnabled(false);

		// 创建标题水平容器
		_titleLL = new LinearLayout(context);
		_titleLL.setId(TITLETV_ID);
		int padLR = Utils.dip2px(context, 5);
		_titleLL.setPadding(padLR, 0, padLR, 0);
		_titleLL.setDrawingCacheEnabled(false);
		_titleLL.setBackgroundDrawable(_bgDrawable);					
				
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				_titleWidth, LayoutParams.WRAP_CONTENT);
		addView(_titleLL, rllp);
		
		// With only-title set, _contentLV and _infoTV stay null, so getContentListView returns
		// null and showInfo and setSelection must not be called.
		if (!_isOnlyTitle) {
			_infoTV = new TextView(context);
			ComponentUtil.fixStyle_pub_label_textview(_infoTV);

			// The width of 1 is overridden by the ALIGN_LEFT and ALIGN_RIGHT rules, which stretch
			// the view to the header's width.
			RelativeLayout.LayoutParams rllp1 = new RelativeLayout.LayoutParams(
					1, LayoutParams.FILL_PARENT);
			rllp1.addRule(RelativeLayout.ALIGN_LEFT, _titleLL.getId());
			rllp1.addRule(RelativeLayout.ALIGN_RIGHT, _titleLL.getId());
			rllp1.addRule(RelativeLayout.BELOW, _titleLL.getId());
			rllp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			_infoTV.setGravity(Gravity.CENTER);
			_infoTV.setText("");
			addView(_infoTV, rllp1);
			// 初始化listview
			_contentLV = new ListView(context);			
			setListViewStyle(_contentLV);

			RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
					1, LayoutParams.FILL_PARENT);
			rllp2.addRule(RelativeLayout.ALIGN_LEFT, _titleLL.getId());
			rllp2.addRule(RelativeLayout.ALIGN_RIGHT, _titleLL.getId());
			rllp2.addRule(RelativeLayout.BELOW, _titleLL.getId());
			// Added after the info view and placed in the same area below the header, so the list
			// draws on top of it.
			addView(_contentLV, rllp2);
		}
	}

	public ListView getContentListView() {
		return _contentLV;
	}

	public boolean isOnlyTitle() {
		return _isOnlyTitle;
	}

	/**
	 * <b>funciton:</b>设置title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// A single column of weight 1, centred.
		setTitle(new int[] { 1 }, new String[] { title }, null);
	}

	public void setTitle(String title, OnClickListener listener) {
		setTitle(new int[] { 1 }, new String[] { title }, listener);
	}

	/**
	 * <b>funciton:</b>设置title
	 * 
	 * @param allot
	 * @param titles
	 */
	public void setTitle(int[] allot, String[] titles) {
		setTitle(allot, titles, null);
	}

	public void setTitle(int[] allot, String[] titles, OnClickListener listener) {
		String alignStr = buildAlignStr(allot);
		setTitle(allot, titles, alignStr, listener);
	}

	/**
	 * Yields one 'C' per column, so every column is centred; for example {2,1,1} gives "CCC". A
	 * null or empty array yields null, which the builder then rejects.
	 */
	private String buildAlignStr(int[] allot) {
		if (allot == null || allot.length == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer(allot.length);

		for (int i = 0; i < allot.length; i++) {
			sb.append("C");
		}

		return sb.toString().trim();
	}

	/**
	 * Throws IllegalArgumentException when any argument is null or the three lengths differ.
	 * Alignment letters are upper-cased, so 'l' and 'r' also work, and any other letter centres.
	 * Columns with a weight of 0 or less are built but never added. For example {2,0,1} adds two
	 * cells with weights 2 and 1 and a weight sum of 3, giving widths of 2/3 and 1/3.
	 */
	public void setTitle(int[] allot, String[] titles, String alignStr,
			OnClickListener listener) {
		// 检测合法性
		if (allot == null || titles == null || alignStr == null
				|| allot.length != titles.length
				|| allot.length != alignStr.length()) {
			throw new IllegalArgumentException();
		}

		alignStr = alignStr.toUpperCase();

		_titleLL.removeAllViews();

		_titleAllot = allot;
		_titles = titles;

		int weightSum = 0;
		for (int i = 0; i < _titleAllot.length; i++) {
			RelativeLayout rlTmp = new RelativeLayout(getContext());


			TextView txtVTmp = new TextView(getContext()					
					);
			ComponentUtil.fixStyle_listviewfixtstyle_title(txtVTmp);
			txtVTmp.setId(TITLETV_ID + 1);
			opentTextEffect(txtVTmp);
			txtVTmp.setDrawingCacheEnabled(false);
			setTVAlign(rlTmp, txtVTmp, alignStr.charAt(i), i);

			if (_titleAllot[i] > 0) {
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
						0, LayoutParams.FILL_PARENT);
				lllp.weight = _titleAllot[i]; // 设置权重

				_titleLL.addView(rlTmp, lllp);
				txtVTmp.setText(_titles[i]);
				if (listener != null) {
					// The tag is the index into the arrays, not the child position, so after a
					// skipped column the two differ; showSortIcon compares against this tag.
					rlTmp.setTag(i);
					rlTmp.setOnClickListener(listener);
				}

				weightSum += _titleAllot[i];
			}
		}

		_titleLL.setWeightSum(weightSum); // 设置总重

		if (_contentLV != null) {
			// The list receives the whole weight array, including entries of 0 or less.
			_contentLV.setTag(_titleAllot);
		}
	}

	/**
	 * <b>funciton:</b>设置title
	 * 
	 * @param allot
	 * @param titles
	 * @param size
	 *            文本大小
	 */
	public void setTitle(int[] allot, String[] titles, String alignStr, int size) {
		// 检测合法性
		if (allot == null || titles == null || alignStr == null
				|| allot.length != titles.length
				|| allot.length != alignStr.length()) {
			throw new IllegalArgumentException();
		}

		// size is a dimension resource id, resolved to pixels for every added column. Unlike the
		// listener variant, no tags or click listeners are set, so showSortIcon must not be used
		// on a header built here.
		alignStr = alignStr.toUpperCase();

		_titleLL.removeAllViews();
		_titleAllot = allot;
		_titleSize = size;
		_titles = titles;

		int weightSum = 0;
		for (int i = 0; i < _titleAllot.length; i++) {
			RelativeLayout rlTmp = new RelativeLayout(getContext());

			TextView txtVTmp = new TextView(getContext()
					);
			ComponentUtil.fixStyle_listviewfixtstyle_title(txtVTmp);
			txtVTmp.setId(TITLETV_ID + 1);
			opentTextEffect(txtVTmp);
			txtVTmp.setDrawingCacheEnabled(false);
			setTVAlign(rlTmp, txtVTmp, alignStr.charAt(i), i);
			if (_titleAllot[i] > 0) {
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
						0, LayoutParams.FILL_PARENT);
				lllp.weight = _titleAllot[i]; // 设置权重
				_titleLL.addView(rlTmp, lllp);
				txtVTmp.setText(_titles[i]);
				txtVTmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtVTmp
						.getContext().getResources()
						.getDimensionPixelSize(_titleSize));
				weightSum += _titleAllot[i];
			}
		}

		_titleLL.setWeightSum(weightSum); // 设置总重

		if (_contentLV != null) {
			_contentLV.setTag(_titleAllot);
		}
	}

	/**
	 * <b>funciton:</b>设置单个标题对齐方式
	 * 
	 * @param tv
	 * @param align
	 */
	private void setTVAlign(RelativeLayout parentRL, TextView tv, char align,
			int idx) {
		// Places the text in its cell: 'L' and 'R' hug that side and centre vertically, and
		// anything else centres. Every column index except 0 also gets a separator image at the
		// cell's left edge.
		tv.setPadding(5, 0, 5, 0);
		tv.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (align == 'L') {
			rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else if (align == 'R') {
			rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		} else {
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}

		if (idx > 0) {
			ImageView ivTmp = new ImageView(getContext());
			ivTmp.setId(TITLETV_ID);
			ivTmp.setBackgroundResource(R.drawable.pub_list_title_insert);
			RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			ivTmp.setLayoutParams(rllp2);
			if (align == 'L') {
				// A value of 0 clears the earlier ALIGN_PARENT_LEFT, so the left-aligned text sits
				// to the right of the separator instead of under it.
				rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				rllp.addRule(RelativeLayout.RIGHT_OF, ivTmp.getId());
			}
			parentRL.addView(ivTmp);
		}

		parentRL.addView(tv);
		tv.setLayoutParams(rllp);
	}

	/**
	 * <b>funciton:</b>显示排序图标
	 * 
	 * @param childIdx
	 * @param orderType
	 *            "Desc"-sort_down, otherwise sort_up
	 */
	public void showSortIcon(int childIdx, String orderType) {
		int order;
		// orderType must be non-null; only the exact string "Desc" selects the down arrow.
		if (orderType.equals("Desc")) {
			order = 0;
		} else {
			order = 1;
		}

		for (int i = 0; i < _titleLL.getChildCount(); i++) {
			RelativeLayout tmpRL = (RelativeLayout) _titleLL.getChildAt(i);
			TextView tmpV = (TextView) tmpRL
					.findViewById(TITLETV_ID + 1);

			// Compares the cell's tag, which is the original column index, so childIdx is an index
			// into the titles array. Every cell needs a tag, and only the listener variant sets
			// one. The matching cell gets the arrow at the right of its text, and all others are
			// cleared.
			if ((Integer) tmpRL.getTag() == childIdx) {
				tmpV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						SORT_ICONS_IDS[order], 0);						
			} else {
				tmpV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);	
				

			}

		}
	}

	/**
	 * Clears the arrow from every header cell; unlike showSortIcon, it needs no tags.
	 */
	public void initSortIcon() {
		for (int i = 0; i < _titleLL.getChildCount(); i++) {
			TextView tmpV = (TextView) ((RelativeLayout) _titleLL
					.getChildAt(i)).findViewById(TITLETV_ID + 1);

			tmpV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * <b>funciton:</b>显示info
	 * 
	 * @param info
	 */
	public void showInfo(String info) {
		// Null is shown as empty text.
		if (info == null) {
			_infoTV.setText("");
		} else {
			_infoTV.setText(info);
		}
	}

	/**
	 * Keeps header text on one line and cuts any overflow at the end with an ellipsis.
	 */
	private void opentTextEffect(TextView tv) {
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
	}

	public void setSelection(int position) {
		_contentLV.setSelection(position);
	}
}
