/*
 * Binds a list of GridItem objects to a grid cell layout that holds an image view and a text view.
 * A ViewHolder caches the two views in a row's tag, so a reused row skips the view lookups and
 * only the bitmap and label are reset. The label is the item's fileName with ".png" taken out.
 */
package com.bradano.batikphotoframe;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter {
	private Context context;
	private int layoutResourceId;
	private ArrayList data = new ArrayList();

	public GridViewAdapter(Context context, int layoutResourceId,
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
			// context is cast to Activity, so the adapter must be built with an Activity, or this
			// cast fails on the first new row.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView) row.findViewById(R.id.gridImageView);
			holder.tv = (TextView) row.findViewById(R.id.gridTextView);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// The list is raw, so it must hold GridItem objects or this cast throws a
		// ClassCastException.
		GridItem item = (GridItem) data.get(position);
		holder.iv.setImageBitmap(item.gbr);
		// replace removes every ".png" anywhere in the name, e.g. "a.png" shows as "a"; fileName
		// must not be null.
		holder.tv.setText(item.fileName.replace(".png", ""));
		return row;
	}

	static class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
