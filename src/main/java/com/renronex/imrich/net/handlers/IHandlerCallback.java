package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;

/**
 * One link of Client's reply chain: msg.what is the request id, obj the reply's decoded body.
 * Returning true stops the chain.
 */
public interface IHandlerCallback {
	boolean handleMessage(Message msg, Client client, Object obj);
}
