/*
 * Builds a TabHost in code: a TabWidget strip above a FrameLayout content area that is pushed down
 * by the strip height, with slide animations when a tab switch comes from a horizontal fling.
 * Static factories build each tab indicator as a RelativeLayout around one styled Button, sized
 * from a minimum width that create() derives from Global.panelWidth. The sizes, the animations and
 * a button list are static, so every instance shares them. Touch events fed to gestureAction reach
 * a gesture listener that calls nextTab or preTab; these set _actionType so setCurrentTab
 * animates, and the tab-change listener is then notified when the incoming slide ends.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

public class TabHostFixedStyle extends TabHost
{
	/**
	 * When true, setOnTabChangedListener keeps the listener in _mTabChangeCB instead of handing it
	 * to TabHost, so only this class notifies it.
	 */
	private static boolean USE_ANI = true;
	private static int TAB_BTN_WIDTH_MIN = 0;

	/**
	 * Fraction of Global.panelWidth used for the minimum tab button width; e.g. panelWidth 1536
	 * gives round(252.8) = 253.
	 */
	private static final float TAB_BTN_WIDTH_MIN_FACTOR = 0.16458334f;
	/**
	 * Set to 1 only while preTab or nextTab call setCurrentTab, which selects the animated branch;
	 * it is 0 for every other caller.
	 */
	private int _actionType = 0;

	/**
	 * The first resetTabHostSize call fixes these defaults; they are zero before it, so a host
	 * built earlier starts with a zero-height strip.
	 */
	private static int _defTWH = 0;
	private static int _defTabCLRBPad = 0;
	private static int _defTabTopPad = 0;
	@SuppressWarnings("unused")
	private static final int TAB_BTN_TXT_BPADING = 10;
	@SuppressWarnings("unused")
	private static final int TAB_BTN_TXT_LRPADING = 12;
    @SuppressWarnings("unused")
	private static int TAB_BTN_RPADING = 0;
	private static final float TAB_BTN_RP_FACTOR = 0.0052083335f; // 8/1536

	private TabHost.OnTabChangeListener _mTabChangeCB;
	private FrameLayout.LayoutParams _fllp;
	private FrameLayout _fl;
	private TabWidget _tw;
	private boolean _canFling = true;

	/**
	 * Buttons from the three-argument createTabBtn with a nonzero m_gb_res, in creation order;
	 * updateTabTxt indexes them, and every host shares the list.
	 */
	private static List<Button> _btns;

	private GestureDetector _mGestureDetector;

	public int _tabWidgetHeight;
	public int _tabContentLRBPad;
	public int _tabTopPad;

	/**
	 * Slide animations used when switching between tabs
	 */
	private static Animation slideLeftIn;
	private static Animation slideLeftOut;
	private static Animation slideRightIn;
	private static Animation slideRightOut;

	/** Static method to create each tab */
	public static View createTabBtn(Context context, String name)
	{
		RelativeLayout tab = new RelativeLayout(context);
		Button tbb = new Button(context);
		ComponentUtil.fixStyle_tab_btn(tbb);

		tbb.setPadding(12, 0, 12, 10);		
		tbb.setText(name);

		// 设置大小
		int minw = TAB_BTN_WIDTH_MIN + 12;
		// TAB_BTN_WIDTH_MIN is 0 until the first host's create() runs, so a button built before
		// that starts 12 px wide until resetTabBtnSize widens it.
		tbb.setWidth(minw);
		tab.addView(tbb);
		tab.setPadding(0, _defTabTopPad, TAB_BTN_RPADING, 0);
		return tab;
	}

	public static View createTabBtn(Context context, String name, int m_gb_res)
	{
		RelativeLayout tab = new RelativeLayout(context);
		Button tbb = new Button(context);
		ComponentUtil.fixStyle_tab_btn(tbb);

		tbb.setPadding(12, 0, 12, 10);		
		tbb.setText(name);
		// A zero m_gb_res gives the button main_tab_selector2 and sets TAB_BTN_WIDTH_MIN to 0, so
		// the next host's create() recomputes it; the value of a nonzero m_gb_res is never used,
		// it only puts the button into _btns.
		if (m_gb_res == 0)
		{
			TAB_BTN_WIDTH_MIN = m_gb_res;
			tbb.setBackgroundResource(R.drawable.main_tab_selector2);
		}

		// 设置大小
		int minw = TAB_BTN_WIDTH_MIN + 12;
		tbb.setWidth(minw);
		tab.addView(tbb);
		if (_btns == null)
		{
			if (m_gb_res!=0){
				_btns = new ArrayList<Button>();
			}		
		}	
		if (m_gb_res!=0){
			_btns.add(tbb);
		}		
		tab.setPadding(0, _defTabTopPad, TAB_BTN_RPADING, 0);
		return tab;
	}
    
    /**
     * 
     *创建图片按钮
     * 
     * @param context
     * @param iconResID
     * @return
     */
	public static View createTabIconBtn(Context context, int iconResID)
	{
		// The icon button is a square whose side is the background's intrinsic width, used for
		// both dimensions, centered in a tab with no padding.
		RelativeLayout tab = new RelativeLayout(context);
		Button tbb = new Button(context);
		ComponentUtil.fixStyle_tab_ico_btn(tbb, iconResID);

		// 设置大小
		android.widget.RelativeLayout.LayoutParams rlLP = new android.widget.RelativeLayout.LayoutParams(tbb.getBackground()
						.getIntrinsicWidth(), tbb.getBackground().getIntrinsicWidth());
		rlLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		tab.addView(tbb, rlLP);
		tab.setPadding(0, 0, 0, 0);
		return tab;
	}

	/**
	 * Every constructor ends in create(); only the Context constructor is public.
	 */
	private TabHostFixedStyle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		create();
	}

	private TabHostFixedStyle(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		create();
	}

	public TabHostFixedStyle(Context context)
	{
		super(context);
		create();
	}

	private void create()
	{
		Context context = getContext();
		// The minimum width and right padding are computed from Global.panelWidth when
		// TAB_BTN_WIDTH_MIN is 0 at that moment, normally by the first host.
		if (TAB_BTN_WIDTH_MIN == 0)
		{
			TAB_BTN_WIDTH_MIN = Math.round(Global.panelWidth * TAB_BTN_WIDTH_MIN_FACTOR);
			TAB_BTN_RPADING = Math.round(Global.panelWidth * TAB_BTN_RP_FACTOR);
		}
		// Flings reach this detector only through gestureAction.
		_mGestureDetector = new GestureDetector(new MyGestureListener(this));
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		_tw = new TabWidget(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, _defTWH);
		lp.setMargins(0, 0, 0, -3);
		_tw.setLayoutParams(lp);
		// TabHost.setup() finds the strip and the content area by these framework ids, so they
		// must be set.
		_tw.setId(android.R.id.tabs);
		_tw.setPadding(_defTabCLRBPad, 0, 0, 0);

		_fl = new FrameLayout(context);
		_fl.setId(android.R.id.tabcontent);

		_fllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The top margin equal to _defTWH keeps the content below the strip; resetTabHostSize
		// updates it.
		_fllp.setMargins(0, _defTWH, 0, 0);
		_fllp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

		_fl.setLayoutParams(_fllp);

		this.addView(_tw);
		this.addView(_fl);

		if (USE_ANI)
		{
			// Initializing the Animations
			if (slideLeftIn == null)
			{
				// The animations are loaded once with the first host's context, and later hosts
				// reuse the same instances.
				slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.tab_slide_left_in);
			}

			if (slideLeftOut == null)
			{
				slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.tab_slide_left_out);
			}

			if (slideRightIn == null)
			{
				slideRightIn = AnimationUtils.loadAnimation(context, R.anim.tab_slide_right_in);
			}

			if (slideRightOut == null)
			{
				slideRightOut = AnimationUtils.loadAnimation(context, R.anim.tab_slide_right_out);
			}
		}
	}

	public void set_canFling(boolean _canFling)
	{
		this._canFling = _canFling;
	}
	
	/**
	 * Requires a populated _btns and a creation-order index. The width becomes measured text plus
	 * 42 px; e.g. text 100 px wide gives 142.
	 */
	public static void updateTabTxt(int idx,String txt){
		_btns.get(idx).setText(txt);
		TextPaint textPaint = _btns.get(idx).getPaint(); 
		float len = textPaint.measureText(_btns.get(idx).getText().toString());
		_btns.get(idx).setWidth((int) len+42);		
	}
	
	/**
	 * Empties the shared list but keeps the object, so later createTabBtn calls append again from
	 * index 0.
	 */
	public static void removeBtns(){
		if (_btns != null) {
			_btns.removeAll(_btns); 			
		}
		
	}

	public boolean is_canFling()
	{
		return _canFling;
	}

	/**
	 * The first call fixes the static defaults, and later calls only change the instance fields.
	 * Strip height and content margin stay at the first call's height plus top pad; e.g. 60 and 10
	 * give 70.
	 */
	public void resetTabHostSize(int tabWidgetHeight, int tabContentLRBPad, int tabTopPad)
	{
		_tabWidgetHeight = tabWidgetHeight;
		_tabContentLRBPad = tabContentLRBPad;
		_tabTopPad = tabTopPad;

		if (_defTWH == 0)
		{
			_defTWH = tabWidgetHeight + tabTopPad;
			_defTabCLRBPad = tabContentLRBPad;
			_defTabTopPad = tabTopPad;
		}

		_fllp.setMargins(0, _defTWH, 0, 0);
		_tw.getLayoutParams().height = _defTWH;
		_tw.setPadding(_tabContentLRBPad, 0, 0, 0);
		resetTabBtnSize();
	}

	@SuppressWarnings("deprecation")
	public void resetTabBtnSize()
	{
		// Each indicator must be a RelativeLayout whose first child is a Button. Width is text
		// width plus 24, but at least TAB_BTN_WIDTH_MIN + 12; with a minimum of 253, 100 px text
		// gives 265 and 300 px text gives 324.
		TabWidget tabWidget = getTabWidget();
		int count = tabWidget.getChildCount();

		// 设置大小
		int minw = TAB_BTN_WIDTH_MIN + 12;
		int textPadding = 24;
		for (int i = 0; i < count; i++)
		{
			RelativeLayout view = (RelativeLayout) tabWidget.getChildTabViewAt(i);
			view.setPadding(0, _tabTopPad, TAB_BTN_RPADING, 0);

			Button btn = (Button) view.getChildAt(0);
			TextPaint textPaint = btn.getPaint();
			float len = textPaint.measureText(btn.getText().toString()) + textPadding;
			btn.setWidth(len < minw ? minw : (int) len);
		}
	}

	/**
	 * An out-of-range index returns false with no change. A hidden tab is skipped by preTab and
	 * nextTab and ignored by setCurrentTab.
	 */
	public boolean hideTab(int n)
	{
		boolean bRet = false;
		if (n >= 0 && n < getTabWidget().getTabCount())
		{
			View view = getTabWidget().getChildTabViewAt(n);
			view.setVisibility(GONE);
			bRet = true;
		}
		return bRet;
	}

	public boolean showTab(int n)
	{
		boolean bRet = false;

		if (n >= 0 && n < getTabWidget().getTabCount())
		{
			View view = getTabWidget().getChildTabViewAt(n);
			view.setVisibility(VISIBLE);
			bRet = true;
		}

		return bRet;
	}

	/**
	 * Walks left to the nearest visible tab and stays put if none exists, with no wrap-around;
	 * e.g. current 2 with tab 1 hidden selects 0.
	 */
	public void preTab()
	{
		int tabCount = getTabWidget().getTabCount();

		int curTabIdx = getCurrentTab();
		int tabIndex = curTabIdx;

		if (tabCount == 1)
		{
			// do nothing
		}
		else
		{
			tabIndex = curTabIdx - 1;
			
			while (tabIndex >= 0)
			{
				if (getTabWidget().getChildTabViewAt(tabIndex).getVisibility() == VISIBLE)
				{
					break;
				}

				tabIndex--;
			}

			if (tabIndex < 0)
			{
				tabIndex = curTabIdx;
			}

			if (curTabIdx != tabIndex)
			{
				// For this call only, _actionType makes setCurrentTab animate; it is reset right
				// after.
				_actionType = 1;
				setCurrentTab(tabIndex);
				_actionType = 0;
			}
		}
	}

	/**
	 * Walks right to the nearest visible tab with no wrap-around, staying put when none is found.
	 */
	public void nextTab()
	{
		int tabCount = getTabWidget().getTabCount();

		int curTabIdx = getCurrentTab();
		int tabIndex = curTabIdx;

		if (tabCount == 1)
		{
			// do nothing
		}
		else
		{
			tabIndex = curTabIdx + 1;

			while (tabIndex < tabCount)
			{
				if (getTabWidget().getChildTabViewAt(tabIndex).getVisibility() == VISIBLE)
				{
					break;
				}

				tabIndex++;
			}

			if (tabIndex >= tabCount)
			{
				tabIndex = curTabIdx;
			}

			if (curTabIdx != tabIndex)
			{
				_actionType = 1;
				setCurrentTab(tabIndex);
				_actionType = 0;
			}
		}
	}

	/**
	 * Attached to the incoming slide: at its end it detaches itself from the shared animation,
	 * then notifies the stored listener with the new tag.
	 */
	public Animation.AnimationListener mlistener = new Animation.AnimationListener()
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{			
			animation.setAnimationListener(null);

			if (_mTabChangeCB != null)
			{
				_mTabChangeCB.onTabChanged(getCurrentTabTag());
			}			
		}
	};
	
	@Override
	public void setOnTabChangedListener(OnTabChangeListener l)
	{
		// With animation on, TabHost never gets the listener; setCurrentTab and mlistener call it
		// instead.
		if (!USE_ANI)
		{
			super.setOnTabChangedListener(l);
		}
		else
		{
			_mTabChangeCB = l;
		}		
	}

	@Override
	public void setCurrentTab(int fromTabId)
	{
		// A request for a hidden tab returns without switching or notifying.
		if (getTabWidget().getChildTabViewAt(fromTabId).getVisibility() != VISIBLE)
		{
			return;
		}

		int tabIndex = fromTabId;
		int tabCount = getTabWidget().getTabCount();
		int currentTabIndex = getCurrentTab();

		// The first selection (current -1), single-tab hosts and the non-animated mode go straight
		// to TabHost; with animation on, these paths never call _mTabChangeCB.
		if (!USE_ANI || getCurrentTab() == -1 || tabCount == 1)
		{
			super.setCurrentTab(tabIndex);
		}
		else
		{
			// A switch that is not from a fling takes effect at once and notifies the listener
			// immediately.
			if (_actionType == 0)
			{
				super.setCurrentTab(tabIndex);
				if (_mTabChangeCB != null)
				{
					_mTabChangeCB.onTabChanged(getCurrentTabTag());
				}
			}
			else
			{
				if (getCurrentView() != null)
				{
					// The last-to-first and first-to-last checks pick the same direction the index
					// comparison would: a higher index slides left, a lower one slides right.
					if (currentTabIndex == tabCount - 1 && tabIndex == 0)
					{
						getCurrentView().startAnimation(slideRightOut);
					}
					else if (currentTabIndex == 0 && tabIndex == tabCount - 1)
					{
						getCurrentView().startAnimation(slideLeftOut);
					}
					else if (tabIndex > currentTabIndex)
					{
						getCurrentView().startAnimation(slideLeftOut);
					}
					else if (tabIndex < currentTabIndex)
					{
						getCurrentView().startAnimation(slideRightOut);
					}
				}

				// The outgoing slide starts on the old view before the switch, so both slides run
				// together; getCurrentView then returns the new content.
				super.setCurrentTab(tabIndex);

				if (currentTabIndex == tabCount - 1 && tabIndex == 0)
				{
					getCurrentView().startAnimation(slideRightIn);
					// The listener is set on the shared animation, and mlistener clears it at the
					// end, so it fires once per switch.
					slideRightIn.setAnimationListener(mlistener);
				}
				else if (currentTabIndex == 0 && tabIndex == tabCount - 1)
				{
					getCurrentView().startAnimation(slideLeftIn);
					slideLeftIn.setAnimationListener(mlistener);
				}
				else if (tabIndex > currentTabIndex)
				{
					getCurrentView().startAnimation(slideLeftIn);
					slideLeftIn.setAnimationListener(mlistener);
				}
				else if (tabIndex < currentTabIndex)
				{
					getCurrentView().startAnimation(slideRightIn);
					slideRightIn.setAnimationListener(mlistener);
				}
			}
		}		
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		/**
		 * Distances are in pixels and velocities in pixels per second. A fling counts only if its
		 * horizontal travel exceeds 100, |vx| exceeds 500 and |vy| stays below 500.
		 */
		private static final int FLING_MIN_DISTANCE = 100;
		private static final int FLING_MIN_X_VELOCITY = 500;
		private static final int FLING_MIN_Y_VELOCITY = 500;
		private TabHostFixedStyle _parentHost;

		public MyGestureListener(TabHostFixedStyle parent)
		{
			_parentHost = parent;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			if (_parentHost != null)
			{
				if (_parentHost.getTabWidget() == null)
				{
					return true;
				}

				if (!_parentHost.is_canFling())
				{
					// 不允许fling
					return true;
				}

				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(velocityY);

				// A leftward swipe selects the next tab and a rightward swipe the previous one;
				// e.g. x 400 to 250 with vx -900 and vy 100 travels 150 and calls nextTab.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && absVelocityX > FLING_MIN_X_VELOCITY
						&& absVelocityY < FLING_MIN_Y_VELOCITY)
				{
					_parentHost.nextTab();
				}
				else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && absVelocityX > FLING_MIN_X_VELOCITY
						&& absVelocityY < FLING_MIN_Y_VELOCITY)
				{
					_parentHost.preTab();
				}
			}
			else
			{
				return true;
			}

			return false;
		}
	}

	/**
	 * Flings switch tabs only when the caller passes its touch events here.
	 */
	public void gestureAction(MotionEvent ev)
	{
		_mGestureDetector.onTouchEvent(ev);
	}
}
