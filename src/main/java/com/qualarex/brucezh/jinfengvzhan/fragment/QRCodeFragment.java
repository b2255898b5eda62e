/*
 * Shows a ZXing capture screen and turns a scanned code into an attendance check-in. initView
 * places a new CaptureFragment into fl_scan_qr_code, and its analyze callback sends the
 * organization id and the scanned text to getAttendScore. On success the text is used as an int
 * activity id to open ActiveDetailActivity2, and SELECT_FRAGMENT is broadcast. On error a toast is
 * shown and the scanner is rebuilt after 2000 ms.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.entity.CommentBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CommentCallback;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import okhttp3.Call;

public class QRCodeFragment extends Fragment {

    private CaptureFragment captureFragment;
    private MainActivity activity;
    private String memberId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_scan_qrcode, null);

        // init runs first because it sets activity, which the analyze callback and the permission
        // check use.
        init();
        initView();

        return view;
    }

    private void init() {
        activity = (MainActivity) getActivity();
        memberId = (String) UtilSP.get(activity, "memberid", "");
        // 未授权相机时申请，授权后由 MainActivity 的 onRequestPermissionsResult(12) 打开扫码界面
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 12);
        }
    }

    private void initView() {
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // Uses the host activity's fragment manager, so the capture fragment lives in the
        // activity's container, and each call swaps in a fresh instance for the previous one.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_qr_code, captureFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the scanner on every resume. On first display initView has already run from
        // onCreateView, so the capture fragment is replaced once more here.
        initView();
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            LoadDialog.show(getActivity());
            // Sends the stored organization id and the raw scanned text. Any failure gives the
            // same community-mismatch toast.
            activity.getAction().getAttendScore((String) UtilSP.get(activity, "organizationId", ""), result, new CommentCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LoadDialog.dismiss(activity);
                    ToastUtil.shortToast(activity, "非当前社区，扫描二维码失败！");
                    // After 2000 ms a fresh capture fragment is installed so another code can be
                    // scanned.
                    activity.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    }, 2000);
                }

                @Override
                public void onResponse(CommentBean response, int id) {
                    LoadDialog.dismiss(activity);
                    ToastUtil.shortToast(activity, "签到成功");
                    Intent intent = new Intent(activity, ActiveDetailActivity2.class);
                    // Expects the scanned text to be a decimal integer id, for example "123"
                    // becomes 123.
                    int activityId = Integer.parseInt(result);
                    intent.putExtra("ActivityId", activityId);
                    startActivity(intent);
                    getActivity().sendBroadcast(new Intent("SELECT_FRAGMENT"));
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
            // Only a toast is shown here; the scanner is not rebuilt.
            ToastUtil.shortToast(activity, "解析二维码失败");
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Calls the capture fragment's onDestroy directly when this fragment stops; onResume later
        // installs a new instance.
        if(captureFragment != null) {
            captureFragment.onDestroy();
        }
    }
}
