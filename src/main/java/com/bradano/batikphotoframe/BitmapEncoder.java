package com.bradano.batikphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Bitmap loading and filters. Every filter returns a new ARGB_8888 bitmap and leaves the one it was
 * given as it is, so callers may recycle the result without touching the user's photo. Alpha is
 * kept.
 */
public class BitmapEncoder {
	/**
	 * Decodes a file of the app's assets, or returns null when it cannot be read.
	 */
	public static Bitmap getAssetBitmap(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Each channel becomes (value * brightness - 128) * contrast + 128, so 1.0 and 1.0 keep it.
	 */
	public static Bitmap changeContrastBrightness(Bitmap src, float brightness, float contrast) {
		double scale = brightness * contrast, offset = 128 * (1 - contrast);
		return applyMatrix(src, new double[] {scale, 0, 0, offset, 0, scale, 0, offset, 0, 0, scale, offset});
	}

	/**
	 * Scales each channel by its own factor and by brightness.
	 */
	public static Bitmap colorMixer(Bitmap src, float brightness, float red, float green, float blue) {
		return applyMatrix(src, new double[] {red * brightness, 0, 0, 0, 0, green * brightness, 0, 0, 0, 0, blue * brightness, 0});
	}

	public static Bitmap greyscaleBitmap(Bitmap src) {
		return applyMatrix(src, new double[] {0.299, 0.587, 0.114, 0, 0.299, 0.587, 0.114, 0, 0.299, 0.587, 0.114, 0});
	}

	public static Bitmap invertBitmap(Bitmap src) {
		return applyMatrix(src, new double[] {-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255});
	}

	public static Bitmap invertGreyscale(Bitmap src) {
		return applyMatrix(src, new double[] {-0.299, -0.587, -0.114, 255, -0.299, -0.587, -0.114, 255, -0.299, -0.587, -0.114, 255});
	}

	/**
	 * value is a percentage: the spread around the middle grey grows by ((100 + value) / 100)^2.
	 */
	public static Bitmap doContrast(Bitmap src, double value) {
		return changeContrastBrightness(src, 1.0f, (float) Math.pow((100 + value) / 100, 2));
	}

	/**
	 * Greyscale, then depth times each channel's weight added to that channel.
	 */
	public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		return applyMatrix(src, new double[] {0.3, 0.59, 0.11, depth * red, 0.3, 0.59, 0.11, depth * green, 0.3, 0.59, 0.11, depth * blue});
	}

	/**
	 * Black noise: a pixel whose channels all fall below a random level turns black.
	 */
	public static Bitmap applyBlackFilter(Bitmap src) {
		int[] pixels = getPixels(src);
		Random random = new Random();
		for (int i = 0; i < pixels.length; i++) {
			int level = random.nextInt(256);
			if (Color.red(pixels[i]) < level && Color.green(pixels[i]) < level && Color.blue(pixels[i]) < level) {
				pixels[i] &= 0xFF000000;
			}
		}
		return toBitmap(pixels, src);
	}

	/**
	 * Colour noise: random colour bits are added to every pixel.
	 */
	public static Bitmap applyFleaEffect(Bitmap src) {
		int[] pixels = getPixels(src);
		Random random = new Random();
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] |= random.nextInt(0x1000000);
		}
		return toBitmap(pixels, src);
	}

	public static Bitmap emboss(Bitmap src) {
		ConvolutionMatrix matrix = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
		matrix.applyConfig(new double[][] {{-1, 0, -1}, {0, 4, 0}, {-1, 0, -1}});
		matrix.Offset = 127;
		return ConvolutionMatrix.computeConvolution3x3(src, matrix);
	}

	public static Bitmap rgbTobgrBitmap(Bitmap src) {
		return applyMatrix(src, new double[] {0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0});
	}

	public static Bitmap polaroidBitmap(Bitmap src) {
		return applyMatrix(src, new double[] {1.438, -0.062, -0.062, -7.65, -0.122, 1.378, -0.122, -7.65, -0.016, -0.016, 1.483, -7.65});
	}

	/**
	 * Rounds every channel to a multiple of bitOffset, less one, so only a few levels remain.
	 */
	public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
		int[] pixels = getPixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int[] rgb = {Color.red(pixels[i]), Color.green(pixels[i]), Color.blue(pixels[i])};
			for (int c = 0; c < 3; c++) {
				int value = rgb[c] + bitOffset / 2;
				rgb[c] = clamp(value - value % bitOffset - 1);
			}
			pixels[i] = Color.argb(Color.alpha(pixels[i]), rgb[0], rgb[1], rgb[2]);
		}
		return toBitmap(pixels, src);
	}

	/**
	 * Raises one channel (type 1 red, 2 green, 3 blue) by percent, 0.3 being 30 percent.
	 */
	public static Bitmap boost(Bitmap src, int type, float percent) {
		double[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0};
		matrix[(type - 1) * 5] = 1 + percent;
		return applyMatrix(src, matrix);
	}

	/**
	 * Turns the hue by degree degrees, keeping the brightness.
	 */
	public static Bitmap tintImage(Bitmap src, int degree) {
		double cos = Math.cos(Math.toRadians(degree)), sin = Math.sin(Math.toRadians(degree));
		double r = 0.213, g = 0.715, b = 0.072;
		return applyMatrix(src, new double[] {
				r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0,
				r - cos * r + sin * 0.143, g + cos * (1 - g) + sin * 0.140, b - cos * b - sin * 0.283, 0,
				r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0});
	}

	/**
	 * A box blur of that radius, across then down, on the bitmap scaled by ratio.
	 */
	public static Bitmap blurFast(Bitmap src, float ratio, int radius) {
		Bitmap scaled = Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * ratio), Math.round(src.getHeight() * ratio), true);
		int width = scaled.getWidth(), height = scaled.getHeight();
		int[] pixels = blurPass(blurPass(getPixels(scaled), width, height, radius, 1, 0), width, height, radius, 0, 1);
		return toBitmap(pixels, scaled);
	}

	private static int[] blurPass(int[] pixels, int width, int height, int radius, int dx, int dy) {
		int[] result = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = -radius; k <= radius; k++) {
					int px = x + k * dx, py = y + k * dy;
					if (px < 0 || py < 0 || px >= width || py >= height) continue;
					int color = pixels[py * width + px];
					a += Color.alpha(color);
					r += Color.red(color);
					g += Color.green(color);
					b += Color.blue(color);
					n++;
				}
				result[y * width + x] = Color.argb(a / n, r / n, g / n, b / n);
			}
		}
		return result;
	}

	/**
	 * m holds three rows, red, green and blue, each of three weights and an offset.
	 */
	private static Bitmap applyMatrix(Bitmap src, double[] m) {
		int[] pixels = getPixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
			pixels[i] = Color.argb(Color.alpha(pixels[i]),
					clamp(m[0] * r + m[1] * g + m[2] * b + m[3]),
					clamp(m[4] * r + m[5] * g + m[6] * b + m[7]),
					clamp(m[8] * r + m[9] * g + m[10] * b + m[11]));
		}
		return toBitmap(pixels, src);
	}

	private static int clamp(double value) {
		return value < 0 ? 0 : value > 255 ? 255 : (int) (value + 0.5);
	}

	private static int[] getPixels(Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return pixels;
	}

	private static Bitmap toBitmap(int[] pixels, Bitmap size) {
		Bitmap result = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, size.getWidth(), 0, 0, size.getWidth(), size.getHeight());
		return result;
	}
}
