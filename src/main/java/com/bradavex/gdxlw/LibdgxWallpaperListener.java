/*
 * create always comes before the first resize, because surface changes before the first show only
 * update the engine's stored size.
 */
package com.bradavex.gdxlw;

/**
 * What a wallpaper engine runs: created once it is first visible, resized with its surface,
 * rendered each frame and resumed each time it is visible again.
 */
public abstract class LibdgxWallpaperListener {

	public abstract void create();

	public abstract void resize(int width, int height);

	public abstract void render();

	public abstract void resume();
}
