/*
 * Gives the external storage root, and saves or deletes files there by path.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * SD 卡文件工具类
 */
public class SDCardHelper {

    /**
     * SD 卡根目录
     */
    public static String getSDCardBaseDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 把图片按 JPEG 存到 dir 文件夹下的 fileName，文件夹不存在时先创建
     */
    public static void saveBitmapSDCard(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // try-with-resources closes the stream even if compress throws; quality 100 keeps full
        // JPEG quality.
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Write errors are printed and swallowed, so the caller is not told that the file was
            // not saved.
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public static void removeFileFromSDCard(String filePath) {
        // The boolean result of delete is dropped, so a missing file or a failed delete passes
        // without notice.
        new File(filePath).delete();
    }
}
