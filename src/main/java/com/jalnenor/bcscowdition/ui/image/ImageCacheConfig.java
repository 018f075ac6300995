/*
 * Holds the settings ImageWorker builds an ImageCache from: a name, a disk folder under the app's
 * cache directory and a memory budget in kilobytes.
 */
package com.jalnenor.bcscowdition.ui.image;

import android.content.Context;

import java.io.File;

/**
 * Settings of the image caches.
 */
public class ImageCacheConfig {

    /**
     * One cache's name, folder and memory budget. The folder lies under the app's cache directory
     * and is named after the cache.
     */
    public static class ImageCache extends com.jalnenor.bcscowdition.ui.image.cache.ImageCache {

        /**
         * Also part of the tag ImageWorker gives the retained fragment, so each name gets its own
         * cache.
         */
        String name;
        /**
         * Defaults to a tenth of the heap, e.g. a 256 MB heap gives 26214 KB.
         */
        int memCacheSizeKb = Math.round(0.1f * Runtime.getRuntime().maxMemory() / 1024);

        public ImageCache(Context context, String name) {
            init(context, name);
        }

        /**
         * Makes the folder again if it is gone; cacheFolder stays null when that fails.
         */
        public void init(Context context, String name) {
            this.name = name;
            // Fully qualified because this nested class shadows the name of the cache class whose
            // static method is used.
            File folder = new File(com.jalnenor.bcscowdition.ui.image.ImageCache.getDiskCacheDir(context), name);
            // mkdirs only runs when the folder is not already a directory; if it fails, the cache
            // keeps no files.
            cacheFolder = folder.isDirectory() || folder.mkdirs() ? folder : null;
        }

        /**
         * The memory cache gets this share of the app's heap, e.g. 0.25 of 256 MB gives 64 MB.
         */
        public void setMemCacheSizePercent(float percent) {
            // Takes a fraction, not a percentage. The cache reads the budget when it is built, so
            // a change here does not resize an existing cache.
            memCacheSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
