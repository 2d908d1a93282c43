package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the engine's array (not the engine): items in order, with their count in b. */
public class a<T> {

	public int b;
	private final List<T> items = new ArrayList<>();

	public void add(T item) {
		items.add(item);
		b = items.size();
	}

	public T a(int index) {
		return items.get(index);
	}
}
