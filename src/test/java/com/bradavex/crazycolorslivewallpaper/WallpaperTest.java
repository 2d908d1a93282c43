/*
 * Robolectric tests of the running wallpaper, driven through WallpaperService's engine. They cover
 * the first frame's background and colours, touches that pull the particles and scroll the
 * background, and preferences applied at once or on the next show. They also cover out-of-range
 * levels, low power on big slow screens, and the reading of scene files and CPU folders. Each test
 * starts an engine, advances the main looper to run frames, and reads the last frame the GL
 * recorded; the static CPU figures are restored after each test.
 */
package com.bradavex.crazycolorslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperGraphics;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final int cpuCount = ColorWallpaper.cpuCount;
	private final int maxCpuFreq = ColorWallpaper.maxCpuFreq;
	/**
	 * The private preference file that WallpaperEngine gives ColorWallpaper, so writes here reach
	 * the wallpaper.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(WallpaperSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);

	@After
	public void restoreCpu() {
		ColorWallpaper.cpuCount = cpuCount;
		ColorWallpaper.maxCpuFreq = maxCpuFreq;
	}

	@Test
	public void firstFrameDrawsTheBackgroundAndTheThreeColors() {
		// Set before start, so level 2 is read at creation; it draws t3, just as level 4 draws t5
		// below, one above the level.
		prefs.edit().putString("back_pref", "2").commit();
		start(480, 800);
		List<GL10.Draw> frame = Gdx.graphics.getGL10().lastFrame();
		GL10.Draw background = background(frame);
		assertEquals("colors/t3.png", background.texture.path);
		assertEquals(960, background.width, 0);
		assertEquals(0.2f, background.a, 0);
		assertTrue(colors(frame).containsAll(Set.of(0xff8e00, 0x550000, 0x1a0028)));
		// A 480 by 800 screen renders at the 1 ms delay; 40 ms is the low-power delay seen below.
		assertEquals(1, ((LiveWallpaperGraphics) Gdx.graphics).getRenderDelay());
	}

	@Test
	public void touchesMoveTheSceneScrollTheBackgroundAndEaseBack() {
		prefs.edit().putBoolean("animUD_pref", false).commit();
		Engine engine = start(480, 800);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 200);
		// Touch y counts down from the top and drawn y counts up from the bottom, so (100, 200)
		// appears at (100, 600) on an 800-high screen.
		assertTrue(near(frames(1), 100, 600, 5).size() >= 10);

		// With animUD_pref off, v stays 1 while the horizontal drag moves u past 1; the drag point
		// (40, 260) appears at (40, 540).
		touch(engine, MotionEvent.ACTION_MOVE, 40, 260);
		List<GL10.Draw> frame = frames(500);
		assertTrue(background(frame).u > 1);
		assertEquals(1, background(frame).v, 0);
		assertFalse(near(frame, 40, 540, 5).isEmpty());

		touch(engine, MotionEvent.ACTION_UP, 40, 260);
		frame = frames(5000);
		// Five seconds after release, every particle is within 75 px of the screen centre (240,
		// 400).
		assertEquals(particles(frame).size(), near(frame, 240, 400, 75).size());
	}

	@Test
	public void settingsApplyWhileRunning() {
		Engine engine = start(480, 800);
		prefs.edit().putString("predef_colors_pref", "Greens").commit();
		// The Greens colours show within 1 ms, with no hide and show in between.
		assertTrue(colors(frames(1)).containsAll(Set.of(0x3dff00, 0x90c300, 0x003955)));

		prefs.edit().putString("backScale_pref", "3").putString("backAlpha_pref", "5")
				.putBoolean("animLR_pref", false).putBoolean("animUD_pref", false).commit();
		touch(engine, MotionEvent.ACTION_DOWN, 100, 200);
		touch(engine, MotionEvent.ACTION_MOVE, 40, 260);
		GL10.Draw background = background(frames(100));
		// Scale level 3 draws 1920 wide, four times the 480 screen, and alpha level 5 gives 0.6;
		// with both animations off, u and v stay at 1.
		assertEquals(1920, background.width, 0);
		assertEquals(0.6f, background.a, 0.0001f);
		assertEquals(1, background.u, 0);
		assertEquals(1, background.v, 0);

		prefs.edit().putBoolean("backBox_pref", false).commit();
		assertNull(background(frames(1)));

		prefs.edit().putBoolean("backBox_pref", true).putString("back_pref", "4").putString("battery_pref", "40").commit();
		// The new level and battery delay wait for the next show: t1 and 1 ms remain until
		// visibility goes off and on, and then t5 and 40 ms apply.
		assertEquals("colors/t1.png", background(frames(1)).texture.path);
		assertEquals(1, ((LiveWallpaperGraphics) Gdx.graphics).getRenderDelay());
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals("colors/t5.png", background(Gdx.graphics.getGL10().lastFrame()).texture.path);
		assertEquals(40, ((LiveWallpaperGraphics) Gdx.graphics).getRenderDelay());
	}

	@Test
	public void outOfRangeLevelsKeepThePreviousOnes() {
		Engine engine = start(480, 800);
		// 9 is out of range for all three levels; after a re-show, the earlier t1, width 960 and
		// alpha 0.2 remain.
		prefs.edit().putString("back_pref", "9").putString("backScale_pref", "9").putString("backAlpha_pref", "9").commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		GL10.Draw background = background(frames(1));
		assertEquals("colors/t1.png", background.texture.path);
		assertEquals(960, background.width, 0);
		assertEquals(0.2f, background.a, 0);
	}

	@Test
	public void bigScreensRunInLowPowerUnlessTheCpuIsFast() {
		// One core and a 1200 by 1920 screen give the 40 ms delay and 48 px particles.
		ColorWallpaper.cpuCount = 1;
		Engine engine = start(1200, 1920);
		assertEquals(40, ((LiveWallpaperGraphics) Gdx.graphics).getRenderDelay());
		assertEquals(48, particles(Gdx.graphics.getGL10().lastFrame()).get(0).width, 0);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
		touch(engine, MotionEvent.ACTION_UP, 100, 100);
		// The touch at (100, 100) is drawn at (100, 1820), since 1920 minus 100 is 1820.
		assertFalse(near(frames(900), 100, 1820, 5).isEmpty());
		// Each jump lands 200 or more from the edges, and particles live 1.5 s at 40 px/s.
		for (GL10.Draw d : particles(frames(2100))) assertTrue(d.x + 24 >= 140 && d.y + 24 <= 1780);

		ColorWallpaper.cpuCount = 4;
		// Four cores at maxCpuFreq 1500000 count as fast, bringing back the 1 ms delay on the same
		// screen.
		ColorWallpaper.maxCpuFreq = 1500000;
		start(1200, 1920);
		assertEquals(1, ((LiveWallpaperGraphics) Gdx.graphics).getRenderDelay());
	}

	@Test
	public void sceneFileAndCpuFoldersAreRead() throws Exception {
		ColorScene scene = new ColorScene();
		assertThrows(FileNotFoundException.class, () -> scene.load("/assets/colors/missing.parc"));
		scene.load("/assets/colors/colors2-wall.parc");
		assertEquals(1, scene.getEmitters().size);
		// The 15 tint values are five RGB colours for the file's single emitter.
		assertEquals(15, scene.getEmitters().get(0).getTint().getColors().length);

		// cpu0 and cpu12 pass; cpufreq and cpuidle fail the name pattern, and the file cpu1 is not
		// a directory, giving 2.
		for (String name : new String[] { "cpu0", "cpu12", "cpufreq", "cpuidle" }) folder.newFolder(name);
		folder.newFile("cpu1");
		assertEquals(2, folder.getRoot().listFiles(new CpuDirectoryFilter()).length);
	}

	/**
	 * Plays the host's part: create with no holder, size the surface, then show, which creates the
	 * wallpaper and draws the first frame.
	 */
	private static Engine start(int width, int height) {
		Engine engine = Robolectric.setupService(WallpaperService.class).onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	private static void touch(Engine engine, int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static List<GL10.Draw> frames(long millis) {
		// Runs every frame posted within millis of fake main-looper time and returns the last
		// frame drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return Gdx.graphics.getGL10().lastFrame();
	}

	private static GL10.Draw background(List<GL10.Draw> frame) {
		return frame.get(0).texture.path.startsWith("colors/t") ? frame.get(0) : null;
	}

	private static List<GL10.Draw> particles(List<GL10.Draw> frame) {
		return frame.stream().filter(d -> d.texture.path.equals("colors/blur.png")).collect(Collectors.toList());
	}

	/** The particles whose centre lies within distance of x, y. */
	private static List<GL10.Draw> near(List<GL10.Draw> frame, float x, float y, float distance) {
		return particles(frame).stream().filter(d -> Math.hypot(d.x + d.width / 2 - x, d.y + d.height / 2 - y) <= distance)
				.collect(Collectors.toList());
	}

	private static Set<Integer> colors(List<GL10.Draw> frame) {
		Set<Integer> colors = new HashSet<>();
		// Channels are scaled back to 0..255 with alpha masked off, so colours compare with
		// literals such as 0xff8e00.
		for (GL10.Draw d : particles(frame)) colors.add(Color.rgb(Math.round(d.r * 255), Math.round(d.g * 255), Math.round(d.b * 255)) & 0xffffff);
		return colors;
	}
}
