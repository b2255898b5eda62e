/*
 * Computes the MD5 digest of a file as lowercase hex, reading it in 8 KB chunks so memory use does
 * not grow with the file size.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class EncryptUtil {

    /**
     * 文件内容的 MD5，32 位小写十六进制；读不了文件时返回 null
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff maps a negative byte into 0–255, and %02x pads to two digits;
                // byte -1 becomes "ff" and 10 becomes "0a", giving 32 characters for 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read and algorithm errors are printed and reported as null, so callers have to check
            // for null.
            e.printStackTrace();
            return null;
        }
    }
}
