/*
 * Tests the editor end to end: it is opened with the intent HomeActivity starts once storage
 * permissions are granted, and a solid-colour 500x500 PNG is fed back as the photo pick result.
 * Dialogs are driven by item name, and preview pixels are compared with values worked out by hand,
 * with a fresh Penatik call on the same settings, and with the saved JPEG that CollectionActivity
 * then lists. It also checks that without a photo, save and the effect picker only warn.
 */
package com.bradano.batikphotoframe;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * A single colour makes expected pixels easy to work out, e.g. inverted it becomes 255 minus
     * each channel.
     */
    private static final int PHOTO = Color.rgb(100, 120, 140);
    private final File folder = new File(Environment.getExternalStorageDirectory(), "bradano batik");
    private MainActivity editor;

    @Before
    public void openFromHome() {
        // Going through HomeActivity gives the editor the same intent the app uses.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.mainBtn).performClick();
        editor = (MainActivity) Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private void pickPhoto() throws Exception {
        // Written to the cache folder and handed back as a file Uri, which the editor's content
        // resolver can open.
        File png = new File(editor.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        FileOutputStream out = new FileOutputStream(png);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        editor.findViewById(R.id.photoBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the result with the request code of the original request, so onActivityResult
        // accepts it as a photo pick.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /**
     * Asset and effect dialogs hold GridItems matched by fileName, while the frame dialog holds
     * plain strings; a name that is not found fails the test with that name.
     */
    private void choose(int button, String name) {
        editor.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItem(i);
            if (name.equals(item instanceof GridItem ? ((GridItem) item).fileName : item)) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    private Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.previewImageView)).getDrawable()).getBitmap();
    }

    @Test
    public void framesThePhotoWithTheChosenShapeMotifEffectAndFrame() throws Exception {
        pickPhoto();
        // With default settings this pixel still shows the photo unchanged.
        assertEquals(PHOTO, preview().getPixel(120, 120));
        choose(R.id.shapeBtn, "diamond.png");
        choose(R.id.motifBtn, "indigo.jpg");
        choose(R.id.effectBtn, EfekPhoto.INVERT);
        choose(R.id.frameBtn, Penatik.COLOR_TRANSPARENT);

        Batik expected = new Batik();
        expected.shape = "diamond";
        expected.motif = "indigo";
        expected.efekPhoto = EfekPhoto.INVERT;
        expected.efekFrame = Penatik.COLOR_TRANSPARENT;
        Bitmap photo = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // The preview must be exactly what createBatik returns for the same photo and settings,
        // with nothing added by the activity.
        assertTrue(preview().sameAs(Penatik.createBatik(editor, photo, expected)));
        // Invert at the centre: 255-100=155, 255-120=135, 255-140=115.
        assertEquals(Color.rgb(155, 135, 115), preview().getPixel(250, 250));
        int motif = BitmapEncoder.getAssetBitmap(editor, "motif/big/indigo.jpg").getPixel(120, 120);
        // This pixel lies outside the diamond, so it shows the motif asset's pixel at the same
        // coordinates.
        assertEquals(motif, preview().getPixel(120, 120));

        choose(R.id.effectBtn, EfekPhoto.COLOR_MIXER);
        ((SeekBar) editor.findViewById(R.id.redBar)).setProgress(50);
        ((SeekBar) editor.findViewById(R.id.blueBar)).setProgress(150);
        // The mixer replaces invert, so it works on the original colour: red 100 at 50% is 50,
        // green 120 stays at 100%, blue 140 at 150% is 210, and brightness stays at 100.
        assertEquals(Color.rgb(50, 120, 210), preview().getPixel(250, 250));
    }

    @Test
    public void saveWritesAJpgThatTheCollectionLists() throws Exception {
        pickPhoto();
        editor.findViewById(R.id.saveBtn).performClick();
        File[] saved = folder.listFiles();
        // Exactly one file must appear, named with the ".jpg" ending the collection lists.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(editor.getString(R.string.saved) + " " + saved[0].getName(), ShadowToast.getTextOfLatestToast());
        Bitmap jpg = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The saved picture keeps the 500x500 size the editor scales every photo to.
        assertEquals(500, jpg.getWidth());
        assertEquals(500, jpg.getHeight());

        // A collection opened afterwards must show the saved name as its first cell.
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        GridView grid = (GridView) collection.findViewById(R.id.collectionGridView);
        assertEquals(saved[0].getName(), grid.getAdapter().getItem(0));
    }

    @Test
    public void saveAndEffectsWithoutAPhotoWarnAndWriteNothing() {
        editor.findViewById(R.id.saveBtn).performClick();
        assertEquals(editor.getString(R.string.warning_no_photo), ShadowToast.getTextOfLatestToast());
        // Passes whether the folder was never made or is empty.
        assertFalse(folder.exists() && folder.list().length > 0);
        editor.findViewById(R.id.effectBtn).performClick();
        // No dialog at all may appear, since the effect picker returns before building one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
