/*
 * Shows the Android release, the device model and whether an su binary is found, filling a
 * device-info layout once at construction. Only the two constructors that take attributes call
 * init; the one-argument constructor leaves the view empty.
 */
package com.android.cooler.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;

import java.io.File;

public class deviceInfoView extends RelativeLayout {
	private LayoutInflater inflater;
	private TextView versionText;
	private TextView modelText;
	private TextView rootedText;
	Context context;
	View inflatedView;

	public deviceInfoView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public deviceInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public deviceInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		inflatedView = inflater.inflate(R.layout.layout_deviceinfo,
				deviceInfoView.this, true);

		versionText = inflatedView.findViewById(R.id.tvVersion);
		modelText = inflatedView.findViewById(R.id.tvModel);
		rootedText = inflatedView.findViewById(R.id.tvRooted);

		// These values are read once, so the view does not change after it is built.
		versionText.setText(String.valueOf(android.os.Build.VERSION.RELEASE));
		modelText.setText(String.valueOf(android.os.Build.MODEL));

		// isRooted is static, so calling it through this uses no instance state.
		if (this.isRooted()) {
			rootedText.setText(R.string.yes);
		}else{
			rootedText.setText(R.string.no);
		}

	}

	private static boolean isRooted() {
		return findBinary("su");
	}

	/**
	 * Checks each directory in order for a file with the given name and returns true at the first
	 * one that exists; it tests only that the file exists, not whether it can be run.
	 */
	public static boolean findBinary(String binaryName) {
		boolean found = false;
		String[] places = { "/sbin/", "/system/bin/", "/system/xbin/",
				"/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
				"/system/bin/failsafe/", "/data/local/" };
		for (String where : places) {
			if (new File(where + binaryName).exists()) {
				found = true;
				break;
			}
		}
		return found;
	}

}
