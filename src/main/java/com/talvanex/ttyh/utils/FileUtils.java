package com.talvanex.ttyh.utils;

import android.os.Environment;

import java.io.File;

public final class FileUtils {
    public static String basePath;
    private static String tag;

    static {
    	 // Falls back to /mnt/sdcard/ unless external storage reports mounted. basePath always
    	 // ends with a separator.
    	 tag = "FileUtils";
    	 basePath = "/mnt/sdcard/";
        if(Environment.getExternalStorageState().equals("mounted")) {
            File file = Environment.getExternalStorageDirectory();
            basePath = (new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).toString();
        }
       
    }


    /**
     * Creates only the last directory level. mkdir's result is not checked, so the returned File
     * may not exist.
     */
    public static File getOrCreateDir(String s) {
        File file = new File((new StringBuilder(String.valueOf(basePath))).append(s).append(File.separator).toString());
        if(!file.exists())
            file.mkdir();
        return file;
    }
}
