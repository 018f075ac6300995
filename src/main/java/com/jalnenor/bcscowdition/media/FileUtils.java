/*
 * Builds paths under the app's folder in external storage, creates timestamped image or video File
 * objects there, and deletes files by path.
 */
package com.jalnenor.bcscowdition.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class FileUtils {

    private static final String TAG = "d";

    // mediaType: 1 = image, 2 = video
    public static File createMediaFile(Context context, int mediaType) {

        SimpleDateFormat dateFormat;
        File mediaFile;
        // The media directory is created if it is missing; null is returned when that fails.
        File storageDir = new File(getMediaDirectory(context));

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.d(TAG, "Failed to create directory " + storageDir.getPath());
                return null;
            }
        }

        dateFormat = new SimpleDateFormat("yyyyMMdd-HH_mm_ss");
        String timeStamp = dateFormat.format(new Date());
        if (mediaType == 1) {
            // Names follow yyyyMMdd-HH_mm_ss, so two calls within the same second get the same
            // name. The File is only a path and is not created on disk.
            mediaFile = new File(storageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (mediaType == 2) {
            mediaFile = new File(storageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            // Any mediaType other than 1 or 2 yields null.
            return null;
        }

        return mediaFile;
    }

    public static String getMediaDirectory(Context context) {
        return getStorageRoot(context) + "/Files/" + "img";
    }

    public static boolean deleteFile(String absoluteFilepath) {
        if (absoluteFilepath == null) return false;
        File file = new File(absoluteFilepath);
        // Returns false for a null path, a missing file or a failed delete.
        if (!file.exists()) return false;
        return file.delete();
    }

    public static String getStorageRoot(Context context) {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + File.separator;
    }
}
