/*
 * Runs a daemon loop that wakes every FRAME_MS and posts fixed message codes to three handler
 * lists, so each handler's own thread does the work. Handlers may be added or removed from any
 * thread while the loop iterates, because the lists are copy-on-write. stopTimer ends the loop by
 * clearing the flag and interrupting the sleep.
 */
package com.renronex.imrich.base;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's clock while the main screen is up: every frame it sends message 1 to the effect
 * handlers and 100 to the animation handlers, and every 45 s 45000 to the chat socket's
 * heartbeat handlers.
 */
public class TimerThread extends Thread {
	public static final long FRAME_MS = 100;
	public static final long SOCKET_HEART_MS = 45000;

	private final List<Handler> effects = new CopyOnWriteArrayList<Handler>();
	private final List<Handler> aniEffects = new CopyOnWriteArrayList<Handler>();
	private final List<Handler> socketHearts = new CopyOnWriteArrayList<Handler>();
	private volatile boolean running = true;

	public TimerThread() {
		super("TimerThread");
		setDaemon(true);
	}

	public void addEffect(Handler handler) {
		effects.add(handler);
	}

	public void removeEffect(Handler handler) {
		effects.remove(handler);
	}

	public void addAniEffect(Handler handler) {
		aniEffects.add(handler);
	}

	public void removeAniEffect(Handler handler) {
		aniEffects.remove(handler);
	}

	public void addSocketHeart(Handler handler) {
		socketHearts.add(handler);
	}

	public void removeSocketHeart(Handler handler) {
		socketHearts.remove(handler);
	}

	public void stopTimer() {
		running = false;
		interrupt();
	}

	@Override
	public void run() {
		// The heartbeat clock starts when the thread starts, so the first 45000 message goes out
		// only after 45 s of running, not on the first frame.
		long lastHeart = System.currentTimeMillis();
		while (running) {
			try {
				// The sleep alone sets the pace, so each frame takes 100 ms plus the time spent
				// posting. The heartbeat fires on the first frame at or past 45000 ms of wall
				// time.
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				// Returning here, instead of looping back to check the flag, makes any interrupt
				// end the thread.
				return;
			}
			for (Handler handler : effects) {
				handler.sendEmptyMessage(1);
			}
			for (Handler handler : aniEffects) {
				handler.sendEmptyMessage(100);
			}
			long now = System.currentTimeMillis();
			if (now - lastHeart >= SOCKET_HEART_MS) {
				lastHeart = now;
				for (Handler handler : socketHearts) {
					handler.sendEmptyMessage(45000);
				}
			}
		}
	}
}
