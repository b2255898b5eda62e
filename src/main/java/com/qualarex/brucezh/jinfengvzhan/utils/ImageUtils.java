/*
 * Shrinks the JPEG size of a bitmap by lowering quality in steps of ten until it fits a kilobyte
 * limit, then decodes the bytes into a new bitmap.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具类
 */
public class ImageUtils {

    /**
     * 按 JPEG 质量逐步压缩，直到不超过 maxSizeKb（质量最低降到 10）
     */
    public static Bitmap compressImage(Bitmap image, int maxSizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division truncates, so 204,900 bytes counts as 200 KB. Once quality reaches 10
        // the loop stops, even if the image is still too big.
        while (baos.toByteArray().length / 1024 > maxSizeKb && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
