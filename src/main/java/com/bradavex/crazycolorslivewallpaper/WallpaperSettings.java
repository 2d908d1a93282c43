/*
 * Settings screen for the wallpaper. It binds its preferences to a named preferences file and
 * listens for changes, but the change callback is empty. Clicks on the listed preference keys open
 * outside pages, reset the three colors to their defaults, or open the store; clicks on the three
 * image buttons open web pages.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class WallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, View.OnClickListener {

	/**
	 * Name of the preferences file that the screen edits.
	 */
	static final String PREFERENCES_NAME = "com.bradavex.crazycolorslivewallpaper.settings";

	private PreferenceManager prefManager;

	private IconPreferenceScreen iconMorePref;
	private ImageButton blogButton;
	private ImageButton twitterButton;
	private ImageButton facebookButton;

	private Preference iconsPref;
	private Preference buyPref;
	private Preference backPref;
	
	private Preference defaultColorsPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefManager = getPreferenceManager();
		// Must come before addPreferencesFromResource so the loaded preferences read and write
		// this file.
		prefManager.setSharedPreferencesName(PREFERENCES_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);

		// Paired with the unregister call in onDestroy.
		prefManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	
		iconsPref = prefManager.findPreference("icons_pref");

		defaultColorsPref = prefManager.findPreference("default_colors");
		defaultColorsPref.setOnPreferenceClickListener(this);
	
		blogButton = (ImageButton) findViewById(R.id.blogButton);
		facebookButton = (ImageButton) findViewById(R.id.facebookButton);
		twitterButton = (ImageButton) findViewById(R.id.twitterButton);
		
		buyPref = prefManager.findPreference("buy_pref");
		buyPref.setOnPreferenceClickListener(this);
		
		backPref = prefManager.findPreference("back_pref");
		backPref.setOnPreferenceClickListener(this);

		iconMorePref = (IconPreferenceScreen)prefManager.findPreference("icon_more_pref");
		iconMorePref.setOnPreferenceClickListener(this);
		prefManager.findPreference("icon_visit_pref").setOnPreferenceClickListener(this);
		
		Drawable d = getResources().getDrawable(R.drawable.bradavex_32);
		// setIcon refreshes the row only if the icon differs from the one read from XML.
		iconMorePref.setIcon(d);
		
		
		
	}

	@Override
	public void onClick(final View v) {
        
		// Each button opens an outside web page through ACTION_VIEW.
		if (v.getId() == R.id.blogButton) 
		{
	        Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://studio.example"));
		    startActivity(i);
		} 
		else if (v.getId() == R.id.facebookButton) 
		{
	        Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://www.facebook.com/pages/Studio/100000000000000?sk=wall"));
		    startActivity(i);
		}
		else if (v.getId() == R.id.twitterButton) 
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://twitter.com/studioExample"));
			startActivity(i);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		prefManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		
		super.onDestroy();
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		// Keys are compared without regard to case.
		if (preference.getKey().compareToIgnoreCase("icon_visit_pref") == 0) 
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://studio.example"));
		    startActivity(i);
		} 
		else if (preference.getKey().compareToIgnoreCase("icon_more_pref") == 0) 
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://search?q=pub:studio.example"));
		    startActivity(i);
		}
		else if (preference.getKey().compareToIgnoreCase("default_colors") == 0)
		{
			// Writes the same defaults that ColorWallpaper.loadColors falls back to, and removes
			// the color group choice. Each commit stands alone, so the wallpaper's listener hears
			// about each key.
			PreferenceScreen prefs = (PreferenceScreen)findPreference("wallpaper_pref");
			prefs.getEditor().putInt("1_color", Color.parseColor("#ff8e00")).commit();
			prefs.getEditor().putInt("2_color", Color.parseColor("#550000")).commit();
			prefs.getEditor().putInt("3_color", Color.parseColor("#1a0028")).commit();
			prefs.getEditor().remove("predef_colors_pref").commit();
			
			Toast.makeText(this, R.string.return_to_default_txt, Toast.LENGTH_SHORT).show();
		}
		else if (preference.getKey().compareToIgnoreCase("buy_pref") == 0)
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=com.example.alienskinslivewallpaperfull"));
		    startActivity(i);
		}
		
		
		// Reports every click as handled, including keys not matched above.
		return true;
	}
}
