package com.renronex.imrich.event;

/**
 * A screen that Client tells about replies and local events; every registered observer hears
 * every event and picks the ids it cares about.
 */
public interface IObserver {
	void handleEvent(int iEvent, int iResultCode, Object aData);
}
