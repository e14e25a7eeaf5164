/*
 * Data for one dialog row: icon, title, a fixed default text color and an optional font, all read
 * by CustomOptionAdapter.
 */
package com.bradano.batikphotoframe;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class CustomOption 
{ 
	public Drawable icon;
	public CharSequence title;
	public int colorText = Color.parseColor("#5f2b03");
	public Typeface font;
}
