package com.badlogic.gdx;

import com.bradavex.gdx.backends.android.livewallpaper.TouchListener;

/** Stand-in for the engine's input (not the engine): takes the listener that touches go to. */
public interface Input {

	/**
	 * Takes a TouchListener here, whereas libGDX's setInputProcessor takes an InputProcessor.
	 */
	void setInputProcessor(TouchListener listener);
}
