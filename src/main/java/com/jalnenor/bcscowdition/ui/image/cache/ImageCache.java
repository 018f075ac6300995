/*
 * Holds a cache's disk folder, which ImageCacheConfig.ImageCache sets in init.
 */
package com.jalnenor.bcscowdition.ui.image.cache;

import java.io.File;

/**
 * A named image cache: cacheFolder is its folder on disk, or null when the folder could not be
 * made.
 */
public class ImageCache {

    public File cacheFolder;
}
