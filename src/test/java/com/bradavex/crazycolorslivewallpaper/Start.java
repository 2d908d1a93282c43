/*
 * Each stage of the engine's life is followed by advancing the main looper, which runs the frames
 * the engine posted. The last recorded GL frame is then printed: its background texture, particle
 * count and mean particle centre.
 */
package com.bradavex.crazycolorslivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: plays the Android host's part. It launches the manifest's launcher
 * activity and binds WallpaperService, printing what each shows. README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher class is loaded by name from the launch intent, hence the unchecked cast.
		Activity dialog = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
		System.out.println("Launcher " + launch.getComponent().getShortClassName() + " shows: \""
				+ text(dialog, R.id.wallpaper_text) + "\" [" + text(dialog, R.id.wallpaper_button) + "] ["
				+ text(dialog, R.id.wallpaper_settings) + "]");

		Engine engine = Robolectric.setupService(WallpaperService.class).onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBX_8888, 480, 800);
		// Showing the engine creates the wallpaper and draws the first frame at once.
		engine.onVisibilityChanged(true);
		frames(3, "shows");
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		frames(1, "held down at (100, 200)");
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
		frames(3, "let go");
		engine.onVisibilityChanged(false);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void frames(int seconds, String what) {
		// idleFor runs every frame posted within that much fake time, so the printed frame is the
		// last of them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		List<GL10.Draw> frame = Gdx.graphics.getGL10().lastFrame();
		StringBuilder shown = new StringBuilder("Wallpaper " + what + ", after " + seconds + " s:");
		float x = 0, y = 0;
		int particles = 0;
		for (GL10.Draw draw : frame) {
			// Draws whose texture path starts with colors/t are backgrounds; every other draw
			// counts as a particle.
			if (draw.texture.path.startsWith("colors/t")) {
				shown.append(" background ").append(draw.texture.path);
			} else {
				// Sums the quad centres; dividing by the count gives the printed mean.
				x += draw.x + draw.width / 2;
				y += draw.y + draw.height / 2;
				particles++;
			}
		}
		System.out.println(shown + ", " + particles + " particles around (" + (int) (x / particles) + ", "
				+ (int) (y / particles) + ")");
	}
}
