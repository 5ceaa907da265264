package com.cyrelio.myphotosrestore;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;

/**
 * File helpers for the scanners.
 */
public class Utils {

    /**
     * The roots to walk: the primary external storage directory and each volume that /proc/mounts
     * lists directly under /storage. /storage/emulated and /storage/self only lead back to the
     * primary directory, so they are left out and nothing is counted twice.
     */
    public static HashSet<String> getExternalMounts() {
        HashSet<String> mounts = new HashSet<>();
        mounts.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length > 1 && parts[1].matches("/storage/(?!emulated$|self$)[^/]+")) {
                    mounts.add(parts[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mounts;
    }

    /**
     * True for a file whose name ends with an image extension, in any case.
     */
    public static boolean isImageFile(File file) {
        return file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }
}
