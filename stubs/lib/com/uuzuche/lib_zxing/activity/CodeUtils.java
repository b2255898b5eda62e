/*
 * Stand-in for the lib_zxing QR scanning library (com.uuzuche.lib_zxing): fragment set-up and
 * the scan result callback.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 二维码扫描工具
 */
public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";

    /** 扫描结果回调 */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** 指定扫描界面使用的布局 */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }
}
