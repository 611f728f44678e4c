/*
 * Builds a centred dialog inside a full-screen window: a touch-blocking layer, a framed
 * background, a title bar with an optional close button, and a content frame, all stacked in one
 * FrameLayout. init creates the views and then calls resetAttribute. resetAttribute sizes the
 * title text, places the close button and pads the content frame from the title height and the
 * dialog width. pushContentView then adds the caller's view into that padded frame.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

/**
 * <b>class说明:DialogWindow</b>
 */
public class DialogWindow extends BaseWindow {
	public static final float TITLE_TEXT_PADDING_LEFT_FACTOR = 0.13076924F;
	public static final float CLOSE_BTN_W_FACTOR = 0.16783217F;
	public static final float TITLE_HEIGHT_FACTOR = 0.14335664F;
	public static final float CONTENT_MARGIN_RIGHT_FACTOR = 0.018461538f;
	public static final float CLOSE_BTN_MARGIN_TOP_FACTOR = 0.3090909F;
	public static final float CLOST_BTN_MARGIN_RIGHT_BOTTOM_FACTOR = 0.0076923077f;
	
	final private int BG_DRAWABLE_ID = R.drawable.pub_dialog_frame;
	final private int BG_TITLE_DRAWABLE_ID = R.drawable.pub_dialog_title;
	final private int BG_TITLE_CLOSEBTN_DRAWABLE_ID = R.drawable.pub_dialog_close;
	final private int BG_CONTENT_BG_ID = R.drawable.pub_dialog_bg;

	private int _titleHeight;
	
	private RelativeLayout _titleLayout = null;
	private FrameLayout _contentFL = null;
	private TextView _titleTV = null;
	
	public DialogWindow(Context context){
		super(context);
	}
		
	public void init(String title,int width, int height,int toolBtnLinearLayoutId,boolean isBackBtn,boolean isCloseBtn) {
		
		_viewBg = new FrameLayout(_context);
		
		this.setWidth(Global.screenWidth);
		this.setHeight(Global.screenHeight);
				
		// Covers the whole screen beneath the dialog; returning true while mOutsideTouchable is
		// false consumes touches outside the dialog so they have no effect.
		_viewBg.addView(new FrameLayout(_context){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				boolean stop = false;
				if (!mOutsideTouchable) {
					stop = true;

				}
				return stop;
			}
			
		}, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
		ImageView background = new ImageView(_context);
		background.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(BG_DRAWABLE_ID, width, height));
		
		FrameLayout.LayoutParams backgroundLP = new FrameLayout.LayoutParams(width, height);
		backgroundLP.gravity = Gravity.CENTER;
		_viewBg.addView(background, backgroundLP);
		
		setBackgroundDrawable(null);
		
		//titleLayout
		_titleLayout = new RelativeLayout(_context);
		
		Drawable titleBgDA = ResMgr.getInstance().getDrawableById(BG_TITLE_DRAWABLE_ID, width, height);
		// Must be set before resetAttribute runs, because it drives the close button's top margin
		// and the content frame's top padding.
		_titleHeight = titleBgDA.getIntrinsicHeight();
		
		_titleLayout.setPadding(0, 0, 0, 0);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = Gravity.CENTER;		
		lp.setMargins(0, 0, 0, 0);
		_titleLayout.setLayoutParams(lp);	

				
		// title must be non-null here. Id 1 lets the close button's rules in resetAttribute align
		// to this view.
		if(title.length() > 0){
			_titleTV = new TextView(_context);
			_titleTV.setId(1);
			_titleTV.setText(title);
			_titleTV.setDrawingCacheEnabled(false);
			_titleTV.setBackgroundDrawable(titleBgDA);
			_titleTV.setGravity(Gravity.CENTER);
			ComponentUtil.fixStyle_pub_dialog_title(_titleTV);
			_titleLayout.addView(_titleTV);
		}
		
		if(isCloseBtn){
			_closeBtn = new Button(_context);
			_closeBtn.setDrawingCacheEnabled(false);
	    	_closeBtn.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(BG_TITLE_CLOSEBTN_DRAWABLE_ID, width, height));	    	
	    	_titleLayout.addView(_closeBtn);	    	
		}
		
		_viewBg.addView(_titleLayout);
		
		_contentFL = new FrameLayout(_context);
		
		FrameLayout.LayoutParams contentLP = new FrameLayout.LayoutParams(width, height);
		contentLP.gravity = Gravity.CENTER;
		// Added after the title layout at the same centred size, so it lies above it; its top
		// padding keeps its children below the title strip.
		_viewBg.addView(_contentFL, contentLP);
				
		this.setContentView(_viewBg);
		
		this.setFocusable(true);
		this.setTouchable(true); 
		this.setOutsideTouchable(false);
		resetAttribute(title,width, height);
	}
			
	/**
	 * Example with width 650 and a title height of 55: the close button's top margin is
	 * round(17.0) = 17, its right and bottom margins round(5.0) = 5, the content side padding
	 * round(12.0) = 12 and the title side padding round(85.0) = 85. A non-empty title here needs
	 * the title view, which init creates only for a non-empty title.
	 */
	public void resetAttribute(String title ,int width, int height) {	
		
		int closeBtnMgrinTop = Math.round(_titleHeight * CLOSE_BTN_MARGIN_TOP_FACTOR);
		int closeBtnMgrinRight = Math.round(width * CLOST_BTN_MARGIN_RIGHT_BOTTOM_FACTOR);
		int contentMarginRight = Math.round(width  * CONTENT_MARGIN_RIGHT_FACTOR);
		int titleTextPadingLeft = Math.round(width * TITLE_TEXT_PADDING_LEFT_FACTOR);
		
		//Settting titleTV WH		
		if(title.length() > 0){
			_titleTV.setText(title);
			TextPaint paint = _titleTV.getPaint();
			// Measured text width plus the side padding on both sides, since the shift doubles it;
			// for example 120 + 2 * 85 = 290 pixels.
			int len = (int)paint.measureText(title) + (titleTextPadingLeft << 1);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(len,LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			_titleTV.setLayoutParams(rllp);
		}
		
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// With a title, the button is also bounded by the title view's top and bottom edges, so it
		// sits inside the title band; otherwise it only hugs the top right corner.
		if (_titleTV != null) {
			lpr.addRule(RelativeLayout.ALIGN_TOP, _titleTV.getId());
			lpr.addRule(RelativeLayout.ALIGN_BOTTOM, _titleTV.getId());
		}
		lpr.setMargins(0,
				closeBtnMgrinTop,
				closeBtnMgrinRight,
				closeBtnMgrinRight );
		if (_closeBtn != null) {
			_closeBtn.setLayoutParams(lpr);
		}

		// Left, right and bottom padding share one value; the top adds Utils.dip2px of 7 to the
		// title height so that content starts under the title strip.
		int padingEx = contentMarginRight + Utils.dip2px(_context, 6);
		int padingEx2 = _titleHeight + Utils.dip2px(_context, 7);
		_contentFL.setPadding(padingEx, padingEx2, padingEx, padingEx);
	}
	
	public void setOnBackBtnClickListener(View.OnClickListener l){
		if (_closeBtn != null)
		{
			this._closeBtn.setOnClickListener(l);
		}
	}
	
	public void setOnCloseBtnClickListener(View.OnClickListener l) {}
	
	/**
	 * Each call adds another view filling the padded content frame, drawn over earlier ones; its
	 * background drawable is requested at the window's width and height.
	 */
	public void pushContentView(View content) {
		FrameLayout.LayoutParams lpc = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);			
		content.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(BG_CONTENT_BG_ID, this.getWidth(), this.getHeight()));
		_contentFL.addView(content,lpc);
	}
}
