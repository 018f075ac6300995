/*
 * Ties an ImageCache to a stream of LoadTasks. loadImage answers from memory on the calling thread
 * when it can; otherwise it records the key as the newest request for that ImageView and starts a
 * task. The task waits while work is paused, tries the cache (memory, then disk), then the
 * subclass's processBitmap, storing what it decodes. Back on the UI thread, onPostExecute shows
 * the result only if the view still wants that key. Without addImageCache nothing is cached, and
 * flushCache is what writes decoded images to disk.
 */
package com.jalnenor.bcscowdition.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews on BackgroundTask's threads, through a memory and disk cache. Only
 * the newest request for an ImageView is shown, so recycled list rows keep their own image.
 */
public abstract class ImageWorker {

    /**
     * Gets false for null data, a failed decode, a task told to exit early, or a request replaced
     * by a newer one.
     */
    public interface ImageLoadCallback {
        void onLoadFinished(boolean success);
    }

    protected final Context context;
    private ImageCache imageCache;
    /**
     * Weak keys let views that their screens drop be collected; read and written by loadImage and
     * by onPostExecute, which runs on the UI thread.
     */
    private final Map<ImageView, String> requests = new WeakHashMap<>();
    private final Object pauseLock = new Object();
    /**
     * Guarded by pauseLock; tasks wait on that lock while it is set.
     */
    private boolean pauseWork = false;
    /**
     * Volatile because tasks read it outside pauseLock.
     */
    private volatile boolean exitTasksEarly = false;

    protected ImageWorker(Context context) {
        // Keeps the application context so the worker does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Decodes the image for data; called on a background thread.
     */
    protected abstract Bitmap processBitmap(String data);

    /**
     * The cache is kept in a retained fragment of the given manager, so it outlives a
     * configuration change.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCacheConfig.ImageCache config) {
        // The class name plus the config's name gives each named cache its own retained fragment.
        String tag = ImageCache.class.getName() + config.name;
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new RetainFragment();
            // commitAllowingStateLoss lets this run even after the activity's state has been
            // saved.
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        // A fragment that survived a configuration change already holds its cache, which is reused
        // with its memory contents; the new config is then not read.
        if (fragment.cache == null) {
            fragment.cache = new ImageCache(config);
        }
        imageCache = fragment.cache;
    }

    /**
     * A null data finishes at once without success.
     */
    public void loadImage(Object data, ImageView imageView, ImageLoadCallback callback) {
        if (data == null) {
            if (callback != null) {
                callback.onLoadFinished(false);
            }
            return;
        }
        // The string form of data is both the cache key and the path passed to processBitmap.
        String key = String.valueOf(data);
        RecyclingBitmapDrawable cached = imageCache == null ? null : imageCache.getFromMemory(key);
        if (cached != null) {
            // Dropping the pending request stops an older task for this view from replacing the
            // cached image when it finishes.
            requests.remove(imageView);
            show(imageView, cached);
            if (callback != null) {
                callback.onLoadFinished(true);
            }
            return;
        }
        // Replaces any earlier key for this view, so an earlier task's result is ignored in
        // onPostExecute.
        requests.put(imageView, key);
        new LoadTask(key, imageView, callback).executeOnExecutor(BackgroundTask.EXECUTOR);
    }

    /**
     * Writes the bitmap to path as a JPEG and keeps it in the memory cache under that path.
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The path later serves as the cache key, so loadImage with the same path hits memory.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Nothing is cached when the write fails.
            return;
        }
        if (imageCache != null) {
            // put marks the key unsaved, so the next flush also writes a PNG copy into the cache
            // folder.
            imageCache.put(path, new RecyclingBitmapDrawable(context.getResources(), bitmap));
        }
    }

    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                // notifyAll wakes every waiting task; each one checks pauseWork again in its loop.
                pauseLock.notifyAll();
            }
        }
    }

    /**
     * While set, waiting and new tasks end without decoding.
     */
    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
    }

    public void flushCache() {
        if (imageCache != null) {
            imageCache.flush();
        }
    }

    public void closeCache() {
        if (imageCache != null) {
            imageCache.close();
            // Later loads run without a cache until addImageCache is called again.
            imageCache = null;
        }
    }

    private static void show(ImageView imageView, RecyclingBitmapDrawable drawable) {
        Drawable previous = imageView.getDrawable();
        imageView.setImageDrawable(drawable);
        drawable.setDisplayed(true);
        // The previous != drawable check keeps a drawable that is set again from being marked as
        // no longer displayed.
        if (previous instanceof RecyclingBitmapDrawable && previous != drawable) {
            ((RecyclingBitmapDrawable) previous).setDisplayed(false);
        }
    }

    /**
     * One task per request; it holds its ImageView until it finishes.
     */
    private class LoadTask extends BackgroundTask<Void, Void, RecyclingBitmapDrawable> {
        private final String key;
        private final ImageView imageView;
        private final ImageLoadCallback callback;

        LoadTask(String key, ImageView imageView, ImageLoadCallback callback) {
            this.key = key;
            this.imageView = imageView;
            this.callback = callback;
        }

        @Override
        protected RecyclingBitmapDrawable doInBackground(Void... params) {
            synchronized (pauseLock) {
                // An interrupt ends the task with no image.
                while (pauseWork && !exitTasksEarly) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
            // Read once so the lookup and the put use the same cache.
            ImageCache cache = imageCache;
            if (exitTasksEarly) {
                return null;
            }
            // cache.get may read a file, which is why it runs here on the background thread and
            // not in loadImage.
            RecyclingBitmapDrawable drawable = cache == null ? null : cache.get(context, key);
            if (drawable == null) {
                // A null bitmap from processBitmap leaves the result null and nothing is cached.
                Bitmap bitmap = processBitmap(key);
                if (bitmap != null) {
                    drawable = new RecyclingBitmapDrawable(context.getResources(), bitmap);
                    if (cache != null) {
                        cache.put(key, drawable);
                    }
                }
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(RecyclingBitmapDrawable drawable) {
            // For example, a recycled row asks for "a" and then "b"; when the "a" task finishes
            // the map holds "b", so "a" is not shown and its callback gets false.
            boolean newest = key.equals(requests.get(imageView));
            if (newest) {
                requests.remove(imageView);
                if (drawable != null) {
                    show(imageView, drawable);
                }
            }
            if (callback != null) {
                // The callback is called even for a replaced request.
                callback.onLoadFinished(newest && drawable != null);
            }
        }
    }

    /**
     * Holds an image cache across configuration changes.
     */
    public static class RetainFragment extends Fragment {
        /**
         * Kept only because the instance is retained; it is never saved into a Bundle.
         */
        ImageCache cache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment survives configuration changes with its fields, so the same
            // cache comes back.
            setRetainInstance(true);
        }
    }
}
