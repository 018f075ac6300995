/*
 * Keeps decoded images in an LRU memory cache measured in kilobytes and mirrors them to PNG files
 * named by the key's hash. Reads try memory, then disk; put only records the key as unsaved, and
 * flush writes those keys' bitmaps out. Entries leaving memory get setCached(false), so
 * RecyclingBitmapDrawable knows the cache no longer holds them. Every access is synchronized on
 * the cache object, so background tasks and the UI thread can share one instance.
 */
package com.jalnenor.bcscowdition.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Memory cache of decoded images, backed by files in the cache folder of its settings. New entries
 * reach the disk when the cache is flushed.
 */
public class ImageCache {

    private final ImageCacheConfig.ImageCache config;
    private final LruCache<String, RecyclingBitmapDrawable> memoryCache;
    /**
     * Keys put since the last flush; disk hits are not added because their file already exists.
     */
    private final Set<String> unsaved = new HashSet<>();

    ImageCache(ImageCacheConfig.ImageCache config) {
        this.config = config;
        // The budget is in kilobytes to match sizeOf, and kept at least 1 because LruCache rejects
        // a maximum size of zero or less.
        memoryCache = new LruCache<String, RecyclingBitmapDrawable>(Math.max(1, config.memCacheSizeKb)) {
            @Override
            protected int sizeOf(String key, RecyclingBitmapDrawable value) {
                // For example, a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes, counted as 3906;
                // tiny bitmaps still count as 1.
                return Math.max(1, value.getBitmap().getByteCount() / 1024);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, RecyclingBitmapDrawable oldValue,
                                        RecyclingBitmapDrawable newValue) {
                // Runs on eviction, removal and replacement alike, so every entry that leaves
                // memory is marked as no longer cached.
                oldValue.setCached(false);
            }
        };
    }

    /**
     * The folder that the app's image caches live in, or null when the app has none.
     */
    public static File getDiskCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Memory only, with no file access, so the UI thread can call it.
     */
    synchronized RecyclingBitmapDrawable getFromMemory(String key) {
        return memoryCache.get(key);
    }

    /**
     * Looks in memory first, then on disk; a disk hit is kept in memory.
     */
    synchronized RecyclingBitmapDrawable get(Context context, String key) {
        RecyclingBitmapDrawable drawable = memoryCache.get(key);
        File file = fileFor(key);
        // The file is only read on a memory miss; a file that fails to decode leaves the result
        // null.
        if (drawable == null && file != null && file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                drawable = new RecyclingBitmapDrawable(context.getResources(), bitmap);
                // Marked cached and kept in memory, but not added to unsaved, as its file is
                // already on disk.
                drawable.setCached(true);
                memoryCache.put(key, drawable);
            }
        }
        return drawable;
    }

    synchronized void put(String key, RecyclingBitmapDrawable drawable) {
        drawable.setCached(true);
        memoryCache.put(key, drawable);
        unsaved.add(key);
    }

    /**
     * Writes the entries that are not on disk yet into the cache folder.
     */
    public synchronized void flush() {
        for (String key : unsaved) {
            // A key evicted from memory before the flush has no bitmap left to write and is
            // skipped.
            RecyclingBitmapDrawable drawable = memoryCache.get(key);
            File file = fileFor(key);
            if (drawable == null || file == null) {
                continue;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect on the output.
                drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A partly written file is removed so that get will not find it.
                file.delete();
            }
        }
        unsaved.clear();
    }

    public synchronized void close() {
        flush();
        // Flushes first so unsaved entries reach the disk before evictAll marks every entry
        // uncached.
        memoryCache.evictAll();
    }

    private File fileFor(String key) {
        File folder = config.cacheFolder;
        // With no folder the cache works from memory alone. For example, key "a" has hash code 97
        // and maps to "61.png".
        return folder == null ? null : new File(folder, Integer.toHexString(key.hashCode()) + ".png");
    }
}
