/*
 * Stand-in for the 360 game-center SDK (not served by any registry): the callback through which
 * the SDK hands back a JSON result. Written from the game's callers.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
