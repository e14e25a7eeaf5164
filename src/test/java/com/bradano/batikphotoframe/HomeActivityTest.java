/*
 * Tests the home screen in Robolectric: its four buttons show, the editor opens only once both
 * storage permissions are granted, and the collection button creates the picture folder and opens
 * CollectionActivity on every tap. Rate and more-apps open market links or show a warning when
 * nothing can handle them, and back asks before leaving. click performs a tap and returns the
 * activity intent it started, or null.
 */
package com.bradano.batikphotoframe;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Order matters: the request is compared element by element with assertArrayEquals.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HomeActivity home;

    @Before
    public void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsFourButtons() {
        for (int id : new int[] {R.id.mainBtn, R.id.collectionBtn, R.id.rateBtn, R.id.storeBtn}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void mainButtonAsksForStorageAndOpensTheEditorOnlyWhenGranted() {
        // With no grants held, a tap only requests permissions and starts nothing.
        click(R.id.mainBtn);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(PermissionUtil.REQ_STORAGE, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // One denial out of two must block the editor and show the storage warning.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.warning_storage_permission), ShadowToast.getTextOfLatestToast());
        // Clears the toast so the next check cannot pass on the earlier warning, which has the
        // same text.
        ShadowToast.reset();
        // An empty result array, which a cancelled request produces, must be treated as a denial.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[0]);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.warning_storage_permission), ShadowToast.getTextOfLatestToast());

        // Only both grants together open the editor.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // When the permissions are already held, a tap opens the editor at once, without a
        // request.
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        assertEquals(MainActivity.class.getName(), click(R.id.mainBtn).getComponent().getClassName());
    }

    @Test
    public void collectionButtonMakesTheFolderAndOpensTheCollectionTwice() {
        // The interstitial stand-in closes at once, so both taps must reach CollectionActivity.
        for (int tap = 0; tap < 2; tap++) {
            // getNextStartedActivity consumes each intent, so every tap's own start is checked.
            assertEquals(CollectionActivity.class.getName(), click(R.id.collectionBtn).getComponent().getClassName());
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "bradano batik").isDirectory());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreOrWarn() {
        // The rate link points at the app's own package.
        assertEquals("market://details?id=com.bradano.batikphotoframe", click(R.id.rateBtn).getData().toString());
        assertEquals("market", click(R.id.storeBtn).getData().getScheme());

        // With this set, Robolectric starts only activities that something resolves; nothing
        // handles market links here, so both taps must fall back to their warnings.
        shadowOf(home.getApplication()).checkActivities(true);
        click(R.id.rateBtn);
        assertEquals(home.getString(R.string.warning_rate), ShadowToast.getTextOfLatestToast());
        click(R.id.storeBtn);
        assertEquals(home.getString(R.string.warning_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The negative button must close the dialog and leave the activity running; only the
        // positive button finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
