/*
 * Builds a portrait screen with a banner ad, a back button that finishes the activity, and a grid
 * of thumbnails for the file names read once in onCreate. A long press on a cell opens a dialog
 * whose rows lead to share, set-as or delete for that name. Each action rebuilds the full path
 * from the storage root and the same folder name that getListItem reads. Deleting asks for
 * confirmation first, and the cell is dropped from the grid only after the file is gone.
 */
package com.bradano.batikphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the .jpg files in the "bradano batik" folder on external storage and offers share,
 * set-as and delete through a long press on a grid cell.
 */
public class CollectionActivity extends Activity{
	private GridViewPicassoAdapter gvAdapter;
	private GridView gv;
	private ArrayList<String> listItem;
	private ImageButton backbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		AdView adView = (AdView) this.findViewById(R.id.collectionAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		backbtn = (ImageButton)findViewById(R.id.backBtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		gv = (GridView) findViewById(R.id.collectionGridView);
		// getListItem returns an empty list when the folder is missing or unreadable, so the grid
		// then simply shows no cells.
		listItem = getListItem();
		gvAdapter = new GridViewPicassoAdapter(this, R.layout.grid_item_layout, listItem);
		gv.setAdapter(gvAdapter);
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unconsumed; the dialog has already been
				// shown by setMenu at this point.
				setMenu(position);
				return false;
			}
		});
		
	}
	
	private void setMenu(int position) {
		// position is used as an index into listItem, so the list must stay in step with the rows
		// the grid shows.
		final String fileName = listItem.get(position);
		// The add order fixes the dialog row indexes: 0 share, 1 set as, 2 delete, which the
		// switch below relies on.
		ArrayList<CustomOption> menu = new ArrayList<CustomOption>(); 
		CustomOption shareCO = new CustomOption(); 
		shareCO.title = getResources().getString(R.string.share); 
		shareCO.icon = ContextCompat.getDrawable(this, R.drawable.share); 
		menu.add(shareCO);
		CustomOption setAsCO = new CustomOption(); 
		setAsCO.title = getResources().getString(R.string.set_as); 
		setAsCO.icon = ContextCompat.getDrawable(this, R.drawable.photo); 
		menu.add(setAsCO);
		CustomOption delCO = new CustomOption(); 
		delCO.title = getResources().getString(R.string.delete); 
		delCO.icon = ContextCompat.getDrawable(this, R.drawable.del); 
		menu.add(delCO);
		
		CustomOptionAdapter CAdapter = new CustomOptionAdapter( 
			    getApplicationContext(), menu); 
		AlertDialog.Builder Dialog = new AlertDialog.Builder(this); 
		Dialog.setTitle(fileName); 
		Dialog.setAdapter(CAdapter, new DialogInterface.OnClickListener() 
		{
			@Override 
	        public void onClick(DialogInterface arg0, int position) 
			{
				// Row 0 and any other index besides 1 and 2 fall through to default and share the
				// file.
				switch (position) {
				case 1:
					setAs(fileName);
					break;
				case 2:
					delImage(fileName);
					break;

				default:
					shareImage(fileName);
					break;
				}
				
			} 
		});
		 Dialog.create().show();
	}
	
	private void shareImage(String fileName) {
		// File(parent, child) places the child under the storage root even though it starts with a
		// slash, e.g. root + "/bradano batik/a.jpg".
		File img = new File(Environment.getExternalStorageDirectory(),"/bradano batik/"+fileName);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The image goes to the receiving app as a file URI in the stream extra, and the chooser
		// title is the share label followed by the file name.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
		startActivity(Intent.createChooser(share, getResources().getString(R.string.share)+" "+fileName));
	}
	
	private void setAs(String fileName) {
		File img = new File(Environment.getExternalStorageDirectory(),"/bradano batik/"+fileName);
		// ACTION_ATTACH_DATA with an image type lets the chooser list apps that can take the
		// picture for their own use.
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(img), "image/*");
		// The type is also sent as a "mimeType" extra for receivers that read it from there
		// instead of from the intent type.
		intent.putExtra("mimeType", "image/*");
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.set_as)));
	}
	
	private void delImage(final String fileImage) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(getResources().getString(R.string.delete_picture)+" "+fileImage+"?");
		dialog.setCancelable(true);
		dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				File file = new File(Environment.getExternalStorageDirectory(),"/bradano batik/"+fileImage);
				// File.delete returns false when the file is missing or cannot be removed; only on
				// true is the name taken out of the grid.
				if(file.delete()){
					gvAdapter.remove(fileImage);
					Toast.makeText(CollectionActivity.this, R.string.file_deleted, Toast.LENGTH_SHORT).show();
					
				}else{
					Toast.makeText(CollectionActivity.this, R.string.file_not_deleted, Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A null listener on the "no" button just dismisses the dialog and changes nothing.
		dialog.setNegativeButton(getResources().getString(R.string.no), null);
		dialog.create().show();
	}
	
	/**
	 * Keeps names ending in ".jpg" in any letter case, e.g. "A.JPG" too, in the order listFiles
	 * returns them, which is not sorted.
	 */
	private ArrayList<String> getListItem() {
		ArrayList<String> list = new ArrayList<>();
		File output = new File(Environment.getExternalStorageDirectory() + "/bradano batik");
		File[] myFiles = output.listFiles();
		// folder may not exist or be unreadable
		if (myFiles == null)
			return list;
		for (int i = 0; i < myFiles.length; i++) {
			if(myFiles[i].getName().toLowerCase().endsWith(".jpg"))
				list.add(myFiles[i].getName());
		}
		return list;
	}
}
