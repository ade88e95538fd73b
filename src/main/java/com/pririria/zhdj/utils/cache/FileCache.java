/*
 * Builds a directory path from a name under the app's cache dir in CacheParams, and creates that
 * directory with any missing parents when a FileCache is made from it.
 */
package com.pririria.zhdj.utils.cache;

import android.content.Context;

import java.io.File;

/** A cache directory under the app's cache dir. */
public class FileCache {

    public FileCache(CacheParams cacheParams) {
        cacheParams.diskCacheDir.mkdirs();
    }

    public static class CacheParams {

        final File diskCacheDir;

        public CacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }
    }
}
