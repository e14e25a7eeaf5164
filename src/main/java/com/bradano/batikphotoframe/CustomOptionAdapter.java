/*
 * Draws each CustomOption as one row of the custom_selector layout, filling in its icon, title and
 * text color, and its font when one is set. Rows are inflated only when the list offers no view to
 * reuse, and a reused row is filled again from the option at its position.
 */
package com.bradano.batikphotoframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomOptionAdapter extends ArrayAdapter<CustomOption> 
{ 
  private LayoutInflater mInflater; 
  private ArrayList<CustomOption> mOptions; 
  public CustomOptionAdapter(Context context, ArrayList<CustomOption> options) 
  { 
	  super(context, R.layout.custom_selector, options); 
	  mOptions = options; 
	  mInflater = LayoutInflater.from(context); 
  }

  @Override 
  public View getView(int position, View convertView, ViewGroup parent) 
  { 
	  // Inflating with a null parent means the layout's root size attributes from the XML are not
	  // applied to the row.
	  if (convertView == null) 
		  convertView = mInflater.inflate(R.layout.custom_selector, null); 
	  
		  CustomOption option = mOptions.get(position); 
		  
		  if (option != null) 
		  { 
			  ImageView i = (ImageView) convertView.findViewById(R.id.iv_icon); 
			  
			  i.setImageDrawable(option.icon); 
			  TextView t = (TextView) convertView.findViewById(R.id.tv_name); 
			  t.setText(option.title); 
			  t.setTextColor(option.colorText);
			  
			  // With a null font the text view keeps its current typeface, which for a reused row
			  // is whatever it had before.
			  if(option.font != null)
				  t.setTypeface(option.font);
			  
			  return convertView; 
			  } 
		  
		  return null; 
  }
}
