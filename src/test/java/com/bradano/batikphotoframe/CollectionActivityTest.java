/*
 * Tests the collection screen against real files: setup writes one blank JPEG and one text file
 * into "bradano batik", then opens CollectionActivity. The tests check that only the picture is
 * listed with a thumbnail, that back closes the screen, and that the long-press menu of share, set
 * as and delete sends the file or deletes it after a confirmation. choose drives the menu and
 * chosen unwraps the intent launched through a chooser.
 */
package com.bradano.batikphotoframe;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionActivityTest {
    private File folder;
    private File picture;
    private CollectionActivity collection;
    private GridView grid;

    @Before
    public void openWithOnePicture() throws Exception {
        // The same folder MainActivity saves into.
        folder = new File(Environment.getExternalStorageDirectory(), "bradano batik");
        folder.mkdirs();
        // An upper-case ".JPG" name checks that the listing accepts that extension, while
        // notes.txt checks that other files are left out.
        picture = new File(folder, "A.JPG");
        FileOutputStream out = new FileOutputStream(picture);
        // Only needs to be a JPEG that decodes, so a blank 40x40 bitmap is enough.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        new File(folder, "notes.txt").createNewFile();
        // setup runs through resume, so the grid is filled before any test touches it.
        collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        grid = (GridView) collection.findViewById(R.id.collectionGridView);
    }

    /**
     * Long-presses the first cell, requires exactly three menu entries and clicks one, then idles
     * the main looper so posted work runs; it returns the newest dialog, which for delete is the
     * confirmation.
     */
    private AlertDialog choose(int entry) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(entry);
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Share and set-as go through a chooser, so the real intent sits inside EXTRA_INTENT.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(collection).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void gridListsTheJpgFilesWithThumbnailsAndBackCloses() throws Exception {
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("A.JPG", grid.getAdapter().getItem(0));
        ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.gridImageView);
        // The thumbnail arrives asynchronously; the loop polls up to 50 times, sleeping 20 ms of
        // real time and advancing the looper 200 ms each time, before the assertion fails.
        for (int i = 0; i < 50 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(thumbnail.getDrawable());

        collection.findViewById(R.id.backBtn).performClick();
        assertTrue(collection.isFinishing());
    }

    @Test
    public void shareSendsTheFile() {
        choose(0);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsAttachesTheFile() {
        choose(1);
        Intent attach = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(picture), attach.getData());
    }

    @Test
    public void deleteAsksThenDeletesOrKeeps() {
        // Cancelling first must keep both the file and the cell; confirming afterwards removes
        // both and reports it.
        choose(2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(picture.exists());
        assertEquals(1, grid.getAdapter().getCount());

        choose(2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(picture.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(collection.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfAFileAlreadyGoneSaysSoAndKeepsTheCell() {
        // The file vanishes between the menu and the confirmation, so deleting it fails, and the
        // cell must stay.
        AlertDialog confirm = choose(2);
        picture.delete();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(collection.getString(R.string.file_not_deleted), ShadowToast.getTextOfLatestToast());
    }
}
