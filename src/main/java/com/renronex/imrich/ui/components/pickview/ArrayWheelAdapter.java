package com.renronex.imrich.ui.components.pickview;

/**
 * The items of a WheelView, shown by their text (toString).
 */
public class ArrayWheelAdapter<T> {
	private T[] _items;

	public ArrayWheelAdapter(T[] items) {
		_items = items;
	}

	public int getItemsCount() {
		return _items.length;
	}

	/** Item index, or null when there is no such item. */
	public T getItemObj(int index) {
		return index >= 0 && index < _items.length ? _items[index] : null;
	}

	/** The text of item index, or null when there is no such item. */
	public String getItem(int index) {
		return index >= 0 && index < _items.length ? String.valueOf(_items[index]) : null;
	}
}
