/*
 * Deletes, reads and writes single Java-serialized objects in the app's private files directory.
 * readFile and writeFile take a bare name and build the path themselves, while deleteFile needs
 * the full path; AdManager uses both forms for the same cache file. Failures are logged and turned
 * into null from readFile or false from writeFile.
 */
package com.ad.adcoresdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {

    /**
     * 这方法是用来删除文件的
     *
     * @param FileName 文件名，包括路径
     */
    public static void deleteFile(String FileName) {
        File f = new File(FileName);
        // Missing paths and directories are left alone, and the result of delete is ignored.
        if (f.exists() && f.isFile()) {
            f.delete();
        }
    }

    /**
     * 读取磁盘文件
     *
     * @param context  上下文
     * @param fileName 文件名，不包括路径
     * @return 对象，可能返回空，返回对象类型要进行强制类型转换
     */
    public static Object readFile(Context context, String fileName) {
        Object obj = null;
        try {
            FileInputStream fi;
            String path = context.getFilesDir() + "/";
            // The doubled slash is normalized by File, so this names the same file that writeFile
            // and deleteFile use.
            String FileName = path + "/" + fileName;
            File file = new File(FileName);
            fi = new FileInputStream(file);
            try {
                ObjectInputStream oi = new ObjectInputStream(fi);
                // The caller must cast the result, so a class mismatch fails at the cast, not
                // here.
                obj = oi.readObject();
                oi.close();
            } finally {
                fi.close();
            }
        } catch (Exception e) {
            // A missing file, a corrupted stream or an unknown class all end here and return null.
            Logger.logError(e.toString());
        }
        return obj;
    }


    /**
     * 写文件
     *
     * @param context  程序上下文
     * @param fileName 文件名，注意，不包括路径
     * @param obj      要写的实际对象
     * @return 写入是否成功
     */
    public static boolean writeFile(Context context, String fileName, Object obj) {
        try {
            String path = context.getFilesDir() + "/";
            String FileName = path + "/" + fileName;
            File file = new File(FileName);
            if (!file.exists()) {
                // The result of createNewFile is ignored; the stream below would create the file
                // anyway.
                file.createNewFile();
            }
            try {
                // append is false, so the file is truncated and each write replaces the whole
                // previous object.
                FileOutputStream fo = new FileOutputStream(file, false);
                try {
                    ObjectOutputStream oo = new ObjectOutputStream(fo);
                    oo.writeObject(obj);
                    oo.close();
                } finally {
                    fo.close();
                }
                return true;
            } catch (Exception e) {
                Logger.logException(e);
                return false;
            }
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        }
    }
}
