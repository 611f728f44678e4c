/*
 * A singleton that keeps one chat socket connection and its login state. start stores the host and
 * port, launches a SocketTask wired to socketHandler, and registers mHandler with the client timer
 * thread, which delivers heartbeat ticks. socketHandler turns task messages into state: 0 marks a
 * connection and asks for the chat key, 2 forwards incoming data to observers, and 1 marks the
 * channel lost; signIn is called from outside once login succeeds. On each tick, isConnected and
 * isLogined decide whether to reconnect, ask for the key again or send a time ping.
 */
package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.net.SocketTask;
import com.renronex.imrich360.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天管理类
 * 
 */
public class SocketMgr {
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static final SocketMgr instance = new SocketMgr();
	
	private boolean isConnected;
	private boolean isLogined;
	private boolean isReconnect;
	
	private String SOCKETHOST;
	private int SOCKETPORT;
	
	private SocketTask socketTask;
	/** 发送注册心跳 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 45000: {
				// Not connected: the old task is cancelled and dropped before a new one is made,
				// and isReconnect tells the connect handler to delay the key request.
				if (!isConnected) {
					isReconnect = true;
					if (socketTask != null) {
						socketTask.cancel(true);
						socketTask = null;
					}
					createSocketTask();
				} else if (isConnected && !isLogined) {
					// Connected but not logged in: the chat key is requested again on each tick
					// until signIn sets isLogined.
					SocketGetKey();
				} else if (isConnected) {
					JSONObject jsonObj = new JSONObject();
					
					try {
						jsonObj.put("time", System.currentTimeMillis());
						// Logged in: a ping with opcode 50400 carrying the current time in
						// milliseconds is sent.
						send(50400, jsonObj);
					}
					catch (JSONException e) {
						;
					}
				}
			}
			break;
				
			default:
			break;
			}
		}
	};
	
	private Handler socketHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {				
			case 0: {
				isConnected = true;
				// A new connection always starts logged out, because login must be redone on every
				// socket.
				isLogined = false;
				if (isReconnect) {
					// After a reconnect the key request is posted as message 6, 5000 ms later,
					// instead of being sent at once.
					sendEmptyMessageDelayed(6, 5000);
					isReconnect = false;
				} else {
					SocketGetKey();
				}
			}
			break;
			
			case 2: {
				// The payload is forwarded as text to observers as event 8192 with result code 0.
				Client.getInstance().notifyObservers(8192, 0, msg.obj.toString());
			}
			break;
			
			case 6: {
				SocketGetKey();
			}
			break;
			
			case 1: {
				abort();
			}
			break;
			
			}
		}
	};

	/**
	 * 获取静态实例
	 * 
	 * @return
	 */
	public static SocketMgr getInstance() {
		return instance;
	}

	/**
	 * 初始化聊天管理
	 * @param content
	 */
	public void init(Context content) {
	}
	
	public void start(String host, int port) {
		SOCKETHOST = host;
		SOCKETPORT = port;
		createSocketTask();
		Client.gTimerThread.addSocketHeart(mHandler);
	}
	
	/** 聊天信道链接 */
	private void createSocketTask() {
		// Skips creating a task while a connection is already marked open.
		if (!isConnected) {
			ChatInfo.addWord(5, ResMgr.getInstance().getString(R.string.chat_channel_login));
			socketTask = new SocketTask(SOCKETHOST, SOCKETPORT);
			socketTask.assignHandler(socketHandler);
			socketTask.execute();
		}
	}
	
	/** 加入聊天室 */
	private void SocketGetKey() {
		Client.getInstance().sendRequest(12289, "ChatUI.ChatEnter");
	}
	
	/**
	 * 通过socket发送聊天相关请求
	 * @param socketNumber
	 * @param jsonObj
	 */
	public void send(final int socketNumber, final JSONObject jsonObj) {
		// socketTask must exist, so start has to have been called first.
		socketTask.SendDataToNetwork(getJSONData(socketNumber, jsonObj));
	}
	
	private void abort() {
		ChatInfo.addWord(5, ResMgr.getInstance().getString(R.string.chat_channel_abort));
		notifyChatRoom();
		isConnected = false;
		isLogined = false;
	}
	
	public void socketLogin(String pyKey) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pykey", pyKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The login packet, opcode 80001, is only sent while connected and not yet logged in;
		// otherwise it is dropped.
		if (isConnected && !isLogined) {
			send(80001, jsonObj);
		}
	}
	
	public void signIn() {
		ChatInfo.addWord(5, ResMgr.getInstance().getString(R.string.chat_channel_suc));
		ChatInfo.addWord(5, String.format(ResMgr.getInstance().getString(R.string.chat_channel_tips), "<br/>"));
		notifyChatRoom();
		isConnected = true;
		isLogined = true;
	}
	
	/**
	 * 获取发送指令的JSON格式数据
	 * 
	 * @param method
	 * @param param
	 * @return
	 */
	private String getJSONData(final int method, final JSONObject param) {
		String s = null;
		JSONObject jsonObj = new JSONObject();
		try {
			// Wraps the body in an envelope, for example {"opt_id":50400,"body":{"time":...}}; if
			// building it throws JSONException, null is returned.
			jsonObj.put("opt_id", method);
			jsonObj.put("body", param);
			s = jsonObj.toString();
		} catch (JSONException e) {
		}
		return s;
	}
	
	private void notifyChatRoom() {
		Client.getInstance().notifyObservers(12290, 0, null);
	}
	
	/**
	 * 销毁操作
	 */
	public void destroy() {
		ChatInfo.clear();
		isConnected = false;
		isLogined = false;
		if (socketTask != null) {
			socketTask.cancel(true);
		}
		if (Client.gTimerThread != null) {
			// Deregistering mHandler stops the heartbeat ticks that would otherwise reconnect.
			Client.gTimerThread.removeSocketHeart(mHandler);
		}
	}
	
	public boolean isConnected() {
		// Reports true only after both the socket is connected and signIn has run.
		return (isConnected && isLogined);
	}

}
