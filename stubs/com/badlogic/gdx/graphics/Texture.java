package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Files;

/**
 * Stand-in for the engine's texture (not the engine, no rendering): reads its file, and fails
 * on a missing one. Filter, wrap and dispose have nothing to do without a GPU.
 */
public class Texture {

	public enum TextureFilter {
		MipMap, Linear
	}

	public enum TextureWrap {
		Repeat
	}

	public final String path;

	public Texture(Files.FileHandle file, Pixmap.Format format) {
		file.readBytes();
		path = file.path;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void setWrap(TextureWrap uWrap, TextureWrap vWrap) {
	}

	/**
	 * Empty, like setFilter and setWrap; libGDX's versions change or free GL state.
	 */
	public void dispose() {
	}
}
