/*
 * Shows one answer passed in the intent: optional voice playback, the formatted time, the HTML
 * body and, for its own answerer on the help path, a button to mark or unmark it as best. onCreate
 * runs init, initTitle, initView, initListener and handleUI in that order, since each step reads
 * what the one before it set. The play button's label doubles as playback state: the play string
 * means idle, any other text means playing, and TimerFinishListener puts the play string back when
 * the audio ends. The best button's text color is likewise the state onClick reads; a successful
 * request recolors it and posts a RefreshEvent on EventBus.
 */
package com.qualarex.brucezh.jinfengvzhan.activity_nmc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.BaseActivity;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SetBestCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsListRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.HtmlUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.RecordPlayUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.event.RefreshEvent;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * intent flag
     */
    public static final String INTENT_FLAG = "CommentDetail";
    /**
     * Intent extra keys: FLAG_DATA holds the serialized answer and FLAG_MEMBER_ID the answerer's
     * member id, while INTENT_FLAG carries one of the FLAG_FROM values.
     */
    public static final String FLAG_DATA = "Comment";
    public static final String FLAG_MEMBER_ID = "MemberId";
    /**
     * 进入该页面的标志
     */
    public static final int FLAG_FROM_QUESTION = 0;
    /**
     * Only FLAG_FROM_QUESTION is tested; any other value, FLAG_FROM_HELP included, takes the
     * help-center path in handleUI.
     */
    public static final int FLAG_FROM_HELP = 1;

    /**
     * 设置/取消最佳
     */
    private static final int STATUS_SET_BEST = 1;
    /**
     * Passed through the request so its callback picks the matching toast and the final button
     * look.
     */
    private static final int STATUS_CANCEL_BEST = 2;
    /**
     * 进入页面标志
     */
    private int from_flag;
    /**
     * 答疑对象
     */
    private ExamCommentsListRes.DataBean mCommentBean;
    private Context mContext;
    /**
     * 音频播放时间、音频播放按钮、答疑时间、文字答疑内容、设置为最佳答疑、语音布局
     */
    private TextView tvAudioDuration, tvAudioPlay, tvCommentTime, tvCommentContent, tvCommentSetBest;
    private LinearLayout llAudioContainer;
    private RecordPlayUtil mRecordPlayUtil;
    /**
     * 答疑人MemberId
     */
    private String mMemberId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        init();
        initTitle();
        initView();
        initListener();
        handleUI();
    }

    private void init() {
        CommonUtils.setStatusBarColor(CommentDetailActivity.this, R.color.red_bg);
        mContext = this;
        Intent intent = getIntent();
        // A missing extra defaults to 0, which is FLAG_FROM_QUESTION, so the best button stays
        // hidden.
        from_flag = intent.getIntExtra(INTENT_FLAG, 0);
        mCommentBean = (ExamCommentsListRes.DataBean) intent.getSerializableExtra(FLAG_DATA);
        mMemberId = intent.getStringExtra(FLAG_MEMBER_ID);
    }

    private void initTitle() {
        // With a member attached, the title is their name followed by the answer_detail_title
        // string; otherwise it is the plain answer string.
        if (mCommentBean.getMember() != null) {
            getTvTitleMiddle().setText(mCommentBean.getMember().getName() + getString(R.string.answer_detail_title));
        } else {
            getTvTitleMiddle().setText(getString(R.string.answer));
        }
    }

    private void initView() {
        tvAudioDuration = (TextView) findViewById(R.id.tv_comment_detail_length);
        tvAudioPlay = (TextView) findViewById(R.id.tv_comment_detail_play);
        tvCommentTime = (TextView) findViewById(R.id.tv_comment_detail_time);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_detail_content);
        tvCommentSetBest = (TextView) findViewById(R.id.tv_set_best);
        llAudioContainer = (LinearLayout) findViewById(R.id.ll_audio_container);
    }

    private void initListener() {
        tvAudioPlay.setOnClickListener(this);
        tvCommentSetBest.setOnClickListener(this);
        mRecordPlayUtil = new RecordPlayUtil();
        // The listener holds only the button and the play text, and resets the label when playback
        // time runs out, so the next tap starts playing again.
        mRecordPlayUtil.setOnTimeFinishListener(new TimerFinishListener(tvAudioPlay, getString(R.string.play)));
    }

    @Override
    protected void onDestroy() {
        // A label other than play means audio is running, so it is stopped before the activity
        // goes away.
        if (mRecordPlayUtil != null && tvAudioPlay != null
                && !tvAudioPlay.getText().toString().equals(getString(R.string.play))) {
            mRecordPlayUtil.stopPlay();
        }
        super.onDestroy();
    }

    private void handleUI() {
        //语音详情处理
        if (checkArrayIsNull(mCommentBean.getVoiceUrl())) {  //语音答疑
            llAudioContainer.setVisibility(View.VISIBLE);
            String duration = mCommentBean.getDuration();
            if (duration != null) {
                // Pads single digits: duration "7" shows as 00:07 and "42" as 00:42.
                tvAudioDuration.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            llAudioContainer.setVisibility(View.INVISIBLE);//文字答疑
        }
        //设置答疑时间
        tvCommentTime.setText(DateUtil.getFormatTime3(mCommentBean.getCreatedDate()));
        //设置答疑内容
        if (!TextUtils.isEmpty(mCommentBean.getHtml())) {
            // With no HTML the content view is left as it is.
            HtmlUtil ht = new HtmlUtil();
            ht.displayHtml(this, mCommentBean.getHtml(), tvCommentContent, false);
        }
        //设置为最佳答疑
        if (from_flag == FLAG_FROM_QUESTION) {//进入页面标志 -> 从问题详情进入
            tvCommentSetBest.setVisibility(View.GONE);
        } else {//从帮助中心进入
            // With no member attached, the button keeps its layout visibility.
            if (mCommentBean.getMember() != null) {
                String memberId = (String) UtilSP.get(mContext, "memberid", "");
                // The id saved under "memberid" is the current user; only when it matches the
                // answerer id from the intent is the button shown.
                if (!mMemberId.equals(memberId)) {//当前用户的id和答疑人的id不相同
                    //隐藏按钮
                    tvCommentSetBest.setVisibility(View.GONE);
                } else {//当前用户是答疑人
                    tvCommentSetBest.setVisibility(View.VISIBLE);
                    // The set_best color chosen here is what onClick later reads to choose between
                    // setting and cancelling.
                    if (mCommentBean.isIsBest()) {//如果该问题为最优答疑，按钮的字体颜色改变，对号图标切换
                        // setDrawableLeft swaps the left icon with 10 dp of padding (20 px at
                        // density 2.0) and sets the icon's bounds first, because
                        // setCompoundDrawables draws with the bounds it is given.
                        setDrawableLeft(R.mipmap.status_done);
                        tvCommentSetBest.setTextColor(ContextCompat.getColor(this, R.color.set_best));
                    } else {//恢复普通原装
                        setDrawableLeft(R.mipmap.un_set_best);
                        tvCommentSetBest.setTextColor(ContextCompat.getColor(this, R.color.interac_answer_status));
                    }
                }
            }
        }
    }

    /**
     * 切换左边按钮图标
     */
    private void setDrawableLeft(int resId) {
        //查找drawable对象
        Drawable drawable = getResources().getDrawable(resId);
        //设置按钮左边图标与文字间距
        tvCommentSetBest.setCompoundDrawablePadding((int) (10 * getResources().getDisplayMetrics().density));
        //设置drawable的实际宽高
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //指定左右上下显示的drawable
        tvCommentSetBest.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_detail_play:
                // The play label means idle: the label becomes stop and the first voice URL plays,
                // with the duration label and length handed to RecordPlayUtil.
                if (tvAudioPlay.getText().toString().equals(getString(R.string.play))) {
                    tvAudioPlay.setText(getString(R.string.stop));
                    mRecordPlayUtil.startPlay(tvAudioDuration, (String) mCommentBean.getVoiceUrl().get(0), mCommentBean.getDuration());
                } else {
                    mRecordPlayUtil.stopPlay();
                    tvAudioPlay.setText(getString(R.string.play));
                    //从头播
                    String duration = mCommentBean.getDuration();
                    // After stopping, the duration label goes back to the full length, so the next
                    // play starts from the beginning.
                    tvAudioDuration.setText(RecordPlayUtil.getFormatDuration(duration));
                }
                break;
            case R.id.tv_set_best://设为最佳、撤销最佳
                if (mCommentBean != null) {
                    // A button already in the set_best color means the answer is best now, so this
                    // tap sends isBest false.
                    if (tvCommentSetBest.getCurrentTextColor() == ContextCompat.getColor(this, R.color.set_best)) {//判断是否已经设为最佳
                        Map<String, String> params = new HashMap<>();
                        params.put("isBest", "false");
                        params.put("Id", mCommentBean.getId());
                        setBestCommentRequest(params, STATUS_CANCEL_BEST);
                        // Returns so the set-best request below is not sent as well.
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("isBest", "true");
                    params.put("Id", mCommentBean.getId());
                    setBestCommentRequest(params, STATUS_SET_BEST);
                }
                break;
        }
    }

    /**
     * 设置/取消最佳答疑
     */
    private void setBestCommentRequest(Map<String, String> params, final int status) {
        LoadDialog.show(mContext);
        // action comes from BaseActivity; on error the button keeps its look and only a failure
        // toast is shown.
        action.setBestAnswer(params, new SetBestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                if (status == STATUS_SET_BEST) {
                    ToastUtil.shortToast(mContext, getString(R.string.set_best_fail));
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.cancel_best_fail));
                }
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                if (status == STATUS_SET_BEST) {
                    ToastUtil.shortToast(mContext, getString(R.string.set_best_success));
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.cancel_best_success));
                }
                // The button and event updates are posted to the UI thread, so they run there
                // whichever thread delivers the reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == STATUS_SET_BEST) {
                            setDrawableLeft(R.mipmap.status_done);
                            tvCommentSetBest.setTextColor(ContextCompat.getColor(mContext, R.color.set_best));
                        } else {
                            setDrawableLeft(R.mipmap.un_set_best);
                            tvCommentSetBest.setTextColor(ContextCompat.getColor(mContext, R.color.interac_answer_status));
                        }
                        // Posts a RefreshEvent with code 10 so EventBus subscribers can reload
                        // after the change.
                        EventBus.getDefault().post(new RefreshEvent(10));
                    }
                });
            }
        });
    }

    /**
     * 判断语音音频集合是否为空
     *
     * @return true 不为空
     */
    private boolean checkArrayIsNull(List<?> list) {
        // True only for a non-null list with at least one element.
        return list != null && list.size() > 0;
    }

    /**
     * Static, so it holds the button and its text but no reference to the activity.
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
