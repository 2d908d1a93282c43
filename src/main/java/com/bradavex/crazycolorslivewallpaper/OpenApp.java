/*
 * Start activity with three actions: open or select this wallpaper, open its settings, or open the
 * store search. On Jelly Bean and later the wallpaper button previews this service directly;
 * earlier versions open the system chooser with a toast naming the app. Both results come back
 * with the same request code, which closes the activity.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class OpenApp extends FragmentActivity { 
	/**
	 * Shared by both launches, so the return from either one ends this activity.
	 */
	private int requestCode = 1;
	private String appName;
		
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        appName = getResources().getString(R.string.app_name);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        
        setContentView(R.layout.dialog_activity);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);

		Button bOpen 		= (Button) findViewById(R.id.wallpaper_button);
		TextView txt 		= (TextView) findViewById(R.id.wallpaper_text);
		Button bSettings 	= (Button) findViewById(R.id.wallpaper_settings);
		
		ImageView imageViewMore = (ImageView) findViewById(R.id.wallpaper_imageMore);

		//Jelly Bean API opens the wallpaper directly, older ones select it from the chooser
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			bOpen.setText(R.string.open_button);
			txt.setText(R.string.thx_open);
		} else {
			bOpen.setText(R.string.select_button);
			txt.setText(R.string.thx_select);
		}
        
        bOpen.setOnClickListener(new OpenButtonListener(this));
        bSettings.setOnClickListener(new SettingsButtonListener(this));
        imageViewMore.setOnClickListener(new MarketButtonListener(this));
		
    }

	public final void openLiveWallpaper() {
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			// Names this package's WallpaperService so the system previews it at once.
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperService.class));

			startActivityForResult(intent, requestCode);	
		
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivityForResult(intent, requestCode);
			// The chooser can't preselect, so the toast tells the user which entry to pick.
			Toast.makeText(this, "\n\nPlease select:\n\n" + appName + "\n\n", Toast.LENGTH_LONG).show();
		}
		
	}

	public final void openSettings() {
		Intent intent = new Intent(this, WallpaperSettings.class);
		startActivityForResult(intent, requestCode);
	}
	

	public final void openMarket() {
		// Uses startActivity with no result, so this activity stays open.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=pub:studio.example"));
	    startActivity(i);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Finish once the launched activity returns.
		if (requestCode == this.requestCode) finish();
	}


}
