/*
 * Resolves a base directory on external storage once at class load, falling back to a fixed path
 * when storage is not mounted, and creates named subdirectories under it.
 */
package com.talvanex.ttyh.utils;

import android.os.Environment;

import java.io.File;

public final class FileUtils {
    public static String basePath;
    private static String tag;

    static {
    	 tag = "FileUtils";
    	 basePath = "/mnt/sdcard/";
        if(Environment.getExternalStorageState().equals("mounted")) {
            File file = Environment.getExternalStorageDirectory();
            basePath = file.getAbsolutePath() + File.separator;
        }
       
    }


    public static File getOrCreateDir(String s) {
        File file = new File(basePath + s + File.separator);
        // mkdir creates only the last level; the File is returned whether or not creation
        // succeeded.
        if(!file.exists())
            file.mkdir();
        return file;
    }
}
