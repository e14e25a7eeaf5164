/*
 * Maps an effect name to a BitmapEncoder filter through a chain of case-insensitive comparisons
 * against the constants below. The three-argument overload first runs changeContrastBrightness
 * with brightness / 100f and 1.0f, then feeds that result to the chosen filter. The two-argument
 * overload applies the filter to the image as given. In both, a name that matches no branch,
 * NORMAL and COLOR_MIXER included since neither has a branch of its own, reaches the final else.
 * The effect argument must not be null, because every branch calls equalsIgnoreCase on it.
 */
package com.bradano.batikphotoframe;

import android.graphics.Bitmap;

public class EfekPhoto {
	/**
	 * The string values are what the overloads compare against, so callers must pass them exactly
	 * apart from case; some use underscores and others spaces, e.g. INVERT_BW matches "invert
	 * black while".
	 */
	public static final String NORMAL = "NORMAL";
	public static final String GREYSCALE = "GREYSCALE";
	public static final String INVERT = "INVERT";
	public static final String INVERT_BW = "INVERT BLACK WHILE";
	public static final String SEPIA_RED = "SEPIA_RED";
	public static final String SEPIA_BLUE = "SEPIA_BLUE";
	public static final String SEPIA_YELLOW = "SEPIA_YELLOW";
	public static final String NOISE_BLACK = "NOISE BLACK";
	public static final String NOISE_COLOR = "NOISE COLOR";
	public static final String CONTRAS = "CONTRAS";
	public static final String EMBOSS = "EMBOSS";
	public static final String SWAP_COLOR = "SWAP COLOR";
	public static final String POLAROID = "POLAROID";
	public static final String SKETCH = "SKETCH";
	public static final String WARM_RED = "WARM RED";
	public static final String WARM_GREEN = "WARM GREEN";
	public static final String WARM_BLUE = "WARM BLUE";
	public static final String TINT = "TINT";
	public static final String COLOR_MIXER = "COLOR MIXER";
	
	/**
	 * brightness is divided as a float, so 50 becomes 0.5f and 150 becomes 1.5f. That adjustment
	 * runs in every branch, including the fallback, which returns it alone.
	 */
	public static Bitmap getPhotoEffect(Bitmap image, String effect, int brightness) {
		if(effect.equalsIgnoreCase(GREYSCALE)){
			return BitmapEncoder.greyscaleBitmap(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(INVERT)){
			return BitmapEncoder.invertBitmap(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(INVERT_BW)){
			return BitmapEncoder.invertGreyscale(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(CONTRAS)){
			// Each filter receives fixed arguments chosen per effect; CONTRAS always passes 85.0
			// to doContrast.
			return BitmapEncoder.doContrast(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 85.0);
		} else if(effect.equalsIgnoreCase(SEPIA_RED)){
			// The three sepia effects call the same method and differ only in the four numbers
			// passed.
			return BitmapEncoder.createSepiaToningEffect(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 180, 0.6, 0.3, 0.1);
		} else if(effect.equalsIgnoreCase(SEPIA_BLUE)){
			return BitmapEncoder.createSepiaToningEffect(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 180, 0.2, 0.1, 0.8);
		} else if(effect.equalsIgnoreCase(SEPIA_YELLOW)){
			return BitmapEncoder.createSepiaToningEffect(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 120, 0.6, 0.4, 0.2);
		} else if(effect.equalsIgnoreCase(NOISE_BLACK)){
			return BitmapEncoder.applyBlackFilter(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(NOISE_COLOR)){
			return BitmapEncoder.applyFleaEffect(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(EMBOSS)){
			return BitmapEncoder.emboss(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(SWAP_COLOR)){
			return BitmapEncoder.rgbTobgrBitmap(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(POLAROID)){
			return BitmapEncoder.polaroidBitmap(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f));
		} else if(effect.equalsIgnoreCase(SKETCH)){
			return BitmapEncoder.decreaseColorDepth(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 40);
		} else if(effect.equalsIgnoreCase(WARM_RED)){
			// WARM_RED, WARM_GREEN and WARM_BLUE differ only in the numbers passed to boost: 1
			// with 0.3f, 2 with 0.5f and 3 with 0.5f.
			return BitmapEncoder.boost(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 1, 0.3f);
		} else if(effect.equalsIgnoreCase(WARM_GREEN)){
			return BitmapEncoder.boost(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 2, 0.5f);
		} else if(effect.equalsIgnoreCase(WARM_BLUE)){
			return BitmapEncoder.boost(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 3, 0.5f);
		} else if(effect.equalsIgnoreCase(TINT)){
			return BitmapEncoder.tintImage(BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f), 50);
		}  else 
		return BitmapEncoder.changeContrastBrightness(image, brightness / 100f, 1.0f);
	}
	
	/**
	 * Unlike the overload above, an unmatched name returns the very same Bitmap object that was
	 * passed in, unchanged.
	 */
	public static Bitmap getPhotoEffect(Bitmap image, String effect) {
		if(effect.equalsIgnoreCase(GREYSCALE)){
			return BitmapEncoder.greyscaleBitmap(image);
		} else if(effect.equalsIgnoreCase(INVERT)){
			return BitmapEncoder.invertBitmap(image);
		} else if(effect.equalsIgnoreCase(INVERT_BW)){
			return BitmapEncoder.invertGreyscale(image);
		} else if(effect.equalsIgnoreCase(CONTRAS)){
			return BitmapEncoder.doContrast(image, 85.0);
		} else if(effect.equalsIgnoreCase(SEPIA_RED)){
			return BitmapEncoder.createSepiaToningEffect(image, 180, 0.6, 0.3, 0.1);
		} else if(effect.equalsIgnoreCase(SEPIA_BLUE)){
			return BitmapEncoder.createSepiaToningEffect(image, 180, 0.2, 0.1, 0.8);
		} else if(effect.equalsIgnoreCase(SEPIA_YELLOW)){
			return BitmapEncoder.createSepiaToningEffect(image, 120, 0.6, 0.4, 0.2);
		} else if(effect.equalsIgnoreCase(NOISE_BLACK)){
			return BitmapEncoder.applyBlackFilter(image);
		} else if(effect.equalsIgnoreCase(NOISE_COLOR)){
			return BitmapEncoder.applyFleaEffect(image);
		} else if(effect.equalsIgnoreCase(EMBOSS)){
			return BitmapEncoder.emboss(image);
		} else if(effect.equalsIgnoreCase(SWAP_COLOR)){
			return BitmapEncoder.rgbTobgrBitmap(image);
		} else if(effect.equalsIgnoreCase(POLAROID)){
			return BitmapEncoder.polaroidBitmap(image);
		} else if(effect.equalsIgnoreCase(SKETCH)){
			return BitmapEncoder.decreaseColorDepth(image, 40);
		} else if(effect.equalsIgnoreCase(WARM_RED)){
			return BitmapEncoder.boost(image, 1, 0.3f);
		} else if(effect.equalsIgnoreCase(WARM_GREEN)){
			return BitmapEncoder.boost(image, 2, 0.5f);
		} else if(effect.equalsIgnoreCase(WARM_BLUE)){
			return BitmapEncoder.boost(image, 3, 0.5f);
		} else if(effect.equalsIgnoreCase(TINT)){
			return BitmapEncoder.tintImage(image, 50);
		} else 
			return image;
	}
}
