/*
 * Shows one question or help request with its comment list, plays the voice clips attached to the
 * question and to each comment, and lets the user post a comment with an optional recording and
 * image. The launching intent picks the mode. A question or help bean may come in as a
 * serializable extra, or an exam id may arrive that must be fetched first. Each mode runs
 * initTitle, initView (which calls handleUI) and initData in that order, so the views exist before
 * comments are loaded into them. A submission goes from onSubmit through an optional voice upload
 * to the submit endpoint, then reloads the list; the field type (3 or 4) selects endpoints, upload
 * owner and the extras passed to comment detail.
 */
package com.qualarex.brucezh.jinfengvzhan.activity_nmc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.BaseActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter_nmc.QuestionCommentAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.UploadBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ExamCommentsCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ExamCommentsListCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.GetSingleQuestionCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.HelpCommentsCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UploadExamImageCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsListRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.HelpCommentsRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.InteracHelpRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.QuestionRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.UploadExamImageRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.HtmlUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.PermissionUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.RecordPlayUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.RecordPlayUtil2;
import com.qualarex.brucezh.jinfengvzhan.utils.RequestDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.SDCardHelper;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.event.RefreshEvent;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.TakePhotoUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.MyLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 该 Activity 有两个意图：
 * 1.从考核问答列表页显示问答详情；
 * 2.从考核求助问答列表页显示求助问答详情.
 */

public class InteractionDetailActivity extends BaseActivity implements View.OnClickListener,
        QuestionCommentAdapter.QuestionCommentItemClickListener,
        RequestDialog.SubmitListener,
        PermissionUtil.OnRequestPermissionListener,
        TakePhotoUtil.OnTakePhotoListener,
        RecordPlayUtil2.OnTimeCountDownListener {

    /**
     * Extra key holding one of the FLAG_FROM_* values below; FLAG_DATA is the key of the
     * serializable bean for the question and help modes.
     */
    public static final String INTENT_FLAG = "Interaction";
    /**
     * Passed to PermissionUtil when asking for recording and storage access, and handed back to it
     * in onRequestPermissionsResult.
     */
    private static final int PERMISSION_RECORDER_REQUEST_CODE = 0x112;
    public static final String FLAG_DATA = "data";
    public static final int FLAG_FROM_QUESTION = 1;
    public static final int FLAG_FROM_HELP = 2;
    public static final int FLAG_FROM_JPUSH = 3;
    /**
     * Defaults to the question mode, the same default init uses when the extra is absent.
     */
    private int from_flag = FLAG_FROM_QUESTION;
    /**
     * Set in the question and FLAG_FROM_JPUSH modes; in the latter it stays null until
     * getSingleExam gets its response. mHelpBean is set only in the help mode.
     */
    private QuestionRes.DataBean mDataBean;
    private InteracHelpRes.DataBean mHelpBean;
    /**
     * Backs the comment adapter; showData replaces it with each loaded list, and clicks index into
     * it by adapter position.
     */
    private List<ExamCommentsListRes.DataBean> mDataList;
    /**
     * 3 in the question and FLAG_FROM_JPUSH modes, 4 in the help mode; it is handed to
     * RequestDialog and comes back as the type argument of onSubmit.
     */
    private int type;
    private RequestDialog mRequestDialog;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llAudioContainer;
    private TextView tvAudioDuration;
    private TextView tvAudioPlay;
    private RecordPlayUtil mRecordPlayUtil;
    private PermissionUtil mPermissionUtil;
    private RecyclerView rvCommentList;
    private QuestionCommentAdapter mAdapter;
    private TextView tvPlay;
    /**
     * True when the last comment play click was a stop, so onTick and onFinish leave that row's
     * time label alone.
     */
    private boolean pause;
    /**
     * The time label of the comment row last clicked; tvPlay is that row's button. The countdown
     * callbacks write to them.
     */
    private TextView tvTime;
    /**
     * Full length in seconds of the comment being played, written back into its label when
     * playback ends.
     */
    private String duration;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * Used as the new comment's Id and as the owner id of uploaded voice and image files;
     * showRequestDialog replaces it on each open, so one dialog session's uploads and comment
     * share the same id.
     */
    private String uuid = "1234";
    private ImageView ivAnswer;
    private TextView tvCreateDate;
    /**
     * Adapter position of the comment last played; -1 until any comment clip has been clicked.
     */
    private int lastPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_detail);
        init();
    }

    /**
     * Dispatches on the mode extra. The two bean modes build the UI at once, while FLAG_FROM_JPUSH
     * defers it to the getSingleExam response.
     */
    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        Intent intent = getIntent();
        from_flag = intent.getIntExtra(INTENT_FLAG, FLAG_FROM_QUESTION);
        if (from_flag == FLAG_FROM_QUESTION) {
            type = 3;
            mDataBean = (QuestionRes.DataBean) intent.getSerializableExtra(FLAG_DATA);
            initTitle();
            initView();
            initData();
        } else if (from_flag == FLAG_FROM_HELP) {
            type = 4;
            mHelpBean = (InteracHelpRes.DataBean) intent.getSerializableExtra(FLAG_DATA);
            initTitle();
            initView();
            initData();
        } else if (from_flag == FLAG_FROM_JPUSH) {
            type = 3;
            String examId = intent.getStringExtra("examId");
            getSingleExam(examId);
        }
        // showData clears mDataList before replacing it, so the list must exist before any comment
        // list response is delivered.
        mDataList = new ArrayList<>();
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Title is the poster's name followed by a suffix string; if the poster object is null the
     * title is left as it was.
     */
    private void initTitle() {
        if (from_flag == FLAG_FROM_QUESTION || from_flag == FLAG_FROM_JPUSH) {
            if (mDataBean.getApplicationUser() != null) {
                getTvTitleMiddle().setText(mDataBean.getApplicationUser().getName() + getString(R.string.question_detail_title));
            }
        } else if (from_flag == FLAG_FROM_HELP) {
            if (mHelpBean.getMember() != null) {
                getTvTitleMiddle().setText(mHelpBean.getMember().getName() + getString(R.string.help_detail_title));
            }
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_question_detail_title);
        tvContent = (TextView) findViewById(R.id.tv_question_detail_content);
        tvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        llAudioContainer = (LinearLayout) findViewById(R.id.ll_question_detail_audio_container);
        tvAudioDuration = (TextView) findViewById(R.id.tv_question_detail_length);
        tvAudioPlay = (TextView) findViewById(R.id.tv_question_detail_play);
        rvCommentList = (RecyclerView) findViewById(R.id.rv_question_comment_list);
        ivAnswer = (ImageView) findViewById(R.id.iv_answer);
        // Starts the page at the top of the scroll container.
        NestedScrollView nsvContainer = (NestedScrollView) findViewById(R.id.nsv_container);
        nsvContainer.smoothScrollTo(0, 0);
        ivAnswer.setOnClickListener(this);
        tvAudioPlay.setOnClickListener(this);
        // Plays the question's own clip; the listener puts the play text back on the button when
        // playback time runs out.
        mRecordPlayUtil = new RecordPlayUtil();
        //播放监听
        mRecordPlayUtil.setOnTimeFinishListener(new TimerFinishListener(tvAudioPlay, getString(R.string.play)));
        handleUI();
    }

    /**
     * Fills title, HTML body, audio row and creation date from whichever bean the mode uses. With
     * no HTML the body view is hidden, and with no voice URLs the audio row is hidden.
     */
    private void handleUI() {
        if (isFromQuestion()) {
            tvTitle.setText(mDataBean.getTitle());
            if (mDataBean.getHtml() != null) {
                new HtmlUtil().displayHtml(mContext, mDataBean.getHtml(), tvContent, false);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            //语音部分
            if (mDataBean.getVoiceUrl() != null && mDataBean.getVoiceUrl().size() > 0) {
                llAudioContainer.setVisibility(View.VISIBLE);
                String duration = mDataBean.getDuration();
                if (duration != null) {
                    // Seconds are shown as 00:ss, for example "7" gives "00:07" and "42" gives
                    // "00:42".
                    tvAudioDuration.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
                }
            } else {
                llAudioContainer.setVisibility(View.GONE);
            }
            tvCreateDate.setText(DateUtil.getFormatTime3(mDataBean.getCreatedDate()));
        } else {
            tvTitle.setText(mHelpBean.getTitle());
            if (mHelpBean.getHtml() != null) {
                new HtmlUtil().displayHtml(mContext, mHelpBean.getHtml(), tvContent, false);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            //语音部分
            if (mHelpBean.getVoiceUrl() != null && mHelpBean.getVoiceUrl().size() > 0) {
                llAudioContainer.setVisibility(View.VISIBLE);
                String duration = mHelpBean.getDuration();
                if (duration != null) {
                    tvAudioDuration.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
                }
            } else {
                llAudioContainer.setVisibility(View.GONE);
            }
            tvCreateDate.setText(DateUtil.getFormatTime3(mHelpBean.getCreatedDate()));
        }
    }

    /**
     * FLAG_FROM_JPUSH counts as a question because it loads a QuestionRes bean into mDataBean.
     */
    private boolean isFromQuestion() {
        return from_flag == FLAG_FROM_QUESTION || from_flag == FLAG_FROM_JPUSH;
    }

    /**
     * Requests the comments by ExamId or by HelpId; both endpoints answer with ExamCommentsListRes
     * beans, so one showData serves both. Nothing is sent when the mode's bean is null.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        if (isFromQuestion() && mDataBean != null) {
            params.put("ExamId", mDataBean.getId());
            action.getExamCommentsList(params, new ExamCommentsListCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.shortToast(mContext, getString(R.string.get_comment_list_fail));
                }

                @Override
                public void onResponse(List<ExamCommentsListRes.DataBean> response, int id) {
                    // A null or empty response leaves the previously shown list in place.
                    if (response != null && response.size() > 0) {
                        showData(response);
                    }
                }
            });
        } else if (!isFromQuestion() && mHelpBean != null) {
            params.put("HelpId", mHelpBean.getId());
            action.getHelpCommentsList(params, new ExamCommentsListCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.shortToast(mContext, getString(R.string.get_comment_list_fail));
                }

                @Override
                public void onResponse(List<ExamCommentsListRes.DataBean> response, int id) {
                    if (response != null && response.size() > 0) {
                        showData(response);
                    }
                }
            });
        }
    }

    /**
     * Loads one question by its Id for the FLAG_FROM_JPUSH mode, then builds the page from the
     * returned bean.
     */
    private void getSingleExam(String examId) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", examId);
        action.getSingleExam(params, new GetSingleQuestionCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, getString(R.string.get_single_question_fail));
            }

            @Override
            public void onResponse(final QuestionRes.DataBean response, int id) {
                // Posted to the UI thread because initView and initData touch views, whatever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDataBean = response;
                        initTitle();
                        initView();
                        initData();
                    }
                });

            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every load instead of updating the old one.
     * Nested scrolling is off so the list scrolls with the surrounding NestedScrollView.
     */
    private void showData(List<ExamCommentsListRes.DataBean> dataList) {
        mDataList.clear();
        mDataList = dataList;
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mContext);
        rvCommentList.setLayoutManager(manager);
        rvCommentList.setNestedScrollingEnabled(false);
        mAdapter = new QuestionCommentAdapter(this, mDataList);
        rvCommentList.setAdapter(mAdapter);
    }

    /**
     * Opens CommentDetailActivity. "CommentDetail" is 0 for question comments and 1 for help
     * comments, and MemberId is the id of whoever posted the question or help request.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent detail = new Intent(this, CommentDetailActivity.class);
        if (type == 3) {
            //考核分数
            detail.putExtra("CommentDetail", 0);
            if (mDataBean.getApplicationUser() != null) {
                detail.putExtra("MemberId", mDataBean.getApplicationUser().getId());
            }
        } else if (type == 4) {
            //求助分数
            detail.putExtra("CommentDetail", 1);
            if (mHelpBean != null && mHelpBean.getMember() != null) {
                detail.putExtra("MemberId", mHelpBean.getMember().getId());
            }
        }
        // The clicked comment bean is passed whole as the "Comment" extra.
        detail.putExtra("Comment", mDataList.get(position));
        startActivity(detail);
    }

    /**
     * view is the row's time label and play its button. Playback of the question's own clip is
     * stopped first.
     */
    @Override
    public void onPlayClick(View view, TextView play, int position) {
        tvTime = (TextView) view;
        tvPlay = play;
        stopDetailPlay();
        // A new RecordPlayUtil2 is made on each click, with this activity as its countdown
        // listener.
        RecordPlayUtil2 recordPlayUtil = new RecordPlayUtil2(this);
        ExamCommentsListRes.DataBean bean = mDataList.get(position);
        List<String> voices = bean.getVoiceUrl();
        if (voices != null && voices.size() > 0) {
            // Redraws the row played last, with its position as the payload.
            if (mAdapter != null && lastPosition != -1) {
                mAdapter.notifyItemChanged(lastPosition, lastPosition);
            }
            // The button text decides the action: while it reads "play" playback starts, otherwise
            // the click stops it.
            if (play.getText().toString().equals(getString(R.string.play))) {
                pause = false;
                //还原时间
                duration = bean.getDuration();
                recordPlayUtil.startPlay((TextView) view, voices.get(0), bean.getDuration());
                play.setText(getString(R.string.pause));
            } else {
                // Marks a stop so the countdown callbacks won't overwrite this row's label.
                pause = true;
                recordPlayUtil.stopPlay();
                play.setText(getString(R.string.play));
            }
            // Only clicks on comments that have at least one voice URL update lastPosition.
            lastPosition = position;
        }
    }

    /**
     * Remaining milliseconds become whole seconds, for example 8500 ms gives 8 and the label
     * "00:08".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (!pause) {
            tvTime.setText(getFormatTime(millisUntilFinished / 1000));
        }
    }

    /**
     * Puts the full duration back unless the user stopped playback; the button text is reset
     * either way.
     */
    @Override
    public void onFinish() {
        if (!pause) {
            //还原时间
            tvTime.setText(getFormatDuration(duration));
        }
        tvPlay.setText(getString(R.string.play));
    }

    private String getFormatTime(long time) {
        return time < 10 ? "00:0" + time : "00:" + time;
    }

    /**
     * Same 00:ss format as getFormatTime but from a seconds string, for example "5" gives "00:05".
     */
    public static String getFormatDuration(String duration) {
        return Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration;
    }

    private void stopDetailPlay() {
        mRecordPlayUtil.stopPlay();
        tvAudioPlay.setText(getString(R.string.play));
    }

    /**
     * The question's play button toggles on its current text and plays the first voice URL of the
     * mode's bean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_question_detail_play:
                //详情播放
                if (tvAudioPlay.getText().toString().equals(getString(R.string.play))) {
                    tvAudioPlay.setText(getString(R.string.pause));
                    if (isFromQuestion() && mDataBean != null) {
                        mRecordPlayUtil.startPlay(tvAudioDuration, mDataBean.getVoiceUrl().get(0), mDataBean.getDuration());
                    } else if (!isFromQuestion() && mHelpBean != null) {
                        mRecordPlayUtil.startPlay(tvAudioDuration, mHelpBean.getVoiceUrl().get(0), mHelpBean.getDuration());
                    }
                } else {
                    mRecordPlayUtil.stopPlay();
                    tvAudioPlay.setText(getString(R.string.play));
                }
                break;
            // The answer icon opens the request dialog. On Android 6.0 and later, a missing
            // RECORD_AUDIO grant first triggers a request for it and the storage permissions, and
            // onPermissionGranted opens the dialog afterwards. Below 6.0 permissions are granted
            // at install time, so the dialog opens directly.
            case R.id.iv_answer:
                mPermissionUtil = new PermissionUtil();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                        mPermissionUtil.requestPermissions(InteractionDetailActivity.this,
                                PERMISSION_RECORDER_REQUEST_CODE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mPermissionUtil.setOnRequestPermissionListener(this);
                    } else {
                        showRequestDialog(type);
                    }
                } else {
                    showRequestDialog(type);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes a fresh uuid before each dialog so the comment and its uploads from this session share
     * an id.
     */
    private void showRequestDialog(int type) {
        uuid = AppUtils.getMyUUID();
        mRequestDialog = new RequestDialog(InteractionDetailActivity.this, InteractionDetailActivity.this);
        mRequestDialog.showDialog(type);
    }


    /**
     * Called by the dialog with the entered content. Empty HTML only shows a toast. Otherwise the
     * common fields are set, and the type adds the member, target and organization ids before
     * dispatching to the matching submit path.
     */
    @Override
    public void onSubmit(int type, String title, String html, String recordPath, String recordDuration) {
        String createDate = DateUtil.getCurrentDate();
        // Member id comes from shared preferences, defaulting to an empty string.
        String memberId = (String) UtilSP.get(mContext, "memberid", "");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(html)) {
            params.put("Id", uuid);
            params.put("Html", html);
            params.put("CreatedDate", createDate);
            params.put("isBest", "false");
            if (type == 3) {
                params.put("MemberId", memberId);
                params.put("ExamId", mDataBean.getId());
                if (!TextUtils.isEmpty(recordDuration)) {
                    // The recorded seconds are sent plus one, for example "4" is sent as "5".
                    int duration = Integer.parseInt(recordDuration) + 1;
                    params.put("Duration", duration + "");
                }
                if (mDataBean.getApplicationUser() != null) {
                    params.put("OrganizationId", mDataBean.getApplicationUser().getOrganizationId());
                }
                submitExamsComments(type, params, recordPath);
            } else if (type == 4) {
                params.put("MemberId", memberId);
                params.put("HelpId", mHelpBean.getId());
                if (!TextUtils.isEmpty(recordDuration)) {
                    int duration = Integer.parseInt(recordDuration) + 1;
                    params.put("Duration", duration + "");
                }
                if (mHelpBean.getMember() != null) {
                    params.put("OrganizationId", mHelpBean.getMember().getOrganizationId());
                }
                submitHelpComments(type, params, recordPath);
            }
        } else {
            Toast.makeText(mContext, getString(R.string.content_null), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a recording, the upload runs first and its success callback performs the submit;
     * without one the submit runs at once.
     */
    private void submitExamsComments(final int type, final Map<String, String> params, String recordPath) {
        // The loading dialog stays up across the optional upload. It is dismissed when the upload
        // fails or in the submit callbacks.
        LoadDialog.show(mContext);
        if (!TextUtils.isEmpty(recordPath)) {
            uploadRecordVoice(type, recordPath, params);
        } else {
            submitExam(params);
        }
    }

    /**
     * On success it closes the loader and the request dialog, then reloads the comment list on the
     * UI thread so the new comment appears.
     */
    private void submitExam(Map<String, String> params) {
        action.submitExamComments(params, new ExamCommentsCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.comment_fail));
            }

            @Override
            public void onResponse(ExamCommentsRes response, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.comment_success));
                mRequestDialog.dismissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Help counterpart of submitExamsComments: same loader and upload flow, ending in submitHelp.
     */
    public void submitHelpComments(final int type, final Map<String, String> params, String recordPath) {
        LoadDialog.show(mContext);
        if (!TextUtils.isEmpty(recordPath)) {
            uploadRecordVoice(type, recordPath, params);
        } else {
            submitHelp(params);
        }
    }

    private void submitHelp(Map<String, String> params) {
        action.submitHelpComments(params, new HelpCommentsCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.comment_fail));
            }

            @Override
            public void onResponse(HelpCommentsRes response, int id) {
                // The dialogs are closed and the list reloaded only when the response is non-null.
                if (response != null) {
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, getString(R.string.comment_success));
                    mRequestDialog.dismissDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Both types upload the clip with the shared uuid and the same category value, differing only
     * in the owner name. The upload must return at least one file name before the comment is
     * submitted.
     */
    private void uploadRecordVoice(final int type, final String recordPath, final Map<String, String> params) {
        if (!TextUtils.isEmpty(recordPath)) {
            UploadBean bean = null;
            if (type == 3) {
                // 3内部考核问答时
                bean = new UploadBean(uuid, "3", "ExamComments");
            } else if (type == 4) {
                // 4求助问答时
                bean = new UploadBean(uuid, "3", "HelpComments");
            }
            File voice = new File(recordPath);
            getAction().uploadFile(voice, bean, ".aac", new UploadExamImageCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, getString(R.string.upload_voice_fail));
                }

                @Override
                public void onResponse(UploadExamImageRes response, int id) {
                    if (response != null && response.getFiles() != null && response.getFiles().size() > 0) {
                        if (type == 3) {
                            submitExam(params);
                        } else if (type == 4) {
                            submitHelp(params);
                        }
                        // The local recording is deleted once the submit has been started; the
                        // comment request itself carries only the params map.
                        SDCardHelper.removeFileFromSDCard(recordPath);
                    } else {
                        LoadDialog.dismiss(mContext);
                        ToastUtil.shortToast(mContext, getString(R.string.upload_voice_fail));
                    }
                }
            });
        }
    }

    /**
     * A new TakePhotoUtil each time; it is kept in a field so permission and activity results can
     * be forwarded to it.
     */
    @Override
    public void onTakePhoto() {
        mTakePhotoUtil = new TakePhotoUtil(InteractionDetailActivity.this, this);
        mTakePhotoUtil.showPhotoDialog();
    }

    /**
     * Reached after the recording permission request succeeds; it opens the same dialog the answer
     * icon opens directly when access is already granted.
     */
    @Override
    public void onPermissionGranted() {
        showRequestDialog(type);
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(mContext, mContext.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each captured or picked image is uploaded at once.
     */
    @Override
    public void onTakeImage(String imagePath, Bitmap bitmap) {
        uploadImage(imagePath);
    }

    /**
     * The image is uploaded under the current uuid with owner "Exams", and the first returned file
     * is handed to the request dialog to display.
     */
    private void uploadImage(String imagePath) {
        LoadDialog.show(mContext);
        UploadBean bean = new UploadBean(uuid, "0", "Exams");
        getAction().uploadFile(new File(imagePath), bean, ".jpg", new UploadExamImageCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.upload_image_fail));
            }

            @Override
            public void onResponse(UploadExamImageRes response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    List<String> files = response.getFiles();
                    if (files != null && files.size() > 0) {
                        mRequestDialog.showUploadSuccessImage(files.get(0));
                    }
                }
            }
        });
    }

    /**
     * Either helper is null until its feature has been used, hence the null checks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each helper gets every permission result and picks out its own by the incoming request
        // code.
        if (mTakePhotoUtil != null) {
            mTakePhotoUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mPermissionUtil != null) {
            mPermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Camera and gallery results are forwarded to the photo helper when one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTakePhotoUtil != null) {
            mTakePhotoUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refresh code 10 reloads the comment list and then posts code 0; this handler ignores 0, so
     * the repost does not come back into it.
     */
    @Subscribe
    public void onEvent(final RefreshEvent event) {
        if ((event.getRefreshCode() == 10)) {
            initData();
            EventBus.getDefault().post(new RefreshEvent(0));
        }
    }

    /**
     * Stops the question's clip and unregisters from EventBus so the bus no longer holds this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecordPlayUtil != null) {
            mRecordPlayUtil.stopPlay();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Static nested class holding only the button and its text, not the activity; it restores the
     * button label when the playback timer finishes.
     */
    private static class TimerFinishListener implements RecordPlayUtil.OnTimeFinishListener {
        private TextView tvButton;
        private String buttonText;

        public TimerFinishListener(TextView tvButton, String buttonText) {
            this.tvButton = tvButton;
            this.buttonText = buttonText;
        }

        @Override
        public void onTimeFinish() {
            tvButton.setText(buttonText);
        }
    }
}
