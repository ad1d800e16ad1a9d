/*
 * Fixed paths for a folder under external storage and its temp and image subfolders, computed once
 * when the class loads.
 */
package com.rennedex.funlogicbeautyapp;

import android.os.Environment;

public class StorageDirs {
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/StickerCamera";
    public static final String tempDir = rootDir + "/temp";
    public static final String imageDir = rootDir + "/image";
}
