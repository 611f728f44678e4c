package com.renronex.imrich.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that runs connections and image loads off the main thread.
 */
public class ConnectionManager {
	public static final int MAX_CONNECTIONS = 5;

	private static ConnectionManager instance;

	public final ExecutorService threadPoll = Executors.newFixedThreadPool(MAX_CONNECTIONS);

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void push(Runnable runnable) {
		threadPoll.submit(runnable);
	}

	/** A connection has finished: its pool thread takes the next one by itself. */
	public void didComplete(Runnable runnable) {
	}
}
