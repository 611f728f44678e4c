package com.renronex.imrich.net;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the chat server, driven by SocketMgr. execute connects on a thread of its own
 * and tells the assigned handler 0 once connected, 2 with each message received (its text in
 * msg.obj) and 1 when the connection drops or cannot be made; after cancel it tells nothing.
 * SendDataToNetwork writes a message from a writing thread. On the wire each message is a UTF-8
 * text (a JSON object) ended by a zero byte, as the chat server's socket frames them.
 */
public class SocketTask {
	private static final int CONNECT_TIMEOUT = 5000;

	private final String host;
	private final int port;
	private final Socket socket = new Socket();
	/** one writing thread, gone after 10 s without writing */
	private final ThreadPoolExecutor writer = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private Handler handler;
	private volatile boolean cancelled;

	public SocketTask(String host, int port) {
		this.host = host;
		this.port = port;
		writer.allowCoreThreadTimeOut(true);
	}

	public void assignHandler(Handler handler) {
		this.handler = handler;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "SocketTask").start();
	}

	private void read() {
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			tell(0, null);
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				for (int i = 0; i < n; i++) {
					if (buffer[i] == 0) {
						tell(2, message.toString("UTF-8"));
						message.reset();
					} else {
						message.write(buffer[i]);
					}
				}
			}
		} catch (IOException e) {
		}
		close();
		tell(1, null);
	}

	private void tell(int what, Object obj) {
		if (!cancelled && handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	public void SendDataToNetwork(final String data) {
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream out = socket.getOutputStream();
					out.write(data.getBytes("UTF-8"));
					out.write(0);
					out.flush();
				} catch (IOException e) {
					// the reading thread sees the connection drop and tells 1
				}
			}
		});
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		close();
		return true;
	}

	private void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
