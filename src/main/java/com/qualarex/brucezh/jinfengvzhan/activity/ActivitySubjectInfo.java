/*
 * Shows one tutorial item either as a playable video or as rendered HTML text. The item comes from
 * one of three sources: a pushed tutorial id fetched over the network, a subject bean passed in
 * the intent, or a favorites bean passed in the intent. Whichever source is used, the display step
 * fills the title, date and click-count views, sends a click-count request and asks the server for
 * the favorite status. That status, the source kind kept in type and the pushed id decide which id
 * the title-bar icon sends when the user adds or removes the favorite. Video items get a player
 * whose fullscreen and rotation handling is tied to the back button, configuration changes and the
 * player's callbacks, while HTML items are parsed on a worker thread that downloads inline images
 * and turns links into web-view openers.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.entity.SingleVideoInfo2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.EmptyListCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes2;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyListRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.OkhttpEngine;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilDisplay;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilGson;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.listener.SampleListener;
import com.qualarex.brucezh.jinfengvzhan.utils.video.LandLayoutVideo;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

/**
 * Extends BaseActivity, which supplies the action object used for every server call and the
 * title-bar helpers setTitle, setRightVisibility and getIvTitleRight.
 */
public class ActivitySubjectInfo extends BaseActivity {
    private Context mContext;

    private TextView tvTitle, tvContent, tvTime, tvCount;
    private ImageView imCollect;

    /**
     * Favorite state: 1 after the status request returns a non-null list or a collect succeeds, 0
     * after a null list or a cancel succeeds; it starts at 0, so a tap before the status arrives
     * tries to add the favorite.
     */
    private int collectStatus;
    private int activityId;
    /**
     * Set by whichever display path ran; push data also sets 1, and then subjectBean is null,
     * which is why the favorite handler falls back to pushTutorialId.
     */
    private int type;// 0:收藏; 1:专题

    private SubjectRes2.SubjectBean subjectBean;
    private CollectRes2.CollectBean collectBean;
    /**
     * Written by the image getter on the worker thread for each image and returned right away, so
     * one field is shared by every image of every parse.
     */
    private Drawable drawable;
    private String token, organizationId;
    /**
     * Kept from the push intent so the favorite handler still has an id when neither bean was
     * passed in.
     */
    private String pushTutorialId;

    private OrientationUtils orientationUtils;
    /**
     * isPlay turns true once the player reports prepared, and isPause follows onPause and
     * onResume; rotation switches fullscreen only while playing and not paused.
     */
    private boolean isPlay;
    private boolean isPause;

    private LandLayoutVideo detailPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_info);

        mContext = this;
        // initView must run before initIntent, because initIntent can reach initData, which writes
        // to the views and the player that initView looks up; initEvent then wires the favorite
        // icon.
        initView();
        initIntent();
        initEvent();
    }

    private void initIntent() {
        token = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // organizationId is sent as the first argument of every click-count request.
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");

        String tutorialId = getIntent().getStringExtra("tutorialId");
        activityId = getIntent().getIntExtra("pushType", 0);
        pushTutorialId = tutorialId;
        // A push supplies tutorialId; the item is then fetched and shown asynchronously by
        // requestData, while the extras below are still read and may display their own bean
        // synchronously.
        if (!TextUtils.isEmpty(tutorialId)) {
            requestData(tutorialId);
        }

        if (getIntent() != null) {
            subjectBean = (SubjectRes2.SubjectBean) getIntent().getSerializableExtra("subjectInfo");
            collectBean = (CollectRes2.CollectBean) getIntent().getSerializableExtra("collectInfo");
            // A subjectType extra replaces the pushType value read above; without one, the pushType
            // value is kept. It is sent as the second argument of the click-count request.
            activityId = getIntent().getIntExtra("subjectType", activityId);

            initData();
        }
    }

    /**
     * 推送请求
     *
     * @param tutorialId
     */
    private void requestData(String tutorialId) {
        // The loading dialog opened here is dismissed first in each of the three callbacks; the id
        // goes to OkhttpEngine.get as its own argument next to the path.
        LoadDialog.show(mContext);
        OkhttpEngine.get(mContext, "api/Tutorials?Id", tutorialId, new OkhttpEngine.OkhttpCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.dismiss(mContext);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                LoadDialog.dismiss(mContext);
                final SingleVideoInfo2 videoInfo = UtilGson.GsonToBean(response, SingleVideoInfo2.class);

                // When the parsed object is null, nothing is shown and no message appears.
                if (videoInfo != null) {
                    // The display is posted with runOnUiThread because it changes views and may
                    // set up the player, work that has to happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showData(videoInfo);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMsg) {
                LoadDialog.dismiss(mContext);
                Log.d("subjectInfo", errorMsg);

                // The toast is posted to the UI thread for the same reason as the success path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initView() {
        // The right title-bar icon doubles as the favorite toggle and starts as not collected
        // until collectRequest reports otherwise.
        setRightVisibility(View.VISIBLE);
        getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

        tvTitle = (TextView) findViewById(R.id.tv_subject_info_title);
        tvContent = (TextView) findViewById(R.id.tv_subject_info_content);
        tvTime = (TextView) findViewById(R.id.tv_subject_info_time);
        tvCount = (TextView) findViewById(R.id.tv_subject_info_browse_count);
        detailPlayer = (LandLayoutVideo) findViewById(R.id.llv_detail_player);
    }

    private void initData() {
        // subjectBean wins over collectBean when both extras are present; with neither, the screen
        // stays blank unless a push fetch fills it.
        if (subjectBean != null) {
            type = 1;
            // A non-empty URL marks a video item, so the player is shown and set up; otherwise the
            // content is treated as HTML.
            if (!TextUtils.isEmpty(subjectBean.getUrl())) {
                setTitle("党课视频");
                detailPlayer.setVisibility(View.VISIBLE);
                initPlayer(subjectBean.getUrl());
            } else {
                setTitle("党务知识");
                if (!TextUtils.isEmpty(subjectBean.getContent())) {
                    handleHtml(subjectBean.getContent());
                }
            }

            if (!TextUtils.isEmpty(subjectBean.getTitle())) {
                tvTitle.setText(subjectBean.getTitle());
            }

            // This runs right after handleHtml starts its worker thread, so the raw content string
            // shows first and the parsed HTML replaces it when the worker posts back; for video
            // items it stays as plain text.
            if (!TextUtils.isEmpty(subjectBean.getContent())) {
                tvContent.setText(subjectBean.getContent());
            }

            if (!TextUtils.isEmpty(subjectBean.getCreatedDate())) {
                String formatTime = DateUtil.getFormatTime(subjectBean.getCreatedDate());
                tvTime.setText(formatTime);
            }

            // The count shown is the value passed in; clickRequest later shows that value plus
            // one.
            tvCount.setText("点击率 " + subjectBean.getCount());

            // 点击量 + 1
            clickRequest(subjectBean.getId());
            collectRequest(subjectBean.getId());

        } else if (collectBean != null) {
            // Favorites path: the tutorial data sits inside getTutorial(); without it only the
            // date is filled, and both requests still go out using getTutorialId().
            type = 0;
            if (collectBean.getTutorial() != null) {
                if (!TextUtils.isEmpty(collectBean.getTutorial().getUrl())) {
                    setTitle("党课视频");
                    detailPlayer.setVisibility(View.VISIBLE);
                    initPlayer(collectBean.getTutorial().getUrl());

                    // Only this video branch sets the content as plain text; the HTML branch
                    // leaves it to handleHtml.
                    if (!TextUtils.isEmpty(collectBean.getTutorial().getContent())) {
                        tvContent.setText(collectBean.getTutorial().getContent());
                    }
                } else {
                    setTitle("党务知识");
                    if (!TextUtils.isEmpty(collectBean.getTutorial().getContent())) {
                        handleHtml(collectBean.getTutorial().getContent());
                    }
                }

                if (!TextUtils.isEmpty(collectBean.getTutorial().getTitle())) {
                    tvTitle.setText(collectBean.getTutorial().getTitle());
                }

                tvCount.setText("点击率 " + collectBean.getTutorial().getCount());
            }

            // The date comes from the favorites bean itself, not from its nested tutorial.
            if (!TextUtils.isEmpty(collectBean.getCreatedDate())) {
                String formatTime = DateUtil.getFormatTime(collectBean.getCreatedDate());
                tvTime.setText(formatTime);
            }

            // 点击量 + 1
            clickRequest(collectBean.getTutorialId());
            collectRequest(collectBean.getTutorialId());
        }
    }

    /**
     * 处理htm
     * <p>
     * Html.ImageGetter imageGetter：其中的Html.ImageGetter是一个用于获取HTML中的图片的对象，
     * 这里使用的是自定义的Html.ImageGetter，它需要实现一个getDrawable(String source)方法，
     * 该方法的参数是图片的URL，是标签内通过src引用的URL路径名。这个方法将返回一个Drawable （image图像也是一个Drawable）
     * 对象，fromHtml()方法会将String类型的HTML和这个Drawable对象结合在一起
     *
     * @param source
     */
    private void handleHtml(final String source) {
        // fromHtml runs on a new thread because the image getter opens network connections and
        // reads each image synchronously; the finished text is posted back with runOnUiThread
        // since tvContent may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned spanned = Html.fromHtml(source, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(final String source) {
                        try {
                            String fristPart = "";
                            String middlePart = "";
                            String lastPart = "";
                            // Splits src into everything up to the last slash, the file name
                            // without its last four characters, and those four characters, then
                            // URL-encodes only the name. For img/a b.jpg the parts are img/, a b
                            // and .jpg, giving img/a+b.jpg. The split expects a four-character
                            // extension such as .jpg.
                            int lastIndex = source.lastIndexOf("/", source.length());
                            middlePart = source.substring(lastIndex + 1, source.length() - 4);
                            String encodeMiddleStr = URLEncoder.encode(middlePart, "utf-8");
                            fristPart = source.substring(0, lastIndex + 1);
                            lastPart = source.substring(source.length() - 4, source.length());
                            URL url = new URL(fristPart + encodeMiddleStr + lastPart);
                            URLConnection conn = url.openConnection();
                            InputStream is = conn.getInputStream();
                            try {
                                drawable = Drawable.createFromStream(is, "");
                            } finally {
                                is.close();
                            }
                            // Square images keep their intrinsic size run through dip2px on both
                            // sides; other shapes get the content view's current width and a
                            // height of dip2px(200). A 48 by 48 image gets bounds of dip2px(48) on
                            // each side.
                            if (drawable != null) {
                                int intrinsicWidth = drawable.getIntrinsicWidth();
                                int intrinsicHeight = drawable.getIntrinsicHeight();

                                if (intrinsicWidth == intrinsicHeight) {
                                    drawable.setBounds(0, 0, UtilDisplay.dip2px(mContext, intrinsicWidth),
                                            UtilDisplay.dip2px(mContext, intrinsicHeight));
                                } else {
                                    drawable.setBounds(0, 0, tvContent.getWidth(),
                                            UtilDisplay.dip2px(mContext, 200.0F));
                                }
                                return drawable;
                            }
                        } catch (Exception e) {
                            // Any failure while building the URL or reading the image is logged,
                            // and null is returned to fromHtml for that tag.
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, null);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each link range gets a MyURLSpan over the same start and end, whose
                        // click opens WebViewActivity with that link's URL.
                        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spanned);
                        // URLSpan 为文章里的超链接
                        URLSpan[] urls = spanned.getSpans(0, spanned.length(), URLSpan.class);
                        /* 循环遍历并拦截超链接 */
                        for (URLSpan span : urls) {
                            String url = span.getURL();
                            MyURLSpan myURLSpan = new MyURLSpan(url);
                            clickableHtmlBuilder.setSpan(myURLSpan, spanned.getSpanStart(span),
                                    spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tvContent.setText(clickableHtmlBuilder);
                    }
                });
            }
        }).start();
    }

    /**
     * Displays an item fetched for a push. It sets type to 1 like the subject path, but
     * subjectBean stays null, so favorite actions use pushTutorialId and clickRequest leaves the
     * count text unchanged.
     */
    private void showData(SingleVideoInfo2 videoInfo) {
        type = 1;
        if (!TextUtils.isEmpty(videoInfo.getUrl())) {
            setTitle("党课视频");
            detailPlayer.setVisibility(View.VISIBLE);
            initPlayer(videoInfo.getUrl());
        } else {
            setTitle("党务知识");
            if (!TextUtils.isEmpty(videoInfo.getContent())) {
                handleHtml(videoInfo.getContent());
            }
        }

        if (!TextUtils.isEmpty(videoInfo.getTitle())) {
            tvTitle.setText(videoInfo.getTitle());
        }

        if (!TextUtils.isEmpty(videoInfo.getContent())) {
            tvContent.setText(videoInfo.getContent());
        }

        if (!TextUtils.isEmpty(videoInfo.getCreatedDate())) {
            String formatTime = DateUtil.getFormatTime(videoInfo.getCreatedDate());
            tvTime.setText(formatTime);
        }

        tvCount.setText("点击率 " + videoInfo.getCount());

        // 点击量 + 1
        clickRequest(videoInfo.getId());
        collectRequest(videoInfo.getId());
    }

    private void clickRequest(String id) {
        // 点击量 + 1
        action.countNum(organizationId, String.valueOf(activityId), String.valueOf(id), new SignUpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                // Only the subject path shows the raised count: with a count of 7 the text becomes
                // 点击率 8, and three refresh broadcasts go out so other screens reload. The
                // favorites and push paths keep the count text as loaded, and a null response is
                // only logged.
                if (response != null) {
                    if (subjectBean != null) {
                        int count = subjectBean.getCount() + 1;
                        tvCount.setText("点击率 " + count);
                        sendBroadcast(new Intent("RefreshCollect"));
                        sendBroadcast(new Intent("RefreshVideo"));
                        sendBroadcast(new Intent("RefreshKnow"));
                    }
                } else {
                    LogUtil.d("ss", "已点击");
                }
            }
        });
    }

    /**
     * 收藏状态
     *
     * @param id
     */
    private void collectRequest(String id) {
        // Any non-null list, even an empty one, counts as collected; only null means not
        // collected. An error shows a toast and leaves collectStatus unchanged.
        LoadDialog.show(mContext);
        action.collectStatus(String.valueOf(id), new EmptyListCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);

                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<EmptyListRes.EmptyBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    collectStatus = 1;
                    getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                } else {
                    collectStatus = 0;
                    getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                }
            }
        });
    }

    private void initEvent() {
        getIvTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding and removing pick the id the same way: getTutorialId() on the favorites
                // path, getId() on the subject path, and the pushed id otherwise. A success flips
                // collectStatus, swaps the icon and broadcasts RefreshCollect; a failure only
                // closes the dialog, so the state stays as it was.
                if (collectStatus == 0) {
                    String strId = "";
                    if (type == 0 && collectBean != null) {
                        strId = collectBean.getTutorialId();
                    } else if (type == 1 && subjectBean != null) {
                        strId = subjectBean.getId();
                    } else {
                        strId = pushTutorialId;
                    }
                    LoadDialog.show(mContext);
                    action.collectArticle(String.valueOf(strId), new SignUpCallback2() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadDialog.dismiss(mContext);
                        }

                        @Override
                        public void onResponse(EmptyRes response, int id) {
                            LoadDialog.dismiss(mContext);
                            collectStatus = 1;
                            sendBroadcast(new Intent("RefreshCollect"));
                            getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                        }
                    });
                } else if (collectStatus == 1) {
                    String strId = "";
                    if (type == 0 && collectBean != null) {
                        strId = collectBean.getTutorialId();
                    } else if (type == 1 && subjectBean != null) {
                        strId = subjectBean.getId();
                    } else {
                        strId = pushTutorialId;
                    }
                    LoadDialog.show(mContext);
                    action.cancelCollect(String.valueOf(strId), new SignUpCallback2() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadDialog.dismiss(mContext);
                        }

                        @Override
                        public void onResponse(EmptyRes response, int id) {
                            LoadDialog.dismiss(mContext);
                            collectStatus = 0;
                            sendBroadcast(new Intent("RefreshCollect"));
                            getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                        }
                    });
                } else {
                    // Reached only if collectStatus holds a value other than 0 or 1, which no code
                    // in this class assigns.
                    ToastUtil.shortToast(mContext, "请重新获取收藏状态！");
                }
            }
        });
    }

    private void initPlayer(String videoUrl) {
        // A failure in setUp is caught and logged, and the rest of the player setup still runs.
        try {
            detailPlayer.setUp(videoUrl, false, null, "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);

        // The fullscreen button first lets OrientationUtils rotate the screen, then opens the
        // player's fullscreen window.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();

                detailPlayer.startWindowFullscreen(ActivitySubjectInfo.this, false, false);
            }
        });

        // Rotation help stays off until the player reports prepared; then isPlay lets
        // onConfigurationChanged react when the device turns. Leaving fullscreen returns the
        // screen to portrait.
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });

        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    private void resolveNormalVideoUI() {
        //隐藏title和返回键
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText("");
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            //退出时回到竖屏
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull returns true when it closed a fullscreen player window, and the
        // activity then stays open; otherwise the activity finishes.
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gates onConfigurationChanged, so turning the device while paused does not switch
        // fullscreen.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players through the static GSYVideoPlayer call, then the orientation
        // listener if a video was set up.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Landscape enters fullscreen only when not already in it; portrait leaves fullscreen
            // and turns the rotation help back on.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(this, false, false);
                }
            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    /**
     * Link span added by handleHtml: an empty URL does nothing, and any other URL opens
     * WebViewActivity with it as the url extra.
     */
    public class MyURLSpan extends ClickableSpan {
        public String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", url));
            }
        }
    }
}
