/*
 * Turns the package manager's list of installed packages into one PackageEntry per package,
 * holding only the package name, so a caller can then ask for each package's sizes by name.
 */
package com.android.cooler.scanner;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

/**
 * Lists the installed packages, one entry each, for the size requests of CleankJunkActivity.
 */
public class PackageSizeScanner {
    private Context context;

    public PackageSizeScanner(Context context) {
        this.context = context;
    }

    public ArrayList<PackageEntry> getPackages() {
        ArrayList<PackageEntry> entries = new ArrayList<>();
        // Flags 0 asks for no extra package details, since only packageName is read; the list is
        // fetched anew from the context on every call, so packages installed since the last call
        // appear.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            PackageEntry entry = new PackageEntry();
            entry.packageName = info.packageName;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * A bare holder with a public mutable field, filled only with the package name by getPackages.
     */
    public static class PackageEntry {
        public String packageName;
    }
}
