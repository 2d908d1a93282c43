package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the engine's particle emitter (not the engine, no rendering): keeps its particles
 * alive, moves them, and draws each with its sprite in one colour of the tint, taken in turn.
 */
public class ParticleEmitter {

	/** The tint: RGB colours from 0 to 1. */
	public static final class Tint {

		float[] colors = new float[] { 1, 1, 1 };

		public float[] getColors() {
			return colors;
		}
	}

	/** The particle size in pixels. */
	public static final class Size {

		float pixels;

		/** Doubles the size, for big screens. */
		public void c() {
			pixels *= 2;
		}
	}

	private final Random random = new Random();
	/** Each particle: x, y, speed x, speed y, age, colour. */
	private final List<float[]> particles = new ArrayList<>();
	private final Tint tint = new Tint();
	private final Size size = new Size();
	private int minParticleCount;
	private int maxParticleCount;
	private float emission;
	private float life;
	private float speed;
	private float x;
	private float y;
	private float pending;
	private int born;
	private Sprite sprite;

	/** Reads one emitter: "key values" lines up to a blank line or the end. */
	public ParticleEmitter(BufferedReader reader) throws IOException {
		// Reads blank-line-ended "key values" lines and throws on unknown keys, whereas libGDX's
		// emitter parses the particle editor's own file format.
		for (String line; (line = reader.readLine()) != null && !line.isBlank();) {
			String[] values = line.trim().split("\\s+");
			switch (values[0]) {
			case "count":
				minParticleCount = Integer.parseInt(values[1]);
				maxParticleCount = Integer.parseInt(values[2]);
				break;
			case "emission": emission = Float.parseFloat(values[1]); break;
			case "life": life = Float.parseFloat(values[1]); break;
			case "speed": speed = Float.parseFloat(values[1]); break;
			case "size": size.pixels = Float.parseFloat(values[1]); break;
			case "tint":
				tint.colors = new float[values.length - 1];
				for (int i = 1; i < values.length; i++) tint.colors[i - 1] = Float.parseFloat(values[i]);
				break;
			default: throw new IOException("Unknown emitter value: " + line);
			}
		}
	}

	public void setMaxParticleCount(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	/** Adds particles at the emitter, up to the max count. */
	public void addParticles(int count) {
		for (int i = 0; i < count && particles.size() < maxParticleCount; i++) {
			double angle = random.nextDouble() * 2 * Math.PI;
			particles.add(new float[] { x, y, (float) Math.cos(angle) * speed,
					(float) Math.sin(angle) * speed, 0, born++ % (tint.colors.length / 3) });
		}
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public Tint getTint() {
		return tint;
	}

	public Size b() {
		return size;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Ages, moves and emits the particles over delta seconds, then draws them. */
	public void draw(SpriteBatch batch, float delta) {
		for (Iterator<float[]> i = particles.iterator(); i.hasNext();) {
			float[] particle = i.next();
			particle[4] += delta;
			particle[0] += particle[2] * delta;
			particle[1] += particle[3] * delta;
			if (particle[4] > life) i.remove();
		}
		pending += emission * delta;
		addParticles((int) pending);
		pending -= (int) pending;
		addParticles(minParticleCount - particles.size());
		for (float[] particle : particles) {
			// Each particle keeps the one tint colour picked by its birth order, whereas libGDX
			// blends the tint's colours along its timeline over the particle's life.
			int c = (int) particle[5] * 3;
			batch.draw(sprite.texture, particle[0] - size.pixels / 2, particle[1] - size.pixels / 2,
					size.pixels, size.pixels, 0, 0, tint.colors[c], tint.colors[c + 1], tint.colors[c + 2], 1);
		}
	}
}
