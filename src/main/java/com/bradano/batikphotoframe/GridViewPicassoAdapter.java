/*
 * Each cell rebuilds the file path from the storage root and the name at its position, then hands
 * the file to Picasso for decoding and display in the cached image view. A ViewHolder kept in the
 * row's tag lets reused rows skip the view lookups. The label is the name with ".jpg" removed. The
 * adapter reads only names, so the grid reflects whatever the list holds even if a file has since
 * been removed from disk.
 */
package com.bradano.batikphotoframe;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a thumbnail for each file name in data, read from the "bradano batik" folder. data must
 * hold Strings.
 */
public class GridViewPicassoAdapter extends ArrayAdapter {
	private Context context;
	private int layoutResourceId;
	private ArrayList data = new ArrayList();

	public GridViewPicassoAdapter(Context context, int layoutResourceId,
			ArrayList data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// The context is cast to Activity, so the adapter must be created with an Activity
			// rather than an application context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView) row.findViewById(R.id.gridImageView);
			holder.tv = (TextView) row.findViewById(R.id.gridTextView);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		String fileName = (String) data.get(position);
		// Plain string joining gives root + "/bradano batik/" + name, the same folder
		// CollectionActivity lists and deletes from.
		File file = new File(Environment.getExternalStorageDirectory()+"/bradano batik/"+fileName);
		Picasso.with(context)
			.load(file)
			.resize(250, 250)
			.into(holder.iv);
		// Only lower-case ".jpg" is stripped, so a file CollectionActivity accepts as "A.JPG"
		// keeps its extension in the label.
		holder.tv.setText(fileName.replace(".jpg", ""));
		return row;
	}

	static class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
