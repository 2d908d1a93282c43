/*
 * Reads a scene file from the class path into a list of particle emitters, then moves and draws
 * them together. load must succeed before setPosition or draw, since both walk the list, which is
 * null until then.
 */
package com.bradavex.crazycolorslivewallpaper;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The colour scene: the particle emitters of a scene file, moved and drawn together.
 */
final class ColorScene {

	private Array<ParticleEmitter> emitters;

	/**
	 * Loads the scene file at path on the class path, as from an APK's root. Each "emitter" line
	 * starts an emitter.
	 */
	void load(String path) throws IOException {
		InputStream in = ColorScene.class.getResourceAsStream(path);
		// getResourceAsStream gives null for a missing resource, so that case is turned into
		// FileNotFoundException here.
		if (in == null) throw new FileNotFoundException(path);
		Array<ParticleEmitter> loaded = new Array<ParticleEmitter>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				// The emitter reads its own lines from the shared reader, so this loop resumes
				// after that emitter's block; all other lines are skipped.
				if (line.startsWith("emitter")) loaded.add(new ParticleEmitter(reader));
			}
		}
		// Set only after the whole file has parsed, so a failed load keeps the previous emitters.
		emitters = loaded;
	}

	/** The emitters, null until a scene is loaded. */
	Array<ParticleEmitter> getEmitters() {
		return emitters;
	}

	void setPosition(float x, float y) {
		for (int i = 0; i < emitters.size; i++) emitters.get(i).setPosition(x, y);
	}

	void draw(SpriteBatch batch, float delta) {
		for (int i = 0; i < emitters.size; i++) emitters.get(i).draw(batch, delta);
	}
}
