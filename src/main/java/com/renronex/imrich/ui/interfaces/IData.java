package com.renronex.imrich.ui.interfaces;

/**
 * A window content that is handed its data by the window that holds it.
 */
public interface IData {
	public void setData(Object data);
}
