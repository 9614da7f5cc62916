/*
 * Adapts a list of AppItem into rows of layout_items_listapp, each showing the package's icon and
 * its data size in kilobytes. getView reuses convertView when one is given and inflates a new row
 * otherwise.
 */
package com.android.cooler.adapter;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cooler.model.AppItem;
import com.cybertech.cooler.R;

import java.util.List;

public class AppListAdapter extends ArrayAdapter<AppItem> {

	public AppListAdapter(Context context,int _resId, List<AppItem> items) {
		super(context,_resId, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.layout_items_listapp, null);

		}
		final AppItem item=getItem(position);
		// A null item returns the view untouched, so a recycled row keeps its previous content.
		if (item!= null) {
				ImageView imgIcon = v.findViewById(R.id.img_icon);
				if (imgIcon != null) {
					try {
						// The icon is looked up by package name and set as the view's background.
						// An unknown package leaves a recycled row showing its earlier icon.
						Drawable icon = this
								.getContext()
								.getPackageManager()
								.getApplicationIcon(item.getPackage());
						imgIcon.setBackgroundDrawable(icon);
					} catch (NameNotFoundException e) {

						e.printStackTrace();
					}
				}
				TextView tvDatasize =v.findViewById(R.id.tvDatasize);
				if(tvDatasize!=null){
					try {
						// 1536 bytes shows "1.5KB". An empty or
						// non-numeric size, as AppManagerActivity supplies with "", makes
						// parseLong throw, and the size view is hidden.
						Double size =  Long.parseLong(item.getDatasize())/1024.0;
						tvDatasize.setText(String.valueOf(size)+"KB");
						tvDatasize.setVisibility(View.VISIBLE);
					}catch(Exception e)
					{
						tvDatasize.setVisibility(View.GONE);
					}
				}
		}

		return v;
	}
}
