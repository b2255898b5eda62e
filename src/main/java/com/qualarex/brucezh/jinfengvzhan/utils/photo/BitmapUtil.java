/*
 * Image helpers. saveImage decodes a file and writes it again as JPEG under Const.DATA_PATH.
 * saveToSdCard passes a bitmap to SDCardHelper under a timestamp name. zoom returns a scaled copy.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.qualarex.brucezh.jinfengvzhan.utils.Const;
import com.qualarex.brucezh.jinfengvzhan.utils.SDCardHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩、缩放和保存工具类
 */
public class BitmapUtil {

    /**
     * 把 srcPath 的图片按 JPEG 质量 quality 压缩，存成 Const.DATA_PATH 下的 fileName
     */
    public static void saveImage(String srcPath, String fileName, int quality) {
        // Decodes at full resolution. A file that cannot be read or is not an image gives null,
        // and nothing is written.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        File dir = new File(Const.DATA_PATH);
        if (!dir.exists()) {
            // Creates any missing parent folders before the stream opens.
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // quality runs from 0 to 100; higher values give larger files and less loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把图片存到 Const.DATA_PATH 下一个以时间命名的文件，返回文件路径
     */
    public static String saveToSdCard(Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        SDCardHelper.saveBitmapSDCard(Const.DATA_PATH, fileName, bitmap);
        return Const.DATA_PATH + fileName;
    }

    /**
     * 把图片缩放到给定的宽高
     */
    public static Bitmap zoom(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // The float casts avoid integer division. A 200x100 bitmap zoomed to 100x100 gets scales
        // of 0.5 and 1.0, where int math would give 0 and 1.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // With filter set to true, the pixels are filtered while they are scaled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
