/*
 * Scans a QR code with the zxing capture fragment and checks the user in to the activity whose id
 * the code holds. The fragment's callback routes to onScanResult or onScanFailed, which subclasses
 * may override; this version checks the code against the optional ActivityId extra, then sends the
 * attend request with the saved organizationId. A wrong code, a failed decode or a request error
 * shows a toast and restarts scanning after two seconds. Success sends two refresh broadcasts, may
 * open the activity detail screen, and ends with returnResult.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AttendScoreCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.AttendScoreRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import okhttp3.Call;

/**
 * 扫码签到：扫描活动二维码（内容为活动 id）后签到该活动。
 * 从活动页面进入（Orientation="Active"、带 ActivityId 或等待结果）时签到后返回该页面，
 * 从首页进入时签到后打开活动详情。结果带 result_type（1 成功，2 解析失败）与 result_string。
 */
public class CaptureActivity extends BaseActivity {

    private String orientation; // "Active": 从活动详情进入
    private String activityId; // 只签到这个活动，为空时不限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan layout goes into BaseActivity's content frame, so fl_scan_qr_code exists before
        // startScan runs.
        setContentView(R.layout.activity_scan_qrcode);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.title_scan_qrcode));
        // Both extras may be absent; with both null, only getCallingActivity decides later whether
        // the scan counts as coming from an activity screen.
        orientation = getIntent().getStringExtra("Orientation");
        activityId = getIntent().getStringExtra("ActivityId");
        startScan();
    }

    /**
     * 开始扫描：相机界面放入 fl_scan_qr_code
     */
    private void startScan() {
        // A new fragment on every call, so each rescan starts from a fresh camera view.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                onScanResult(result);
            }

            @Override
            public void onAnalyzeFailed() {
                onScanFailed();
            }
        });
        // replace rather than add keeps at most one capture fragment in the container across
        // rescans.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_qr_code, captureFragment).commit();
    }

    /**
     * 2 秒后重新扫描，先让提示显示
     */
    protected void rescan() {
        // new Handler() uses the looper of the thread that calls rescan, so startScan is posted
        // back to that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may leave during the two seconds; no new fragment transaction is
                // started on a finishing activity.
                if (!isFinishing()) {
                    startScan();
                }
            }
        }, 2000);
    }

    /**
     * 扫到二维码：签到其中的活动
     */
    protected void onScanResult(String result) {
        // Example: ActivityId "12" and scanned text "34" is rejected and rescanned; an empty or
        // null ActivityId lets any code through to the request.
        if (!TextUtils.isEmpty(activityId) && !activityId.equals(result)) {
            ToastUtil.shortToast(mContext, "非本活动，请扫描本活动的二维码！");
            rescan();
        } else {
            signInRequest(result);
        }
    }

    /**
     * 二维码解析失败
     */
    protected void onScanFailed() {
        ToastUtil.shortToast(mContext, "解析二维码失败");
        rescan();
    }

    /**
     * 签到请求：记录参加活动
     */
    private void signInRequest(final String result) {
        LoadDialog.show(mContext);
        // Falls back to an empty string when no organizationId was saved; the raw scan text is
        // sent as the activity id.
        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        action.getAttendScore(organizationId, result, new AttendScoreCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "非当前社区，扫描二维码失败！");
                rescan();
            }

            @Override
            public void onResponse(AttendScoreRes response, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "签到成功");
                sendBroadcast(new Intent("activeDetail")); // 刷新活动详情
                sendBroadcast(new Intent("RefreshIntegral")); // 刷新积分
                // Any one of three signs counts as coming from an activity screen: Orientation is
                // "Active", an ActivityId was given, or the caller used startActivityForResult so
                // getCallingActivity is non-null.
                boolean fromActive = "Active".equals(orientation) || !TextUtils.isEmpty(activityId)
                        || getCallingActivity() != null;
                if (!fromActive) { // 从首页扫码，打开活动详情
                    startActivity(new Intent(mContext, ActiveDetailActivity.class)
                            .putExtra("ActivityId", result).putExtra("type", 0));
                }
                // result_type 1 is returned whether or not the detail screen was opened, and the
                // screen closes either way.
                returnResult(1, result);
            }
        });
    }

    /**
     * 返回扫码结果并关闭
     */
    protected void returnResult(int resultType, String result) {
        // RESULT_OK is used for both success and decode failure; callers tell them apart by
        // result_type.
        setResult(RESULT_OK, new Intent().putExtra("result_type", resultType).putExtra("result_string", result));
        finish();
    }
}
