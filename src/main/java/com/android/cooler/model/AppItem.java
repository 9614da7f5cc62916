/*
 * Carries one app's package name and its cache and data sizes as text, fixed at construction
 * because nothing sets the fields afterwards; only the package name and the data size have
 * getters.
 */
package com.android.cooler.model;

/**
 * An installed app as the lists show it: its package name, and its cache and data sizes in bytes
 * as text, empty where the caller has none.
 */
public class AppItem {
	private String packageName;
	private String cacheSize;
	private String dataSize;

	public AppItem(String packageName, String cacheSize, String dataSize) {
		this.packageName = packageName;
		this.cacheSize = cacheSize;
		this.dataSize = dataSize;
	}

	public String getPackage() {
		return packageName;
	}

	public String getDatasize() {
		return dataSize;
	}
}
