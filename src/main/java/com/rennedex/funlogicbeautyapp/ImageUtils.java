package com.rennedex.funlogicbeautyapp;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes the bitmap as JPEG to path + ".jpg", creating the folders, and returns the written
     * path. The flag changes nothing (its one caller passes false).
     */
    public static String saveBitmap(String path, boolean flag, Bitmap bitmap) throws IOException {
        File file = new File(path + ".jpg");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }
}
