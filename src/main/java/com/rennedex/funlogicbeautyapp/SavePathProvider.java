package com.rennedex.funlogicbeautyapp;

import java.io.File;

public class SavePathProvider {
    private static SavePathProvider instance;

    public static SavePathProvider getInstance() {
        if (instance == null) {
            instance = new SavePathProvider();
        }
        return instance;
    }

    /**
     * The folder for saved images, created if it is absent.
     */
    public String getSaveDir() {
        new File(StorageDirs.imageDir).mkdirs();
        return StorageDirs.imageDir;
    }
}
