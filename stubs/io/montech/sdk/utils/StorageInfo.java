/*
 * Stand-in for the maker's SDK, which no registry serves, written from its callers: the free and
 * total bytes of one storage.
 */
package io.montech.sdk.utils;

public class StorageInfo {
    public long free;
    public long total;
}
