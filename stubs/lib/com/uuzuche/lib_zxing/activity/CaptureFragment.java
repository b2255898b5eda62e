/*
 * Stand-in for the lib_zxing QR scanning library (com.uuzuche.lib_zxing): the capture
 * fragment. The camera is a device: its one frame is read from the image file named by the
 * system property "qrcode.frame" and decoded with zxing core whenever the fragment resumes.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫描界面：恢复时从“摄像头”取一帧并解析二维码
 */
public class CaptureFragment extends Fragment {

    /** 摄像头画面所在图片文件的系统属性名 */
    public static final String FRAME_PROPERTY = "qrcode.frame";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    // 摄像头是否在取景
    private boolean scanning;

    /** 设置扫描结果回调 */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        scanning = true;
        String path = System.getProperty(FRAME_PROPERTY);
        final Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null) {
            // 没有画面，什么也扫不到
            return;
        }
        // The frame is decoded right here on the main thread, once per resume. The lib_zxing
        // fragment keeps decoding camera preview frames on a separate thread until one yields a
        // code.
        final String result = decode(frame);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 结果送达前摄像头已关闭则丢弃
                if (!scanning || analyzeCallback == null) {
                    return;
                }
                scanning = false;
                if (result == null) {
                    analyzeCallback.onAnalyzeFailed();
                } else {
                    analyzeCallback.onAnalyzeSuccess(frame, result);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        scanning = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanning = false;
    }

    /** 用 zxing 解析图片中的条码，解析不出时返回 null */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
