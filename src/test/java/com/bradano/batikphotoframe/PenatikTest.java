/*
 * Robolectric tests for the photo framing and photo effects, checking exact pixel colours. The
 * frame tests run Penatik.createBatik on a flat 500-pixel photo and compare points inside the
 * shape with points in the motif outside it. The effect tests run EfekPhoto.getPhotoEffect on a
 * two-colour 8x8 image and mostly read pixel (0, 0).
 */
package com.bradano.batikphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * NATIVE graphics mode makes Bitmap pixel reads and writes return real rendered values, which the
 * exact colour checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenatikTest {
    private static final int PHOTO = Color.rgb(100, 120, 140);
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Builds a 500x500 photo in PHOTO and frames it with the given photo and frame effects; red 50
     * and blue 150 are the settings the COLOR_MIXER check expects to turn PHOTO into (50, 120,
     * 210).
     */
    private Bitmap frame(String efekPhoto, String efekFrame) {
        Batik batik = new Batik();
        batik.efekPhoto = efekPhoto;
        batik.efekFrame = efekFrame;
        batik.red = 50;
        batik.blue = 150;
        return Penatik.createBatik(context, solid(500, PHOTO), batik);
    }

    /**
     * Compares only red, green and blue, each within tolerance, and ignores alpha; on failure the
     * message is the actual colour in hex.
     */
    private static void assertColor(int expected, int actual, int tolerance) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance);
    }

    @Test
    public void photoFillsTheShapeAndMotifTheRestUnderEachFrameEffect() {
        Bitmap normal = frame(EfekPhoto.NORMAL, Penatik.NORMAL);
        // The centre (250, 250) and the point (55, 250) are expected to lie inside the photo
        // shape, while the corner (5, 5) is expected to show the motif asset.
        assertColor(PHOTO, normal.getPixel(250, 250), 0);
        assertColor(PHOTO, normal.getPixel(55, 250), 0);
        assertColor(BitmapEncoder.getAssetBitmap(context, "motif/big/brown.jpg").getPixel(5, 5), normal.getPixel(5, 5), 0);

        // Each expected channel is 255 minus PHOTO's channel: 255-100=155, 255-120=135,
        // 255-140=115.
        assertColor(Color.rgb(155, 135, 115), frame(EfekPhoto.INVERT, Penatik.NORMAL).getPixel(250, 250), 0);
        assertColor(Color.rgb(50, 120, 210), frame(EfekPhoto.COLOR_MIXER, Penatik.NORMAL).getPixel(250, 250), 0);

        // Each frame effect must change the picture somewhere but leave the centre of the photo
        // untouched.
        for (String effect : new String[] {Penatik.SHADOW, Penatik.GLOW, Penatik.BLUR, Penatik.COLOR_TRANSPARENT}) {
            Bitmap framed = frame(EfekPhoto.NORMAL, effect);
            assertFalse(effect, framed.sameAs(normal));
            assertEquals(effect, normal.getPixel(250, 250), framed.getPixel(250, 250));
        }
        // The stroke at (55, 250) is tinted about half way towards colorTransparent (amber).
        int tinted = frame(EfekPhoto.NORMAL, Penatik.COLOR_TRANSPARENT).getPixel(55, 250);
        assertColor(Color.rgb(177, 156, 75), tinted, 4);
    }

    @Test
    public void everyPhotoEffectDoesWhatItsNameSays() {
        // Columns 0-3 are (200, 100, 50) and columns 4-7 are (20, 40, 60), so reads at (0, 0) see
        // the left colour.
        Bitmap image = solid(8, Color.rgb(20, 40, 60));
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 4; x++) {
                image.setPixel(x, y, Color.rgb(200, 100, 50));
            }
        }
        int grey = effect(image, EfekPhoto.GREYSCALE);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertColor(Color.rgb(55, 155, 205), effect(image, EfekPhoto.INVERT), 0);
        // Expected to be the inverse of the greyscale result, within 1 for rounding.
        assertColor(Color.rgb(255 - Color.red(grey), 255 - Color.red(grey), 255 - Color.red(grey)), effect(image, EfekPhoto.INVERT_BW), 1);
        // The red and blue of (200, 100, 50) are expected to trade places.
        assertColor(Color.rgb(50, 100, 200), effect(image, EfekPhoto.SWAP_COLOR), 0);
        assertColor(Color.rgb(255, 100, 50), effect(image, EfekPhoto.WARM_RED), 0);
        assertColor(Color.rgb(200, 150, 50), effect(image, EfekPhoto.WARM_GREEN), 0);
        assertColor(Color.rgb(200, 100, 75), effect(image, EfekPhoto.WARM_BLUE), 0);
        assertColor(Color.rgb(199, 119, 39), effect(image, EfekPhoto.SKETCH), 0);
        assertColor(Color.rgb(255, 32, 0), effect(image, EfekPhoto.CONTRAS), 0);
        int sepiaRed = effect(image, EfekPhoto.SEPIA_RED), sepiaBlue = effect(image, EfekPhoto.SEPIA_BLUE);
        assertTrue(Color.red(sepiaRed) > Color.green(sepiaRed) && Color.green(sepiaRed) > Color.blue(sepiaRed));
        assertTrue(Color.blue(sepiaBlue) > Color.red(sepiaBlue) && Color.red(sepiaBlue) > Color.green(sepiaBlue));
        int yellow = effect(image, EfekPhoto.SEPIA_YELLOW);
        assertTrue(Color.red(yellow) > Color.green(yellow) && Color.green(yellow) > Color.blue(yellow));
        assertTrue(Color.green(effect(image, EfekPhoto.TINT)) > 100);
        assertFalse(EfekPhoto.getPhotoEffect(image, EfekPhoto.POLAROID).sameAs(image));
        assertFalse(EfekPhoto.getPhotoEffect(image, EfekPhoto.NOISE_BLACK).sameAs(image));
        assertFalse(EfekPhoto.getPhotoEffect(image, EfekPhoto.NOISE_COLOR).sameAs(image));
        // Emboss turns the flat inside grey and marks the edge between the two colours.
        Bitmap emboss = EfekPhoto.getPhotoEffect(image, EfekPhoto.EMBOSS);
        // (1, 1) lies in the flat left half, while (3, 3) is in the last left column, next to the
        // right colour.
        assertColor(Color.rgb(127, 127, 127), emboss.getPixel(1, 1), 0);
        assertFalse(emboss.getPixel(3, 3) == emboss.getPixel(1, 1));

        // An unknown name with the two-argument call is expected to return the very same Bitmap
        // object; the three-argument call below is only checked for equal pixels.
        assertSame(image, EfekPhoto.getPhotoEffect(image, "UNKNOWN"));
        assertTrue(EfekPhoto.getPhotoEffect(image, "unknown", 100).sameAs(image));
        // A level of 50 is expected to halve each channel: (200, 100, 50) becomes (100, 50, 25).
        assertColor(Color.rgb(100, 50, 25), EfekPhoto.getPhotoEffect(image, EfekPhoto.NORMAL, 50).getPixel(0, 0), 0);
        // Each expected channel is 255 minus the 50-level result above: 255-100=155, 255-50=205,
        // 255-25=230.
        assertColor(Color.rgb(155, 205, 230), EfekPhoto.getPhotoEffect(image, "invert", 50).getPixel(0, 0), 0);
    }

    private static int effect(Bitmap image, String name) {
        return EfekPhoto.getPhotoEffect(image, name).getPixel(0, 0);
    }
}
