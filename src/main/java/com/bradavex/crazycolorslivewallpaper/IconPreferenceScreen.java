/*
 * Preference row that shows an icon: the constructor reads a drawable from the first attribute of
 * a styleable array, onBindView puts it in the layout's icon view, and setIcon refreshes the row
 * only when the icon changes.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconPreferenceScreen extends Preference {

	private Drawable icon;

	public IconPreferenceScreen(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public IconPreferenceScreen(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);

		setLayoutResource(R.layout.preference_icon);

		// Reads index 0 of the styleable array; the TypedArray must be recycled after use.
		TypedArray a = context.obtainStyledAttributes(attr, PreferenceStyleables.iconPreferenceScreen,
				defStyle, 0);
		icon = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);

		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		// Missing view or icon leaves the row as the layout built it.
		if (imageView != null && icon != null) {
			imageView.setImageDrawable(icon);
		}
	}

	
	/**
	 * Sets the required icon.
	 * 
	 * @param icon The icon as a {@link Drawable}.
	 */
	@Override
    public void setIcon(Drawable icon) {
        // Compares with Drawable.equals and calls notifyChanged only on a real change, including a
        // change to null.
        if ((icon == null && this.icon != null) || (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;
            notifyChanged();
        }
    }
	
}
