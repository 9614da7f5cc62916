/*
 * Adapts AppItem entries into rows of layout_items_remove showing each package's icon and label;
 * tapping a row opens the system application-details screen for that package. The Context given to
 * the constructor is kept to launch that screen. It is also used to read the installed APK's size,
 * which is only written to standard output.
 */
package com.android.cooler.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.cooler.model.AppItem;
import com.cybertech.cooler.R;

import java.io.File;
import java.util.List;

public class AppRemoveAdapter extends ArrayAdapter<AppItem> {

	private Context context;
	public AppRemoveAdapter(Context context,int _resId, List<AppItem> items) {
		super(context,_resId, items);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.layout_items_remove, null);

		}
		final AppItem item=getItem(position);
		if (item!= null) {
			ImageView imgIcon = v.findViewById(R.id.img_icon);
				if (imgIcon != null) {
					try {
						Drawable icon = this
								.getContext()
								.getPackageManager()
								.getApplicationIcon(item.getPackage());
						imgIcon.setBackgroundDrawable(icon);
					} catch (


						NameNotFoundException e) {

						e.printStackTrace();
					}
				}
				TextView tvName =v.findViewById(R.id.tvAppname);
				if(tvName!=null){
					PackageManager packageManager = this.getContext().getPackageManager();
					ApplicationInfo applicationInfo = null;
					try {
						applicationInfo = packageManager.getApplicationInfo(item.getPackage(), 0);
					} catch (final NameNotFoundException e) {

					}
					// Uses the label from PackageManager, or the raw package name when
					// getApplicationInfo failed and applicationInfo stayed null.
					final String title = (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : item.getPackage());

					tvName.setText(title);
				}
			LinearLayout ll = v.findViewById(R.id.rl);
			// A new listener is set on every getView call, so a recycled row opens the settings
			// page of the item it now shows.
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// NEW_TASK is needed because the stored context need not be an Activity;
					// AppManagerActivity passes the application context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.parse("package:" + item.getPackage()));
					context.startActivity(intent);
				}
			});

			PackageManager pm= this.context.getPackageManager();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(item.getPackage(), 0);
				// Reads the byte length of the file at publicSourceDir; the value is only printed
				// to standard output.
				File file= new File(appInfo.publicSourceDir);
				long size = file.length();
				System.out.println(item.getPackage()+"Size "+size);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return v;
	}
}
