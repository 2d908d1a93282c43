package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Files;

/**
 * Stand-in for the engine's texture (not the engine, no rendering): reads its file, and fails
 * on a missing one. Filter, wrap and dispose have nothing to do without a GPU.
 */
public class n {

	public final String path;

	public n(Files.FileHandle file, k format) {
		file.readBytes();
		path = file.path;
	}

	public void a(p minFilter, p magFilter) {
	}

	public void a(q uWrap, q vWrap) {
	}

	public void b() {
	}
}
