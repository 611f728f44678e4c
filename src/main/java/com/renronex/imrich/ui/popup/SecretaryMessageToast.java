/*
 * Builds a toast whose root is a RelativeLayout filled by an ImRichJumpNum, plus a message panel
 * that is attached to that root only on demand. The panel is a cover background holding a centered
 * row with a hidden lock icon button and a text label. The two-argument setText shows the icon,
 * colors the text and sets it, then re-attaches the panel and schedules its removal 3000 ms later
 * through a shared Handler. setValue only forwards its arrays to the jump-number view.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.components.ImRichJumpNum;
import com.renronex.imrich360.R;

public class SecretaryMessageToast extends Toast
{
	private Context _context;
	private RelativeLayout _relativeLayout;
	private LinearLayout _linearLayout;
	private Button _btn;
	private TextView _textView;
	private Handler _handler;
	private RelativeLayout _msgTxtRL;
	
	private ImRichJumpNum _imCostJumpNum;
	
	/**
	 * Posted by resetAni: hides the message panel and detaches it from the root, leaving the
	 * jump-number view alone in the toast.
	 */
	private Runnable _endAniRun = new Runnable()
	{
		public void run()
		{
			_relativeLayout.setVisibility(View.INVISIBLE);
			_msgTxtRL.removeView(_relativeLayout);
		}
	};
	
	public SecretaryMessageToast(Context context)
	{
		super(context);
		_context = context;
		setDuration(Toast.LENGTH_SHORT);

		// 背景
		_relativeLayout = new RelativeLayout(_context);
		_relativeLayout.setBackgroundResource(R.drawable.cover_bg);
		// The cover is sized to Global.panelWidth by Global.panelHeight and centered in the root.
		RelativeLayout.LayoutParams rlbglp = new RelativeLayout.LayoutParams(Global.panelWidth, Global.panelHeight);
		rlbglp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		_relativeLayout.setLayoutParams(rlbglp);

		// 构造线性布局，放于中央
		_linearLayout = new LinearLayout(_context);
		_linearLayout.setBackgroundResource(R.drawable.secretary_lock_bg);
		// The row's width is the background's intrinsic width, but never less than half of
		// Global.panelWidth; e.g. panelWidth 1000 and an intrinsic width of 300 give 500.
		int iconWidth = _linearLayout.getBackground().getIntrinsicWidth();
		if (iconWidth <= (Global.panelWidth >> 1))
		{
			iconWidth = Global.panelWidth >> 1;
		}
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(iconWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		_linearLayout.setLayoutParams(rllp);
		_linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		_linearLayout.setGravity(Gravity.CENTER);
		
		// 加入Button
		_btn = new Button(context);
		_btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_btn.setBackgroundResource(R.drawable.secretary_lock_big);
		// The icon stays hidden until the two-argument setText shows it.
		_btn.setVisibility(View.INVISIBLE);

		// 加入文本
		_textView = new TextView(context);
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.public_text_label));
		_textView.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLP.setMargins(25, 0, 0, 0);
		_linearLayout.addView(_btn, btnLP);

		LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		_linearLayout.addView(_textView, textLP);

		// 把线性布局放入背景布局
		_relativeLayout.addView(_linearLayout);

		// The Handler binds to the constructing thread's Looper, so the toast must be built on a
		// thread that has one; _endAniRun runs on that thread.
		_handler = new Handler();

		// Root view of the toast; it keeps the jump-number view, while resetAni adds the message
		// panel and _endAniRun removes it.
		_msgTxtRL = new RelativeLayout(_context);
		
		
		_imCostJumpNum = new ImRichJumpNum(_context);		
		_imCostJumpNum.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		_msgTxtRL.addView(_imCostJumpNum);		
		this.setView(_msgTxtRL);
		
		// FILL_HORIZONTAL stretches the toast across the window width with zero offsets.
		setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 
	 * ImRich消耗金币的效果显示
	 * 
	 */
	public ImRichJumpNum getImRichJumpNum()
	{
		return _imCostJumpNum;		
	}
	
	public void setValue(String [] cost, int[] coinType, int[][] pos)
	{
		if (_imCostJumpNum != null)
		{
			_imCostJumpNum.setValue(cost, coinType, pos);		
		}
	}
	
	public void setText(CharSequence text, int duration)
	{
		_btn.setVisibility(View.VISIBLE);
		// Opaque yellow (ARGB 0xffffff00) is set before delegating, and resetAni then restarts the
		// panel's display timer.
		_textView.setTextColor(0xffffff00);
		this.setText(text);
		resetAni();
	}

	@Override
	public void setText(CharSequence text)
	{		
		_textView.setText(text);
		
		if (_imCostJumpNum != null)
		{
			// Redraws the jump-number view whenever the message text changes.
			_imCostJumpNum.invalidate();
		}
	}

	private void resetAni()
	{
		// Cancelling the pending removal first gives a repeated message a full 3000 ms, instead of
		// vanishing when the earlier timer fires.
		_handler.removeCallbacks(_endAniRun);
		_handler.postDelayed(_endAniRun, 3000);

		// Removing before adding stops a second add from throwing, since the view would still have
		// a parent, and puts the panel last so it draws above the jump-number view.
		_msgTxtRL.removeView(_relativeLayout);
		_msgTxtRL.addView(_relativeLayout);
		_relativeLayout.setVisibility(View.VISIBLE);		
	}
}
