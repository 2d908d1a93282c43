/*
 * Robolectric test of WallpaperSettings. Every listed key has a preference, and clicks write to
 * the named preference file. The default-colours row restores three colours, drops the preset and
 * shows a toast, and each link row or button starts a view intent with its address. Rows are found
 * by key through the list adapter and clicked through the shadow ListView.
 */
package com.bradavex.crazycolorslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	/**
	 * Each key must have a preference; a missing one fails with the key as the message.
	 */
	private static final String[] KEYS = { "battery_pref", "animLR_pref", "animUD_pref", "predef_colors_pref",
			"default_colors", "backBox_pref", "back_pref", "backScale_pref", "backAlpha_pref", "buy_pref",
			"icon_more_pref", "icon_visit_pref", "icons_pref" };

	@Test
	public void settingsWriteTheirFileResetColorsAndOpenLinks() {
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		ListView list = settings.getListView();
		// Lays out the adapter's rows as child views, so later getChildAt calls find the icon rows
		// by adapter position.
		shadowOf(list).populateItems();
		for (String key : KEYS) assertNotNull(key, settings.findPreference(key));
		SharedPreferences prefs = settings.getSharedPreferences(WallpaperSettings.PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		assertEquals("0", prefs.getString("back_pref", null));

		click(settings, "animLR_pref");
		assertFalse(prefs.getBoolean("animLR_pref", true));

		// A preset and a red first colour are written first, so the reset is seen to overwrite
		// colour 1 and remove the preset key.
		prefs.edit().putString("predef_colors_pref", "Blues").putInt("1_color", Color.RED).commit();
		click(settings, "default_colors");
		assertEquals(Color.parseColor("#ff8e00"), prefs.getInt("1_color", 0));
		assertEquals(Color.parseColor("#550000"), prefs.getInt("2_color", 0));
		assertEquals(Color.parseColor("#1a0028"), prefs.getInt("3_color", 0));
		assertFalse(prefs.contains("predef_colors_pref"));
		assertEquals(settings.getString(R.string.return_to_default_txt), ShadowToast.getTextOfLatestToast());

		assertLink(settings, "market://details?id=com.example.alienskinslivewallpaperfull", () -> click(settings, "buy_pref"));
		assertLink(settings, "market://search?q=pub:studio.example", () -> click(settings, "icon_more_pref"));
		assertLink(settings, "http://studio.example", () -> click(settings, "icon_visit_pref"));
		assertLink(settings, "http://studio.example", () -> settings.findViewById(R.id.blogButton).performClick());
		assertLink(settings, "http://www.facebook.com/pages/Studio/100000000000000?sk=wall",
				() -> settings.findViewById(R.id.facebookButton).performClick());
		assertLink(settings, "http://twitter.com/studioExample",
				() -> settings.findViewById(R.id.twitterButton).performClick());

		for (String key : new String[] { "icon_more_pref", "icon_visit_pref" }) {
			ImageView icon = list.getChildAt(position(list, key)).findViewById(R.id.icon);
			assertNotNull(key, icon.getDrawable());
		}
	}

	private static void click(WallpaperSettings settings, String key) {
		ListView list = settings.getListView();
		shadowOf(list).performItemClick(position(list, key));
	}

	private static int position(ListView list, String key) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Adapter items are Preferences matched by key; a key with no row fails the test with
			// an AssertionError naming it.
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) return i;
		}
		throw new AssertionError(key);
	}

	private static void assertLink(WallpaperSettings settings, String uri, Runnable click) {
		click.run();
		// Reads the next unread started intent, so links are checked in the order their clicks
		// ran.
		assertEquals(uri, shadowOf(settings).getNextStartedActivity().getDataString());
	}
}
