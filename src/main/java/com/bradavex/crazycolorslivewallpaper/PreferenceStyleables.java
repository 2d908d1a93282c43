package com.bradavex.crazycolorslivewallpaper;

/**
 * Attributes that IconPreferenceScreen reads from its row in the settings XML.
 */
final class PreferenceStyleables {

	/** Index 0: the row's icon. */
	static final int[] iconPreferenceScreen = { android.R.attr.icon };
}
