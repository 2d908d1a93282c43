package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for the engine's sprite (not the engine): a texture drawn at the origin with its size,
 * scale, scroll and colour.
 */
public class Sprite {

	final Texture texture;
	private float width, height, scaleX = 1, scaleY = 1, u, v;
	private float r = 1, g = 1, b = 1, a = 1;

	/**
	 * Size stays zero until setSize, unlike libGDX, where this constructor takes the texture's
	 * size.
	 */
	public Sprite(Texture texture) {
		this.texture = texture;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Scrolls the texture within the sprite. */
	public void scroll(float du, float dv) {
		u += du;
		v += dv;
	}

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void draw(SpriteBatch batch) {
		batch.draw(texture, 0, 0, width * scaleX, height * scaleY, u, v, r, g, b, a);
	}
}
