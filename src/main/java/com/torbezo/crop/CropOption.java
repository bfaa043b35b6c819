/*
 * Holds one crop choice's label, icon and launching Intent in public fields.
 */
package com.torbezo.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	
	public CharSequence	title;
	public Drawable		icon;
	public Intent		appIntent;
	
}
