package com.badlogic.gdx.graphics;

/** Stand-in for the engine's pixmap (not the engine): only its pixel formats. */
public final class Pixmap {

	public enum Format {
		/**
		 * Only RGB565 here; libGDX's Format also has RGBA8888 and others.
		 */
		RGB565
	}
}
