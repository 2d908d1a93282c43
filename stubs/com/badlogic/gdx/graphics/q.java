package com.badlogic.gdx.graphics;

/** Stand-in for the engine's texture wraps (not the engine). */
public enum q {
	Repeat
}
