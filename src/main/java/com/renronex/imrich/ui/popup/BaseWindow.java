package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renronex.imrich360.R;

/**
 * The frame a window is shown in. PopupViewMgr puts its view (getWindowView) over the screen:
 * a screen-sized layer that stops taps beside the frame, the frame itself (width by height,
 * centred) with the window's view, a tool bar at the frame's top right (tools, back, close), and
 * a top layer over all of it for effects. DialogWindow builds a titled frame of its own instead.
 */
public class BaseWindow {
	protected Context _context;
	/** The window's own views, under the top layer. */
	protected FrameLayout _viewBg;
	protected Button _closeBtn;
	/** Whether taps beside the frame reach what is under the window. */
	protected boolean mOutsideTouchable;

	private FrameLayout _rootFL;
	private FrameLayout _topLayerFL;
	private View _contentView;
	private View _tools;
	private Button _backBtn;
	private int _width;
	private int _height;
	private boolean _touchable = true;

	public BaseWindow(Context context) {
		_context = context;
		_topLayerFL = new FrameLayout(context);
		_rootFL = new FrameLayout(context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				if (!_touchable) {
					return false;
				}
				// A window of inner tabs turns them with a swipe anywhere on it.
				if (_contentView instanceof TabHostFixedStyle) {
					((TabHostFixedStyle) _contentView).gestureAction(ev);
				}
				return super.dispatchTouchEvent(ev);
			}
		};
	}

	/**
	 * Builds the standard frame around view's view. A tool bar layout of 0 or less means no tools;
	 * -1 also leaves the frame's background out, for views that draw their own. A dark window has
	 * no frame background and darkens the screen behind it.
	 */
	public void init(final IPopupView view, int width, int height, int toolBtnLayoutId, boolean isBackBtn, boolean isCloseBtn, boolean isDark) {
		_viewBg = new FrameLayout(_context);
		_viewBg.addView(new View(_context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return !mOutsideTouchable;
			}
		}, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		FrameLayout frame = new FrameLayout(_context);
		if (toolBtnLayoutId != -1 && !isDark) {
			frame.setBackgroundResource(R.drawable.outside_window_frame);
			frame.setPadding(dimen(R.dimen.outside_tab_content_padding_left), dimen(R.dimen.outside_tab_content_padding_top),
					dimen(R.dimen.outside_tab_content_padding_right), dimen(R.dimen.outside_tab_content_padding_bottom));
		}
		View content = view.getView();
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bar = new LinearLayout(_context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		if (toolBtnLayoutId > 0) {
			_tools = LayoutInflater.from(_context).inflate(toolBtnLayoutId, bar, false);
			listenToTools(_tools, view);
			bar.addView(_tools);
		}
		if (isBackBtn) {
			_backBtn = new Button(_context);
			_backBtn.setBackgroundResource(R.drawable.outside_window_back);
			bar.addView(_backBtn, barButtonLP());
		}
		if (isCloseBtn) {
			_closeBtn = new Button(_context);
			_closeBtn.setBackgroundResource(R.drawable.outside_window_close);
			bar.addView(_closeBtn, barButtonLP());
		}
		frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));

		FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
		_viewBg.addView(frame, frameLP);
		_contentView = content;
		setContentView(_viewBg);
		if (isDark) {
			setBackgroundDrawable(new ColorDrawable(0xaa000000));
		}
	}

	private LinearLayout.LayoutParams barButtonLP() {
		int size = dimen(R.dimen.public_tab_btn) * 2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = dimen(R.dimen.main_tab_gap);
		return lp;
	}

	private int dimen(int id) {
		return _context.getResources().getDimensionPixelSize(id);
	}

	/** Every view of the tool bar that has an id tells the window when it is tapped. */
	private void listenToTools(View v, final IPopupView view) {
		if (v.getId() != View.NO_ID) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View tool) {
					view.onToolBtnClick(tool.getId());
				}
			});
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				listenToTools(vg.getChildAt(i), view);
			}
		}
	}

	/** The back button goes back to the window underneath. */
	public void setOnBackBtnClickListener(View.OnClickListener l) {
		if (_backBtn != null) {
			_backBtn.setOnClickListener(l);
		}
	}

	/** The close button leaves the windows for the game's screen. */
	public void setOnCloseBtnClickListener(View.OnClickListener l) {
		if (_closeBtn != null) {
			_closeBtn.setOnClickListener(l);
		}
	}

	/** The tool bar's views, or null when the window has none. */
	public View get_tools() {
		return _tools;
	}

	public void showToolsBtn() {
		if (_tools != null) {
			_tools.setVisibility(View.VISIBLE);
		}
	}

	public void hideToolsBtn() {
		if (_tools != null) {
			_tools.setVisibility(View.INVISIBLE);
		}
	}

	/** The layer over the whole window, for effects and guides drawn above it. */
	public FrameLayout getTopLayerFL() {
		return _topLayerFL;
	}

	/** What PopupViewMgr puts on the screen: the window's views and its top layer. */
	public View getWindowView() {
		return _rootFL;
	}

	public void setContentView(View contentView) {
		_rootFL.removeAllViews();
		_rootFL.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_rootFL.addView(_topLayerFL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setWidth(int width) {
		_width = width;
	}

	public int getWidth() {
		return _width;
	}

	public void setHeight(int height) {
		_height = height;
	}

	public int getHeight() {
		return _height;
	}

	/** Whether the window takes keys (its text fields). */
	public void setFocusable(boolean focusable) {
		_rootFL.setFocusable(focusable);
		_rootFL.setFocusableInTouchMode(focusable);
	}

	/** A window that is not touchable lets every tap through to what is under it. */
	public void setTouchable(boolean touchable) {
		_touchable = touchable;
	}

	public void setOutsideTouchable(boolean touchable) {
		mOutsideTouchable = touchable;
	}

	/** Drawn behind the whole window, over the screen. */
	public void setBackgroundDrawable(Drawable background) {
		_rootFL.setBackgroundDrawable(background);
	}
}
