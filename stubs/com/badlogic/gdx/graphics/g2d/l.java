package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

/**
 * Stand-in for the engine's sprite (not the engine): a texture drawn at the origin with its size,
 * scale, scroll and colour.
 */
public class l {

	final n texture;
	private float width, height, scaleX = 1, scaleY = 1, u, v;
	private float r = 1, g = 1, b = 1, a = 1;

	public l(n texture) {
		this.texture = texture;
	}

	/** Scale. */
	public void d(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Size. */
	public void a(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Scrolls the texture within the sprite. */
	public void e(float du, float dv) {
		u += du;
		v += dv;
	}

	/** Colour. */
	public void b(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	/** Draws. */
	public void a(m batch) {
		batch.draw(texture, 0, 0, width * scaleX, height * scaleY, u, v, r, g, b, a);
	}
}
