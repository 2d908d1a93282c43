/*
 * Callbacks to which the engine forwards down, move and up events, with coordinates truncated to
 * whole pixels.
 */
package com.bradavex.gdx.backends.android.livewallpaper;

/**
 * Receives the touches of a wallpaper surface, in surface pixels.
 */
public interface TouchListener {

	boolean touchDown(int x, int y);

	boolean touchDragged(int x, int y);

	boolean touchUp();
}
