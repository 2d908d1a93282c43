package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the engine's array (not the engine): items in order, with their count in size. */
public class Array<T> {

	public int size;
	private final List<T> items = new ArrayList<>();

	public void add(T item) {
		items.add(item);
		size = items.size();
	}

	public T get(int index) {
		return items.get(index);
	}
}
