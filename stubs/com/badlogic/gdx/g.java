package com.badlogic.gdx;

/**
 * Stand-in for the engine's statics (not the engine): the graphics, input and files that the
 * wallpaper backend points at itself.
 */
public final class g {

	public static Graphics b;
	public static Input d;
	public static Files e;
}
