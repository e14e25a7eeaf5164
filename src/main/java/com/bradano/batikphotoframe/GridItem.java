package com.bradano.batikphotoframe;

import android.graphics.Bitmap;

/**
 * Holder for one GridViewAdapter cell. That adapter reads only gbr and fileName.
 */
public class GridItem {
	public Bitmap gbr;
	public String isi; //deskripsi gambar
	public String fileName; //nama file gambar
}
