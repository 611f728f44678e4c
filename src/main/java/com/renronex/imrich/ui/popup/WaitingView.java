/*
 * Shows an inflated overlay with a progress bar that swallows touches, and hides it when one of
 * three things happens: the event code given to starTimer arrives through the Client observer,
 * event 65536 arrives, or 30000 ms pass. init must run before starTimer, because it creates both
 * _mainView and _handler.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich360.R;

/**
 * 
 * 转动等待界面
 *
 * 
 */
public class WaitingView extends IPopupView implements IObserver
{
	private RelativeLayout _mainView;
	private Handler _handler;

	private int _finishCode;

	private ProgressBar _waitPB;

	@Override
	public View getView()
	{
		return _mainView;
	}

	@Override
	public void init(Context context, int aScreenWidth, int aScreenHeight)
	{
		_mainView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.waiting_view, null, false);
		
		_waitPB = (ProgressBar) _mainView.findViewById(R.id.waitPB);
		_waitPB.setClickable(false);
		_waitPB.setFocusable(false);	    
	
		// 设置计时器类
		_handler = new Handler();

		// handleEvent receives every Client event and filters by code.
		Client.getInstance().registerObserver(this);

		// Consuming every touch keeps taps from reaching views under the overlay.
		_mainView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
	}

	@Override
	public void show()
	{

	}

	@Override
	public void close()
	{

	}

	public void handleEvent(int aEvent, int aResultCode, Object aData)
	{
		if (aEvent == _finishCode)
		{
			stopTimer();
		}
		else if (aEvent == 65536)
		{
			stopTimer();
		}
	}

	private final int TIME_OUT = 30000;

	/**
	 * Keeps the code that ends the wait; the 30000 ms timeout is posted through the view's queue,
	 * so the countdown starts when that queue runs it.
	 */
	public void starTimer(int aCode)
	{
		_finishCode = aCode;

		_mainView.post(new Runnable()
		{
			public void run()
			{
				_handler.postDelayed(runnable, TIME_OUT);
			}
		});
	}

	private void stopTimer()
	{
		_handler.removeCallbacks(runnable);
		// Hides the overlay without detaching it; showing it again is left to the caller.
		getView().setVisibility(RelativeLayout.INVISIBLE);
	}

	public Runnable runnable = new Runnable()
	{
		public void run()
		{
			_handler.removeCallbacks(runnable);
			stopTimer();
		}
	};
}
