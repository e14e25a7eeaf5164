/*
 * Shows the home screen with four image buttons, a banner ad and an interstitial ad. The main
 * button opens MainActivity only once storage permission is held; otherwise it requests the
 * permission, and onRequestPermissionsResult opens MainActivity when it is granted or shows a
 * warning when it is not. The collection button makes sure the picture folder exists, then reaches
 * CollectionActivity either directly or through the interstitial's close callback. The rate and
 * store buttons open market links and fall back to a toast, and the back key asks for confirmation
 * before finishing.
 */
package com.bradano.batikphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class HomeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private ImageButton mainbtn;
    private ImageButton collectionbtn;
    private ImageButton ratebtn;
    private ImageButton storebtn;
    /**
     * Loaded once in onCreate; when it is shown, its close listener is what carries the user on to
     * CollectionActivity.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Closing the interstitial resumes the navigation that was interrupted by showing it;
        // without this listener the user would land back on the home screen after dismissing the
        // ad.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                Intent pindah = new Intent(getApplicationContext(), CollectionActivity.class);
                startActivity(pindah);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The interstitial is requested only here, once per onCreate, and the request runs in the
        // background while the buttons are already usable.
        mInterstitialAd.loadAd(adRequest);

        // The banner uses its own request, independent of the interstitial.
        AdView mAdview = (AdView)findViewById(R.id.adhomeView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdview.loadAd(mAdRequest);

        mainbtn=(ImageButton)findViewById(R.id.mainBtn);
        collectionbtn=(ImageButton)findViewById(R.id.collectionBtn);
        ratebtn=(ImageButton)findViewById(R.id.rateBtn);
        storebtn=(ImageButton)findViewById(R.id.storeBtn);

        mainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkStoragePermission returns true when either storage permission is missing,
                // so the true branch asks for permission and only the false branch opens the main
                // screen directly.
                if (PermissionUtil.checkStoragePermission(HomeActivity.this)) {
                    PermissionUtil.requestStoragePermission(HomeActivity.this, PermissionUtil.REQ_STORAGE);
                }else{
                    openMain();
                }
            }
        });

        collectionbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the folder (and any missing parents) before the collection screen is
                // opened, so that screen finds an existing directory.
                File batik= new File(Environment.getExternalStorageDirectory(),"bradano batik");
                if(!batik.exists()){
                    batik.mkdirs();
                }
                // If the ad has not finished loading, the tap is not held up: CollectionActivity
                // starts at once without an ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{
                    Intent kemain = new Intent(getApplicationContext(), CollectionActivity.class);
                    startActivity(kemain);
                }
            }
        });

        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market URI needs an installed app that handles it; when none does,
                // startActivity throws ActivityNotFoundException, which is turned into a short
                // toast instead of a crash.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.warning_rate), Toast.LENGTH_SHORT).show();
                }
            }
        });

        storebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fallback as the rate button, but for a publisher search in the market app.
                Uri uri = Uri.parse("market://search?q=pub:sampledev");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.warning_store), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openMain(){
        Intent kemain = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(kemain);
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would finish at once, with a confirmation
        // dialog; only the positive button finishes the activity.
        AlertDialog.Builder tanya = new AlertDialog.Builder(this);
        tanya.setMessage(getResources().getString(R.string.confirm_exit));
        // Cancelable, so tapping outside or pressing back again simply dismisses the dialog and
        // the activity stays open.
        tanya.setCancelable(true);
        tanya.setPositiveButton(
                getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        HomeActivity.this.finish();
                    }
                });

        // A null listener means the negative button only dismisses the dialog.
        tanya.setNegativeButton(
                getResources().getString(R.string.no),
                null);

        AlertDialog alert = tanya.create();
        alert.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for the storage request code are handled here; any other code is passed to
        // the superclass.
        if (requestCode == PermissionUtil.REQ_STORAGE) {
            // Fails on an empty result array or on any denied entry; for example, results of
            // GRANTED and DENIED show the warning rather than opening the main screen.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                HelperUI.setWarningMessage(getString(R.string.warning_storage_permission), this);
            }else{
                openMain();
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
