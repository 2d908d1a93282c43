package com.badlogic.gdx.graphics;

/** Stand-in for the engine's pixel formats (not the engine). */
public enum k {
	RGB565
}
