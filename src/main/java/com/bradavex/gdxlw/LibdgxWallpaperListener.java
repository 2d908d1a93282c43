package com.bradavex.gdxlw;

/**
 * What a wallpaper engine runs: created once it is first visible, resized with its surface,
 * rendered each frame and resumed each time it is visible again.
 */
public abstract class LibdgxWallpaperListener {

	/** Create. */
	public abstract void a();

	/** Resize. */
	public abstract void a(int width, int height);

	/** Render. */
	public abstract void b();

	/** Resume. */
	public abstract void c();
}
