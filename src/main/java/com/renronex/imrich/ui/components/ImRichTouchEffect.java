/*
 * Listens for touches on the view, records the last touch point in Global, starts a touch effect
 * and forwards the event to the guide manager. Starting the effect registers mHandler with
 * Client.gTimerThread, whose type-1 messages advance a frame counter; destory removes the listener
 * and unregisters the handler.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.GuideMgrEx;

public class ImRichTouchEffect extends View {
	private int mX, mY, mCurFrame;

	/** The flag of animation is running */
	private boolean mIsRunning;

	private static int HALF_IMG_W = 0;

	public ImRichTouchEffect(Context context) {
		super(context);
		create();
	}

	public ImRichTouchEffect(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	public ImRichTouchEffect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create();
	}

	private void create() {

		mCurFrame = 0;
		mIsRunning = false;

		mX = 0;
		mY = 0;

		if (HALF_IMG_W == 0) {
			HALF_IMG_W = (HALF_IMG_W == 0) ? 1 : HALF_IMG_W;
		}

		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Global.lastX = event.getX();
				Global.lastY = event.getY();
				playEffect(event.getX(), event.getY());
				GuideMgrEx.getInstance().stepOnTouch(v, event);
				// Returning false leaves the event unconsumed, so other handlers still receive it.
				return false;
			}
		});
	}

	public void playEffect(float x, float y) {
		// While an effect runs, further touches neither move it nor register the handler again;
		// negative coordinates clamp to 0.
		if (!mIsRunning) {
			mX = Math.round((x > 0) ? x : 0);
			mY = Math.round((y > 0) ? y : 0);
			mIsRunning = true;
			if (Client.gTimerThread != null) {
				Client.gTimerThread.addEffect(mHandler);
			}
		}
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mCurFrame++;
				break;
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			canvas.restore();
		}
	}

	public void destory() {
		setOnTouchListener(null);
		if (Client.gTimerThread != null) {
			Client.gTimerThread.removeEffect(mHandler);
		}
	}
}
