/*
 * Provides the storage-permission steps used around a runtime request, treating read and write
 * external storage as one pair under a single request code. checkStoragePermission tells the
 * caller whether a request is needed, and requestStoragePermission asks for the pair, first
 * showing a rationale dialog when the system indicates one should be shown. verifyPermissions then
 * interprets the grant results passed to the activity's callback.
 */
package com.bradano.batikphotoframe;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {
    /**
     * This code is what HomeActivity.onRequestPermissionsResult compares against to recognise the
     * storage request.
     */
    public static final int REQ_STORAGE = 2;
    /**
     * Both permissions are requested together, so a completed request returns two grant results.
     */
    private static final String[] PERMISSION_STORAGE={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            // An empty array, for example from an interrupted request, is treated as not granted.
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * reqType is handed unchanged to the system request, so it comes back as requestCode in the
     * activity's callback.
     */
    public static void requestStoragePermission(final Activity act, final int reqType){
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder= new AlertDialog.Builder(act);
            builder.setTitle(R.string.permission);
            builder.setMessage(R.string.permission_storage_info);
            // Not cancelable, and OK is the only button, so the rationale always leads on to the
            // system permission prompt.
            builder.setCancelable(false);
            builder.setIcon(R.drawable.key);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //Prompt the user once explanation has been shown
                    ActivityCompat.requestPermissions(act,PERMISSION_STORAGE,
                                reqType);
                }
            });
            builder.create().show();
        } else {
            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(act, PERMISSION_STORAGE, reqType);
        }
    }
    /**
     * Returns true when either permission is missing, so true means a request is needed, not that
     * access is held.
     */
    public static boolean checkStoragePermission(Context context){
        return (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED);
    }
}
