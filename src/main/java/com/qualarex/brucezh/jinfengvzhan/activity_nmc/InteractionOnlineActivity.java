/*
 * Hosts a two-page pager of question and help lists, with a header that both switches pages and
 * shows which page is active. The icon on the help page opens a RequestDialog, after a runtime
 * check for audio-recording permission. The dialog calls back into onSubmit, which checks the
 * input and builds a parameter map. If a voice recording exists, it is uploaded first and its
 * returned URL is added to the map; the map is then sent to the question or help endpoint, and a
 * RefreshEvent is posted on success. Photos taken through TakePhotoUtil are uploaded and their URL
 * is passed back to the same dialog.
 */
package com.qualarex.brucezh.jinfengvzhan.activity_nmc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.BaseActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter.SubPagerAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.UploadBean;
import com.qualarex.brucezh.jinfengvzhan.fragment_nmc.QuestionFragment;
import com.qualarex.brucezh.jinfengvzhan.fragment_nmc.RequestHelpFragment;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SubmitQuestionCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UploadExamImageCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubmitQuestionRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.UploadExamImageRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.PermissionUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.RequestDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.event.RefreshEvent;
import com.qualarex.brucezh.jinfengvzhan.utils.listener.SampleOnPageChangeListener;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.TakePhotoUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 互动提交问题
 */
public class InteractionOnlineActivity extends BaseActivity implements View.OnClickListener, RequestDialog.SubmitListener, TakePhotoUtil.OnTakePhotoListener, PermissionUtil.OnRequestPermissionListener {

    private TextView tvQuestion;
    private TextView tvHelp;
    private ViewPager mViewPager;
    private ImageView ivQuestion;
    /**
     * Set in init() to this activity, and used for colours, toasts and the loading dialog.
     */
    private Context mContext;
    private RelativeLayout rlQuestionTitle;
    /**
     * Created anew each time showRequestDialog runs, and later used by submit and image-upload
     * callbacks to dismiss it or show an image. Those callbacks therefore depend on the dialog
     * having been opened first.
     */
    private RequestDialog mRequestDialog;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * Replaced by AppUtils.getMyUUID() whenever the dialog is opened. It then serves as both the
     * submitted "Id" and the key in every UploadBean, so the uploaded photo, the voice file and
     * the record share one value.
     */
    private String uuid = "1234";
    public static final int REFRESH_CODE_QUESTION = 0;
    public static final int REFRESH_CODE_HELP = 0;
    private String voiceUrl;
    /**
     * Stored in onSubmit so that the asynchronous voice-upload callback can later choose between
     * the question and help endpoints.
     */
    private int type;
    /**
     * 录音权限请求码
     */
    private static final int PERMISSION_RECORDER_REQUEST_CODE = 0x01;
    /**
     * Recreated on every showRequestDialog call; onRequestPermissionsResult forwards results to it
     * when it is non-null.
     */
    private PermissionUtil mPermissionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_online);
        init();
        initTitle();
        initView();
        initViewPager();
    }

    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        mContext = this;
    }

    private void initTitle() {
        getTvTitleMiddle().setText(getString(R.string.interaction_online));
    }

    private void initView() {
        tvQuestion = (TextView) findViewById(R.id.tv_interac_question);
        tvHelp = (TextView) findViewById(R.id.tv_interac_request_help);
        mViewPager = (ViewPager) findViewById(R.id.vp_interac_container);
        ivQuestion = (ImageView) findViewById(R.id.iv_interac_question);
        rlQuestionTitle = (RelativeLayout) findViewById(R.id.rl_interac_question_title);

        tvHelp.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);
        rlQuestionTitle.setOnClickListener(this);
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        /*添加问题类fragment*/
        fragmentList.add(new QuestionFragment());
        /*添加求助类fragment*/
        fragmentList.add(new RequestHelpFragment());

        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild either list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new SubPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps the header colours and icon in step when the user swipes instead of tapping a
        // header tab.
        mViewPager.addOnPageChangeListener(new SampleOnPageChangeListener() {
            @Override
            public void onPageSelect(int position) {
                changeTitleStatus(position);
            }
        });

        // Item 0 is already current, so changeTitleStatus is also called directly to style the
        // header at start-up without relying on a page-change callback.
        mViewPager.setCurrentItem(0, false);
        changeTitleStatus(0);
    }

    /**
     * Position 0 highlights the question tab and hides the add icon. Any other position highlights
     * the help tab and shows the icon, so the icon can only be tapped on the help page.
     */
    private void changeTitleStatus(int position) {
        if (position == 0) {
            tvQuestion.setTextColor(ContextCompat.getColor(mContext, R.color.interac_question_select));
            tvHelp.setTextColor(ContextCompat.getColor(mContext, R.color.interac_question_normal));

            ivQuestion.setVisibility(View.GONE);
        } else {
            tvQuestion.setTextColor(ContextCompat.getColor(mContext, R.color.interac_question_normal));
            tvHelp.setTextColor(ContextCompat.getColor(mContext, R.color.interac_question_select));

            ivQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_interac_question_title:
                // The pager is moved without animation, and the header is restyled directly
                // instead of waiting for the listener.
                mViewPager.setCurrentItem(0, false);
                changeTitleStatus(0);
                break;
            case R.id.tv_interac_request_help:
                mViewPager.setCurrentItem(1, false);
                changeTitleStatus(1);
                break;
            case R.id.iv_interac_question:
                // The icon is visible only on the help page, so it opens the dialog in its help
                // mode (1).
                showRequestDialog(1);

                break;
        }
    }

    /**
     * When the permission is missing, the dialog is not shown here. Instead, onPermissionGranted
     * calls this method again with the pager's current item, and that later call, now granted,
     * reaches showDialog.
     */
    private void showRequestDialog(int currentItem) {
        uuid = AppUtils.getMyUUID();
        mRequestDialog = new RequestDialog(InteractionOnlineActivity.this, InteractionOnlineActivity.this);
        mPermissionUtil = new PermissionUtil();
        // Runtime permission checks exist only from API 23; below that, permissions granted at
        // install are assumed and the dialog opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Only RECORD_AUDIO is checked, but the two storage permissions are requested with
                // it in the same prompt.
                mPermissionUtil.requestPermissions(
                        InteractionOnlineActivity.this, PERMISSION_RECORDER_REQUEST_CODE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                mPermissionUtil.setOnRequestPermissionListener(InteractionOnlineActivity.this);
            } else {
                mRequestDialog.showDialog(currentItem);
            }
        } else {
            mRequestDialog.showDialog(currentItem);
        }
    }

    @Override
    public void onSubmit(int type, String title, String html, String recordPath, String recordDuration) {
        String createDate = DateUtil.getCurrentDate();
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(html)) {
                params.put("Title", title);
                params.put("Id", uuid);
                params.put("Html", html);
                params.put("CreatedDate", createDate);

                if (!TextUtils.isEmpty(recordDuration)) {
                    // The duration must be a plain integer string, since Integer.parseInt throws
                    // on anything else. For example, "15" is parsed and written back as "15".
                    int duration = Integer.parseInt(recordDuration);
                    params.put("Duration", duration + "");
                }

                // Any type other than 0 or 1 is stored but starts no request and shows no loading
                // dialog.
                this.type = type;
                /*提交问题*/
                if (type == 0) {
                    submitQuestionRequest(params, recordPath);
                } else if (type == 1) {
                    /*提交求助*/
                    submitHelpRequest(params, recordPath);
                }

            } else {
                Toast.makeText(mContext, getString(R.string.content_null), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.title_null), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交求助
     */
    private void submitHelpRequest(Map<String, String> params, String recordPath) {
        // The loading dialog shown here is dismissed by whichever callback ends the chain, whether
        // the upload fails or the final submit succeeds or fails.
        LoadDialog.show(mContext);

        // Without a recording, the map goes straight to submitHelp. Otherwise, uploadRecordVoice
        // adds "VoiceUrl" and then routes on the stored type.
        if (TextUtils.isEmpty(recordPath)) {
            submitRequest(params);
        } else {
            uploadRecordVoice(params, recordPath);
        }
    }

    /**
     * 提交问题
     */
    private void submitQuestionRequest(Map<String, String> params, String recordPath) {
        LoadDialog.show(mContext);
        if (TextUtils.isEmpty(recordPath)) {
            submitQuestionData(params);
        } else {
            uploadRecordVoice(params, recordPath);
        }
    }

    private void submitQuestionData(Map<String, String> params) {
        // A null response dismisses only the loading dialog. The request dialog stays open and no
        // toast or refresh event is produced.
        action.submitQuestion(params, new SubmitQuestionCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.submit_question_fail));
            }

            @Override
            public void onResponse(SubmitQuestionRes response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    /*提交问题成功*/
                    ToastUtil.shortToast(mContext, getString(R.string.submit_question_success));
                    mRequestDialog.dismissDialog();

                    // Subscribers receive REFRESH_CODE_QUESTION so they can reload their list
                    // after a successful submit.
                    EventBus.getDefault().post(new RefreshEvent(REFRESH_CODE_QUESTION));
                }
            }
        });
    }

    /**
     * 提交语音
     */
    private void uploadRecordVoice(final Map<String, String> params, String recordPath) {
        // Both callers pass only a non-empty path, so this guard never skips an upload that was
        // started from them.
        if (!TextUtils.isEmpty(recordPath)) {
            UploadBean bean = new UploadBean(uuid, "3", "Helps");
            File voice = new File(recordPath);
            // The params map is final because the callback adds "VoiceUrl" to the same map that is
            // then submitted.
            getAction().uploadFile(voice, bean, ".aac", new UploadExamImageCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, getString(R.string.upload_voice_fail));
                }

                @Override
                public void onResponse(UploadExamImageRes response, int id) {
                    // Only the first returned file path is used. A null or empty file list is
                    // treated like a network error, which dismisses loading and reports the voice
                    // upload failure.
                    if (response != null && response.getFiles() != null && response.getFiles().size() > 0) {
                        voiceUrl = response.getFiles().get(0);
                        params.put("VoiceUrl", voiceUrl);
                        // Reads the type field stored in onSubmit, because the upload completes
                        // asynchronously after that method has returned.
                        if (type == 0) {
                            submitQuestionData(params);
                        } else {
                            submitRequest(params);
                        }
                    } else {
                        LoadDialog.dismiss(mContext);
                        ToastUtil.shortToast(mContext, getString(R.string.upload_voice_fail));
                    }
                }
            });
        }
    }

    /**
     * 提交请求
     */
    private void submitRequest(Map<String, String> params) {
        // Mirrors submitQuestionData but posts to submitHelp. The same fail and success strings
        // are reused for toasts.
        action.submitHelp(params, new SubmitQuestionCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.submit_question_fail));
            }

            @Override
            public void onResponse(SubmitQuestionRes response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    /*提交成功*/
                    ToastUtil.shortToast(mContext, getString(R.string.submit_question_success));
                    mRequestDialog.dismissDialog();

                    // A RefreshEvent carrying REFRESH_CODE_HELP is posted after a successful help
                    // submit.
                    EventBus.getDefault().post(new RefreshEvent(REFRESH_CODE_HELP));
                }
            }
        });
    }

    @Override
    public void onTakePhoto() {
        // A new TakePhotoUtil is made on each request, and it stays referenced so that permission
        // and activity results can be forwarded to it.
        mTakePhotoUtil = new TakePhotoUtil(InteractionOnlineActivity.this, InteractionOnlineActivity.this);
        mTakePhotoUtil.showPhotoDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to both helpers, each of which receives every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mTakePhotoUtil != null) {
            mTakePhotoUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (mPermissionUtil != null) {
            mPermissionUtil.onRequestPermissionsResult(InteractionOnlineActivity.this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the latest TakePhotoUtil receives camera or gallery results; before the first photo
        // request, results are ignored here.
        if (mTakePhotoUtil != null) {
            mTakePhotoUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTakeImage(String imagePath, Bitmap bitmap) {
        uploadImage(imagePath);
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String imagePath) {
        LoadDialog.show(mContext);
        // Uses the same uuid as the submission, so the image is stored under the record being
        // written.
        UploadBean bean = new UploadBean(uuid, "0", "Helps");
        getAction().uploadFile(new File(imagePath), bean, ".jpg", new UploadExamImageCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.upload_image_fail));
            }

            @Override
            public void onResponse(UploadExamImageRes response, int id) {
                LoadDialog.dismiss(mContext);
                // When the response is null or lists no files, loading is dismissed without any
                // message.
                if (response != null) {
                    List<String> files = response.getFiles();
                    if (files != null && files.size() > 0) {
                        mRequestDialog.showUploadSuccessImage(files.get(0));
                        // The local image is deleted only after a successful upload, and the
                        // result of delete() is ignored.
                        new File(imagePath).delete();
                    }
                }

            }
        });
    }

    @Override
    public void onPermissionGranted() {
        // Reopens the dialog for the page now showing, completing the deferred showRequestDialog
        // call.
        showRequestDialog(mViewPager.getCurrentItem());
    }

    @Override
    public void onPermissionDenied() {
    }
}
