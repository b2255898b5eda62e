/*
 * Reuses the capture screen but skips the check-in: a decoded code returns type 1 with its text, a
 * failed decode returns type 2 with an empty string, and both close the screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

/**
 * 扫描二维码：只把扫描结果返回给调用界面，由调用界面签到
 */
public class ScanQRCodeActivity extends CaptureActivity {

    @Override
    protected void onScanResult(String result) {
        returnResult(1, result);
    }

    @Override
    protected void onScanFailed() {
        returnResult(2, "");
    }
}
