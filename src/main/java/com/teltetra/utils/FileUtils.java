/*
 * Static helpers for the external storage root with a trailing separator, a file existence test
 * and directory creation.
 */
package com.teltetra.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static File createSDDir(String dirPath) {
        File dir = new File(dirPath);
        // mkdirs also returns false when the directory already exists; its result is dropped and
        // the File is returned either way.
        dir.mkdirs();
        return dir;
    }
}
