/*
 * Robolectric tests of the OpenApp launcher dialog. On the default SDK it shows the open texts and
 * a window icon. Its buttons start the live-wallpaper change intent for WallpaperService, the
 * settings activity and a store search, and it finishes only when the change activity returns. On
 * an SDK below Jelly Bean it shows the select texts, and its button opens the chooser with a long
 * toast naming the app.
 */
package com.bradavex.crazycolorslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

	@Test
	public void dialogOpensWallpaperSettingsAndMarketAndClosesOnReturn() {
		OpenApp app = Robolectric.buildActivity(OpenApp.class).setup().get();
		assertEquals(app.getString(R.string.open_button), text(app, R.id.wallpaper_button));
		assertEquals(app.getString(R.string.thx_open), text(app, R.id.wallpaper_text));
		// The icon sits in the window decor under the platform id left_icon, not in the activity's
		// own layout.
		ImageView icon = app.getWindow().getDecorView().findViewById(
				app.getResources().getIdentifier("left_icon", "id", "android"));
		assertNotNull(icon.getDrawable());

		app.findViewById(R.id.wallpaper_button).performClick();
		// getNextStartedActivity hands out started intents one at a time, in order, so each
		// click's intent is read in turn.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, open.getAction());
		assertEquals(new ComponentName(app, WallpaperService.class),
				open.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		app.findViewById(R.id.wallpaper_settings).performClick();
		assertEquals(WallpaperSettings.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		app.findViewById(R.id.wallpaper_imageMore).performClick();
		assertEquals("market://search?q=pub:studio.example",
				shadowOf(app).getNextStartedActivity().getDataString());

		// A result under request code 2 leaves the dialog open. receiveResult answers the change
		// intent under its own request code, and then even RESULT_CANCELED finishes the dialog.
		app.onActivityResult(2, Activity.RESULT_OK, null);
		assertFalse(app.isFinishing());
		shadowOf(app).receiveResult(open, Activity.RESULT_CANCELED, null);
		assertTrue(app.isFinishing());
	}

	@Test
	public void beforeJellyBeanTheChooserOpensWithAToast() {
		int sdk = Build.VERSION.SDK_INT;
		// Overwrites the static SDK level to fake an older device; the finally block restores it
		// so later tests see the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
		try {
			OpenApp app = Robolectric.buildActivity(OpenApp.class).setup().get();
			assertEquals(app.getString(R.string.select_button), text(app, R.id.wallpaper_button));
			assertEquals(app.getString(R.string.thx_select), text(app, R.id.wallpaper_text));

			app.findViewById(R.id.wallpaper_button).performClick();
			assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
					shadowOf(app).getNextStartedActivity().getAction());
			assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.app_name)));
			assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
