/*
 * Stand-in for the maker's SDK, which no registry serves, written from its callers: the free and
 * total space of the removable card and of internal storage, from the file system's figures.
 */
package io.montech.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageHelper {
    /** The removable card's space, or null when no removable card is mounted. */
    public static StorageInfo getSDCardInfo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return null;
        }
        return spaceOf(Environment.getExternalStorageDirectory());
    }

    public static StorageInfo getSystemSpaceInfo(Context context) {
        return spaceOf(Environment.getDataDirectory());
    }

    /** A readable size, such as "1.5 GB". */
    public static String convertStorage(long size) {
        long kb = 1024, mb = kb * 1024, gb = mb * 1024;
        if (size >= gb) return String.format("%.1f GB", (float) size / gb);
        if (size >= mb) return String.format("%.1f MB", (float) size / mb);
        if (size >= kb) return String.format("%.1f KB", (float) size / kb);
        return size + " B";
    }

    private static StorageInfo spaceOf(File path) {
        StatFs stat = new StatFs(path.getPath());
        StorageInfo info = new StorageInfo();
        info.free = stat.getAvailableBytes();
        info.total = stat.getTotalBytes();
        return info;
    }
}
