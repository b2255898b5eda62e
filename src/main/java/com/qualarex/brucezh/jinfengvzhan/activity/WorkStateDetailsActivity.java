/*
 * Shows one item and lets the user like it and comment on it. onCreate binds the views, then init
 * chooses where the item comes from: a push id or tutorial id fetched from the server, or a
 * WorkRes passed in the intent. handleData shows the content and, once it has an id, starts the
 * comment, like-status and liked-by requests. The text of tvZanCount, in the form "N赞·M评论", is
 * shared state: setIsLike parses it back and handleCommnetCount rewrites it. Posting with a
 * picture takes two calls, first the text comment and then the image upload keyed by the returned
 * comment id. Picking a picture goes through permission request 7, then gallery pick 6, then
 * compression and thumbnail display in onActivityResult.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.CommentMsgAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.CommentBean;
import com.qualarex.brucezh.jinfengvzhan.entity.LikeBean;
import com.qualarex.brucezh.jinfengvzhan.entity.LikePeopleBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CommentCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CommentContentCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.EmptyListCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.LikeCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SingleWorkStateCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.CommentContentResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyListRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.Const;
import com.qualarex.brucezh.jinfengvzhan.utils.OkhttpEngine;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilDisplay;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilGson;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BitmapUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Detail page for one item: content, like state and count, people who liked it, the comment list,
 * and posting a comment with an optional picture. Requests use the "qingfeng" flag for a tutorial
 * id or when the "from" extra is non-empty, and "dongtai" otherwise.
 */
public class WorkStateDetailsActivity extends BaseActivity {

    @Bind(R.id.iv_work_banner)
    ImageView ivBanner;
    @Bind(R.id.tv_work_details_title)
    TextView tvTitle;
    @Bind(R.id.tv_work_details_content)
    TextView tvContent;
    @Bind(R.id.tv_work_details_zan_count)
    TextView tvZanCount; //赞的个数
    @Bind(R.id.im_work_details_zan)
    ImageView ivZan;
    @Bind(R.id.iv_work_details_comment)
    ImageView ivComment;
    @Bind(R.id.ll_work_details_comment)
    LinearLayout llComment;
    @Bind(R.id.tv_like_people)
    TextView tvLikePeople;
    @Bind(R.id.lv_comment_workstate)
    ListViewForScrollView lvCommentWorkstate;

    @Bind(R.id.et_comment_content)
    EditText etContent;
    @Bind(R.id.im_activity_comment_pic)
    ImageView imPic;
    @Bind(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @Bind(R.id.im_activity_comment_send)
    ImageView imSend;
    @Bind(R.id.iv_like_people)
    ImageView ivLikePeople;
    @Bind(R.id.sl_work)
    ScrollView slWork;

    /**
     * Display width in pixels, read in init. The HTML image getter uses it to scale inline images
     * proportionally.
     */
    private int screenWidth;
    private WindowManager wm;
    /**
     * Starts true, is set from the server in zanStatusRequest, and is flipped after each
     * successful like request. setIsLike reads it to decide whether to add one to the shown count
     * or subtract one.
     */
    private boolean isLike = true;
    private String packageName;
    /**
     * Shared by every call of the image getter. Each inline image overwrites it before it is
     * returned.
     */
    private Drawable drawable;
    private WorkRes workRes;
    /**
     * -1 means the like has not been toggled on this page. In that case handleCommnetCount takes
     * the like count from workRes instead.
     */
    private int likeCount = -1; //赞的个数
    /**
     * Incremented once per completed comment, whether or not it has a picture. handleCommnetCount
     * resets it to 0, so each completion adds exactly one to newCount.
     */
    private int success = 0;
    /**
     * Set only in handleData from workRes.getId(). Every request below sends it, so none of them
     * should run before handleData has found an id.
     */
    private String workId; //刚进来时为空
    /**
     * Any non-empty value selects the "qingfeng" flag and the tutorial endpoints. A null or empty
     * value selects "dongtai" and the works endpoints.
     */
    private String qingfeng; //区分动态还是青锋风采
    /**
     * Path of the compressed picture waiting to be attached. When it is non-empty, handleMsg
     * follows the comment with uploadImage, which clears it on both success and failure.
     */
    private String imagePath;
    /**
     * Id returned by the comment post. uploadImage sends it so the picture is attached to that
     * comment.
     */
    private String commentId = " "; //评论的Id
    private int commentCount; //刚进来时的评论数
    private int count;
    /**
     * Starts equal to commentCount and grows by one for each comment posted from this page.
     */
    private int newCount;  //发表评论后评论的数量
    private TextWatcher textWatcher;
    private String organizationId;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_state_detils);
        // Binding must come after setContentView, because the ids live in that layout. It must
        // also come before init, which already uses the bound views.
        ButterKnife.bind(this);
        init();
        // On the pushId and tutorialId paths workRes is still null here, so this call does
        // nothing. handleData runs again from requestData's callback once the server answers.
        handleData();
        initEvent();
    }

    /**
     * 编辑框发表评论时的监听事件
     */
    private void initEvent() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send icon changes: blue when any text is present, gray when the box is
                // empty. handleMsg still does its own emptiness check.
                if (s.toString().length() > 0) {
                    imSend.setImageResource(R.mipmap.send_blue);
                } else {
                    imSend.setImageResource(R.mipmap.send_gray);
                }
            }
        };
        etContent.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.im_work_details_zan, R.id.im_activity_comment_pic, R.id.im_activity_comment_send})
    public void onViewClicked(View view) {
        // All three click targets bound with @OnClick arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.im_work_details_zan: //赞
                if (!TextUtils.isEmpty(qingfeng)) {
                    handleLike("qingfeng");
                } else {
                    handleLike("dongtai");
                }
                break;

            case R.id.im_activity_comment_pic:
                // The permission request uses code 7. needPermission, when access is already
                // granted, and onRequestPermissionsResult, when it is granted later, then open the
                // gallery with request code 6.
                needPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 7);
                break;

            case R.id.im_activity_comment_send:
                if (!TextUtils.isEmpty(qingfeng)) {
                    handleMsg("qingfeng");
                } else {
                    handleMsg("dongtai");
                }
                break;
        }
    }

    private void init() {
        slWork.smoothScrollBy(0, 0);
        lvCommentWorkstate.setFocusable(false);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels of the default display and is read once. It is not updated if the
        // window size changes later.
        screenWidth = wm.getDefaultDisplay().getWidth();
        packageName = PackageUtils.getPackageName(mContext);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        String pushId = getIntent().getStringExtra("pushId");
        String tutorialId = getIntent().getStringExtra("tutorialId");
        // Both values are read once and reused by handleMsg. An empty string comes back when
        // nothing has been stored.
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");

        // The source is chosen in this order: pushId, then tutorialId, then the serialized
        // workRes. qingfeng is read from the intent only in the last case. The pushId path uses
        // "dongtai" flags and the tutorialId path uses "qingfeng" flags.
        if (!TextUtils.isEmpty(pushId)) { //推送过来的
            requestData("Works", pushId);
        } else if (!TextUtils.isEmpty(tutorialId)) {
            qingfeng = "qingfeng";
            requestData("Tutorials", tutorialId);
        } else {
            workRes = (WorkRes) getIntent().getSerializableExtra("workRes");
            qingfeng = getIntent().getStringExtra("from");
        }

        // LinkMovementMethod routes taps in tvContent to the spans' onClick. MyURLSpan depends on
        // this to open links.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance()); // 使HTML能够自动链接
    }

    /**
     * 点击推送消息跳转并请求后台数据
     */
    private void requestData(String from, String pushId) {
        // The error path and a null response both leave workRes untouched, so the page stays blank
        // with no message.
        getAction().singleWorkStateData(from, pushId, new SingleWorkStateCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(WorkRes response, int id) {
                if (response != null) {
                    workRes = response;
                    // qingfeng was set before the request on the tutorial path, so this call picks
                    // the tutorial endpoints. On the push path qingfeng is still null, so it picks
                    // the works endpoints.
                    handleData();
                }
            }
        });
    }

    /**
     * 处理数据
     */
    private void handleData() {
        if (workRes != null) {
            // Without an id no requests are made, but the banner, title, content and counts below
            // are still filled from workRes.
            if (!TextUtils.isEmpty(workRes.getId())) {
                workId = workRes.getId(); //初始workId为空 由后台传回
                if (!TextUtils.isEmpty(qingfeng)) {
                    showCommentContent("qingfeng");
                    zanStatusRequest("qingfeng");
                    // The path ends at the query key, and workId is passed to OkhttpEngine.get as
                    // a separate argument.
                    requestLikePeople("api/MemberLikeInTutorials/Search?ReturnType=0&TutorialId"); //点赞的人
                } else {
                    showCommentContent("dongtai");
                    zanStatusRequest("dongtai");
                    requestLikePeople("api/MemberLikeInWorks/Search?ReturnType=0&WorkId"); //点赞的人
                }
            }

            //顶部背景图片
            if (!TextUtils.isEmpty(workRes.getImageUrl())) {
                String url = workRes.getImageUrl();
                ImageLoader.getInstance().displayImage(url, ivBanner);
            } else {
                // With no image URL, a local placeholder is stretched to fill the banner.
                ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                ivBanner.setImageResource(R.mipmap.img_loading);
            }

            //后台返回的标题
            if (!TextUtils.isEmpty(workRes.getTitle())) {
                // The title is shown both in the header provided by the base class and in the
                // content title view.
                getTvTitleMiddle().setText(workRes.getTitle());
                tvTitle.setText(workRes.getTitle());
            }

            //后台返回的内容
            if (!TextUtils.isEmpty(workRes.getContent())) { //内容中的链接替换为自定义的URLSpan
                handleHtml(workRes.getContent());
            }

            // The counts line is written only when both values are non-negative. For example, like
            // 3 and comment 5 gives "3赞·5评论", the exact form setIsLike later splits on "·".
            if (workRes.getLike() >= 0 && workRes.getComment() >= 0) {
                tvZanCount.setText(workRes.getLike() + "赞·" + workRes.getComment() + "评论");
            }

            // These counts are the baseline for handleCommnetCount, which adds one to newCount for
            // each new comment.
            commentCount = workRes.getComment(); //初始评论数
            newCount = commentCount;

        }
    }

    /**
     * 当前点赞的人
     */
    private void requestLikePeople(String urlType) {
        // Both failure callbacks are empty, so a failed lookup leaves the names row as it was.
        OkhttpEngine.get(mContext, urlType, workId, new OkhttpEngine.OkhttpCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String json) {
                // handleLikePeople posts its work to the UI thread, so it is correct whichever
                // thread runs this callback.
                LikePeopleBean likePeopleBean = UtilGson.GsonToBean(json, LikePeopleBean.class);
                handleLikePeople(likePeopleBean);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void handleLikePeople(final LikePeopleBean likePeopleBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null bean or a bean with empty names hides the row.
                if (likePeopleBean != null) {
                    String names = likePeopleBean.getNames();
                    if (!TextUtils.isEmpty(names)) {
                        ivLikePeople.setVisibility(View.VISIBLE);
                        tvLikePeople.setVisibility(View.VISIBLE);
                        tvLikePeople.setText("     " + names);
                    } else {
                        ivLikePeople.setVisibility(View.GONE);
                        tvLikePeople.setVisibility(View.GONE);
                    }
                } else {
                    ivLikePeople.setVisibility(View.GONE);
                    tvLikePeople.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 处理HTML
     */
    private void handleHtml(final String html) {
        // Html.fromHtml calls the ImageGetter for each img tag while it parses, and the getter
        // opens network streams. Parsing therefore runs on a new thread, and only the final
        // setText is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        try {
                            //对URL中包含中文进行特殊处理
                            if (source.endsWith(".jpg") || source.endsWith(".png")) {
                                int start = source.lastIndexOf("/", source.length());
                                // Only the file name is encoded; the directory part is kept as
                                // written. For example, ".../img/a b.png" gives preUrl ".../img/",
                                // name "a b", realName "a+b" and postfix ".png".
                                String name = source.substring(start + 1, source.length() - 4);
                                String realName = URLEncoder.encode(name, "utf-8");
                                String preUrl = source.substring(0, start + 1);
                                String postfix = source.substring(source.length() - 4, source.length());
                                URL url = new URL(preUrl + realName + postfix);
                                URLConnection urlConnection = url.openConnection();
                                InputStream in = urlConnection.getInputStream();
                                try {
                                    drawable = Drawable.createFromStream(in, "");
                                } finally {
                                    in.close();
                                }
                            } else {
                                URL url = new URL(source);
                                InputStream in = url.openStream();
                                try {
                                    drawable = Drawable.createFromStream(in, "");
                                } finally {
                                    in.close();
                                }
                            }

                            if (drawable != null) {
                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();
                                // A square image is sized by treating its intrinsic size as dp.
                                // Any other image gets a height scaled to screenWidth, for example
                                // 800x400 on a 1080-pixel screen gives 1080*400/800 = 540. A zero
                                // width with a non-zero height throws ArithmeticException, which
                                // the catch turns into a null result.
                                if (width == height) {
                                    // 加载表情,其宽高应当设定为固定的
                                    drawable.setBounds(0, 0, UtilDisplay.dip2px(mContext, width), UtilDisplay.dip2px(mContext, height));
                                } else {
                                    int currentHeight = screenWidth * height / width; //根据宽度等比例缩放高度
                                    // The bounds width comes from ivBanner, while the height is
                                    // scaled from screenWidth. Both are pixel values.
                                    drawable.setBounds(0, 0, ivBanner.getWidth(), currentHeight);
                                }
                                return drawable;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any failure to open, decode or size an image returns null for that tag;
                        // parsing goes on with the rest of the HTML.
                        return null;
                    }
                };

                final Spanned spanned = Html.fromHtml(html, imageGetter, null);
                runOnUiThread(new Runnable() {
                    public void run() {
                        SpannableStringBuilder htmlBuilder = new SpannableStringBuilder(spanned);
                        // Spans and their positions are read from the unchanged spanned, while
                        // edits go to the builder. Swapping a span therefore never shifts the
                        // offsets still to be read.
                        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                        for (URLSpan span : spans) {  //用自定义的URLSpan覆盖链接，点击时在应用内打开
                            String url = span.getURL();
                            htmlBuilder.removeSpan(span);
                            htmlBuilder.setSpan(new MyURLSpan(url), spanned.getSpanStart(span),
                                    spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tvContent.setText(htmlBuilder);
                    }
                });
            }
        }).start();

    }

    /**
     * Takes the place of each link in the content. A tap opens WebViewActivity with the link in
     * the "url" extra, and an empty url does nothing.
     */
    public class MyURLSpan extends ClickableSpan {
        public String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(url))
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", url));
        }

    }

    /**
     * 从相册选择图片的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is the gallery pick started after the storage permission check. Other
        // codes, and a cancelled pick, are ignored.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    final Uri selectedImage = data.getData();
                    // The media query, compression and decoding run off the UI thread. Only the
                    // thumbnail and button changes are posted back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] filePathColumns = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                            String picPath = cursor.getString(columnIndex);
                            //将图片压缩存储
                            String picName = "comment.jpg";
                            // Each pick writes to the same file name, so a new pick replaces the
                            // previous compressed picture. imagePath is built on the assumption
                            // that BitmapUtil places it under Const.DATA_PATH.
                            BitmapUtil.saveImage(picPath, picName, 30);
                            imagePath = Const.DATA_PATH + picName;

                            //将图片缩放
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 2 decodes at half width and half height, a quarter of
                            // the pixels. ARGB_4444 uses two bytes per pixel instead of four.
                            // Together they keep the decode small before it is shrunk to a
                            // thumbnail.
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            options.inSampleSize = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
                            final Bitmap zoom = BitmapUtil.zoom(bitmap, 50, 50);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imPic.setImageBitmap(zoom);
                                    ivDeletePic.setVisibility(View.VISIBLE);
                                    // The picker stays disabled until handleMsg makes imPic
                                    // clickable again, so only one picture is attached per
                                    // comment.
                                    imPic.setClickable(false);
                                }
                            });
                            cursor.close();
                        }
                    }).start();
                }
            }
        }
    }


    /**
     * 点赞状态
     */
    private void zanStatusRequest(String typeFlag) {
        // The loading dialog is dismissed in both callbacks.
        LoadDialog.show(mContext);
        action.getZanStatus(typeFlag, workId, new EmptyListCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onResponse(List<EmptyListRes.EmptyBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // A null list means not liked. Any non-null list, even an empty one, counts as
                // liked.
                if (response == null) {
                    isLike = false;
                    ivZan.setImageResource(R.mipmap.like_gray);
                } else {
                    isLike = true;
                    ivZan.setImageResource(R.mipmap.like_blue);
                }
            }
        });
    }

    /**
     * 显示评论的内容
     */
    private void handleCommentContent(List<CommentContentResponse> response) {
        List<CommentContentResponse> msgList = new ArrayList<>();
        for (CommentContentResponse bean : response) {
            msgList.add(bean);
        }
        // A new adapter is built on every refresh, so the list always shows exactly the latest
        // server response.
        CommentMsgAdapter msgAdapter = new CommentMsgAdapter(msgList);
        lvCommentWorkstate.setAdapter(msgAdapter);
    }

    /**
     * 点赞，取消
     */
    private void handleLike(String typeFlag) {
        LoadDialog.show(mContext);
        // The organization id is read again from preferences here instead of from the field set in
        // init.
        String orgnizationId = (String) UtilSP.get(mContext, "organizationId", "");
        action.uploadLike(typeFlag, workId, orgnizationId, new LikeCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "请求失败！");
            }

            @Override
            public void onResponse(LikeBean response, int id) {
                LoadDialog.dismiss(mContext);
                // The state flips only after the server replies. setIsLike then moves the shown
                // count by one in the new direction, and the liked-by row is fetched again.
                isLike = !isLike;
                setIsLike();
                if (!TextUtils.isEmpty(qingfeng)) {
                    requestLikePeople("api/MemberLikeInTutorials/Search?ReturnType=0&TutorialId"); //点赞的人
                } else {
                    requestLikePeople("api/MemberLikeInWorks/Search?ReturnType=0&WorkId"); //点赞的人
                }
                // Other screens that listen for these actions refresh their lists and points.
                sendBroadcast(new Intent("RefreshList"));//刷新动态
                sendBroadcast(new Intent("RefreshIntegral")); //刷新积分
            }
        });
    }

    private void setIsLike() { //点赞之后的操作
        // The counts text is parsed back into numbers. For "3赞·5评论", split gives "3赞" and "5评论",
        // zan is "3", and a like produces "4赞·5评论". This requires the text to already have the
        // form written by handleData or handleCommnetCount.
        String[] split = tvZanCount.getText().toString().split("·");
        String zan = split[0].replace("赞", "");
        String comment = split[1];
        if (!isLike) {
            ivZan.setImageResource(R.mipmap.like_gray);
            // likeCount keeps the new value so that handleCommnetCount writes the same like number
            // when the comment count changes.
            likeCount = Integer.parseInt(zan);
            --likeCount;
            String likeNum = likeCount + "";
            tvZanCount.setText(likeNum + "赞·" + comment);
        } else {
            ivZan.setImageResource(R.mipmap.like_blue);
            likeCount = Integer.parseInt(zan);
            ++likeCount;
            String likeNum = likeCount + "";
            tvZanCount.setText(likeNum + "赞·" + comment);
        }
    }

    /**
     * 发表评论
     */

    private void handleMsg(String typeFlag) {
        // The delete icon is hidden and the picker re-enabled as soon as send is pressed, even
        // when the check below rejects the post.
        ivDeletePic.setVisibility(View.GONE);
        imPic.setClickable(true);
        final String msg = etContent.getText().toString();
        // Text or a picture is enough to post. When both are empty, only the toast is shown and
        // nothing is sent.
        if (!TextUtils.isEmpty(msg) || !TextUtils.isEmpty(imagePath)) {
            // Focus is taken from the edit box while the post is in flight. It is handed back in
            // the error path, in the text-only path, or in uploadImage's callbacks.
            CommonUtils.setNoFocus(etContent);
            // With only a picture, msg is sent as an empty string and the picture follows in a
            // second request.
            action.uploadComment(typeFlag, organizationId, workId, memberId, msg, new CommentCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CommonUtils.setFocus(etContent);
                    e.printStackTrace();
                    ToastUtil.shortToast(mContext, "评论发送失败，请重新发送！");
                }

                @Override
                public void onResponse(CommentBean response, int id) {
                    etContent.setText("");
                    if (response != null) { //将commentId传给后台 上传图片用
                        commentId = response.getId();
                        // A text-only comment updates the count and list at once. With a picture,
                        // both wait for uploadImage to succeed, so the refreshed list includes the
                        // picture.
                        if (TextUtils.isEmpty(imagePath)) {
                            CommonUtils.setFocus(etContent);
                            ++success;
                            handleCommnetCount();

                            if (!TextUtils.isEmpty(qingfeng)) {
                                showCommentContent("qingfeng");
                            } else {
                                showCommentContent("dongtai");
                            }
                            sendBroadcast(new Intent("RefreshList")); //刷新动态
                            sendBroadcast(new Intent("RefreshIntegral")); //刷新积分
                        } else { //带图文
                            sendBroadcast(new Intent("RefreshList")); //刷新动态
                            sendBroadcast(new Intent("RefreshIntegral")); //刷新积分
                            if (!TextUtils.isEmpty(qingfeng)) {
                                uploadImage("qingfeng");
                            } else {
                                uploadImage("dongtai");
                            }
                        }
                    }
                }
            });
        } else {
            ToastUtil.shortToast(mContext, "内容或图片不能为空！");
        }
    }


    /**
     * 评论带图片时
     */
    private void uploadImage(String typeFlag) {
        // Does nothing when no picture is pending.
        if (!TextUtils.isEmpty(imagePath)) {
            action.uploadImage(typeFlag, commentId, new File(imagePath), new SignUpCallback2() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CommonUtils.setFocus(etContent);
                    e.printStackTrace();
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, "图片发送失败,请重新发送！");
                    // The comment itself was already posted, and clearing the path means a resend
                    // carries text only unless a picture is picked again.
                    imagePath = null;
                }

                @Override
                public void onResponse(EmptyRes response, int id) {
                    CommonUtils.setFocus(etContent);
                    // Putting the add icon back shows that no picture is pending any more.
                    imPic.setImageResource(R.mipmap.add_pic);
                    LoadDialog.dismiss(mContext);
                    imagePath = null;
                    ++success;
                    handleCommnetCount();
                    if (!TextUtils.isEmpty(qingfeng)) {
                        showCommentContent("qingfeng");
                    } else {
                        showCommentContent("dongtai");
                    }
                }
            });
        }
    }

    private void handleCommnetCount() {
        // success guards the update so that each completed comment adds exactly one. For example,
        // 3 likes and 5 comments with no like toggle becomes "3赞·6评论"; after a like, likeCount 4
        // gives "4赞·6评论".
        if (success > 0) {
            if (workRes.getLike() >= 0) {
                ++newCount; //当前评论的个数
                if (likeCount != -1) { //已点过赞或取消
                    tvZanCount.setText(likeCount + "赞·" + newCount + "评论");
                } else {
                    tvZanCount.setText(workRes.getLike() + "赞·" + newCount + "评论");
                }
            }
            // The counter is reset even when getLike() is negative and the text was not changed.
            success = 0;
        }
    }

    /**
     * 获取评论的内容及图片
     */
    private void showCommentContent(String typeFlag) {
        // The loading dialog is dismissed in both callbacks.
        LoadDialog.show(mContext);
        action.getActivityComment(typeFlag, workId, new CommentContentCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<CommentContentResponse> response, int id) {
                LoadDialog.dismiss(mContext);
                // A null response leaves the current list on screen.
                if (response != null) {
                    handleCommentContent(response);
                }
            }
        });
    }

    /**
     * 判断相册、相机权限的申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 7 opens the gallery for result 6. Code 31 opens CaptureActivity for result 10,
        // which onActivityResult here does not handle.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 6);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相册打开失败！");
            }
        }

        if (requestCode == 31) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(WorkStateDetailsActivity.this, CaptureActivity.class), 10);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相机打开失败！");
            }
        }
    }

    /**
     * 判断访问相册权限
     */
    private void needPermission(String permission, int position) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(mContext, permission);
        // When access is not yet granted, the system dialog's answer arrives in
        // onRequestPermissionsResult. When it is already granted, the same screens are opened here
        // with the same result codes.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, position);
        } else {
            if (position == 7) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 6);
            }
            if (position == 31) {
                startActivityForResult(new Intent(WorkStateDetailsActivity.this, CaptureActivity.class), 10);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in initEvent.
        etContent.removeTextChangedListener(textWatcher);
    }
}
