/*
 * Shows a single teaching video page in a WebView and lets the user add it to or remove it from
 * their favourites through the title-bar icon. The screen is opened with one of two serialized
 * extras, a subject bean or a favourite bean, and `type` records which one came in, so the click
 * handler knows where to read the id from. On start it checks the favourite state (and, for the
 * subject path only, reports a click count), then loads the page. Favourite changes send a
 * "RefreshCollect" broadcast. When the activity is destroyed, a static WebView callback field is
 * cleared through reflection.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.EmptyListCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes2;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyListRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Call;

@Deprecated
public class ActivitySubjectVideo extends BaseActivity {
    private WebView mWebView;
    /**
     * Non-null only when the screen was opened with "videoSubjectInfo"; in that case `type` is 1.
     */
    private SubjectRes2.SubjectBean subjectBean;
    private CollectRes2.CollectBean collectBean;
    /**
     * Starts at the int default of 0. Until the status request returns, a tap on the icon
     * therefore takes the "add to favourites" branch.
     */
    private int collectStatus;    //  0:未收藏    1:己收藏
    private String regulationId;
    /*  当type=1时来自videoSubjectInfo，0来自videoCollectInfo  */
    private int type;
    /**
     * Loaded as-is by handleData whichever bean arrived; neither id is added to it.
     */
    private String baseUrl = "http://www.video-portal.example/VideoDetail.aspx?id=7793";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because handleData dereferences mWebView and the
        // callbacks change the title icon. mContext is set before both, since every request and
        // dialog uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_video);

        mContext = this;

        initView();
        initData();
        initEvent();
    }

    /**
     * Sets the not-collected icon first, so the title bar shows that state until collectRequest's
     * response replaces it.
     */
    private void initView() {
        CommonUtils.setStatusBarColor(this,R.color.red_bg);
        setRightVisibility(View.VISIBLE);
        getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
        setTitle("教学视频");

        mWebView = (WebView) findViewById(R.id.web_activity_subject_video);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

    }

    /**
     * If both extras are present, the subject bean wins. If neither is, nothing is requested and
     * no page is loaded.
     */
    private void initData() {
        if (getIntent() != null) {
            subjectBean = (SubjectRes2.SubjectBean) getIntent().getSerializableExtra("videoSubjectInfo");
            collectBean = (CollectRes2.CollectBean) getIntent().getSerializableExtra("videoCollectInfo");
        }

        if (subjectBean != null) {
            type = 1;
            // The click-count report is sent only on the subject path, not when the screen is
            // reopened from a favourite.
            clickRequest(subjectBean.getId());
            collectRequest(subjectBean.getId());
            handleData();
        } else if (collectBean != null) {
            type = 0;
            collectRequest(collectBean.getTutorialId());
            handleData();
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed count is silently dropped. The
     * organization id comes from shared preferences and is "" when it was never stored.
     */
    private void clickRequest(String id) {
        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        action.countNum(organizationId, "22", id, new SignUpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(EmptyRes response, int id) {

            }
        });
    }

    private void collectRequest(String id) {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        LoadDialog.show(mContext);
        action.collectStatus(id, new EmptyListCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<EmptyListRes.EmptyBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // Any non-null list counts as collected, including an empty one. Only a null
                // response sets the not-collected state.
                if (response != null)    //      属于收藏
                {
                    collectStatus = 1;
                    getIvTitleRight().setBackgroundResource(R.mipmap.collected);

                } else    //      不属于收藏
                {
                    collectStatus = 0;
                    getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                }
            }
        });
    }


    /**
     * Each tap reads collectStatus to choose between add and remove. The id comes from the bean
     * that matches `type`: tutorialId for type 0, id for type 1.
     */
    private void initEvent() {
        getIvTitleRight().setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     if (collectStatus == 0)    //  未收藏
                                                     {
                                                         String strId = "";
                                                         if (type == 0)     //  从CollectRes2.CollectBean取出Id
                                                         {
                                                             strId = collectBean.getTutorialId();
                                                         } else if (type == 1)  //  从SubjectRes2.SubjectBean取出Id
                                                         {
                                                             strId = subjectBean.getId();
                                                         }

                                                         LoadDialog.show(mContext);
                                                         action.collectArticle(strId, new SignUpCallback2() {
                                                             @Override
                                                             public void onError(Call call, Exception e, int id) {
                                                                 LoadDialog.dismiss(mContext);
                                                                 ToastUtil.shortToast(mContext, "收藏失败！");
                                                             }

                                                             @Override
                                                             public void onResponse(EmptyRes response, int id) {
                                                                 LoadDialog.dismiss(mContext);
                                                                 // State and icon change only after the server
                                                                 // confirms, so a failed request leaves both as they
                                                                 // were.
                                                                 collectStatus = 1;
                                                                 //  发送更新数据的广播接收
                                                                 sendBroadcast(new Intent("RefreshCollect"));
                                                                 getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                                                                 ToastUtil.shortToast(mContext, "收藏成功！");
                                                             }
                                                         });
                                                     } else if (collectStatus == 1)    //  已收藏
                                                     {
                                                         String strId = "";
                                                         if (type == 0)     //  从CollectRes2.CollectBean取出Id
                                                         {
                                                             strId = collectBean.getTutorialId();
                                                         } else if (type == 1)  //  从SubjectRes2.SubjectBean取出Id
                                                         {
                                                             strId = subjectBean.getId();
                                                         }

                                                         LoadDialog.show(mContext);
                                                         // On error only the dialog is closed. collectStatus
                                                         // stays 1, so the next tap tries to remove the
                                                         // favourite again.
                                                         action.cancelCollect(strId, new SignUpCallback2() {
                                                             @Override
                                                             public void onError(Call call, Exception e, int id) {
                                                                 LoadDialog.dismiss(mContext);
                                                             }

                                                             @Override
                                                             public void onResponse(EmptyRes response, int id) {
                                                                 LoadDialog.dismiss(mContext);
                                                                 collectStatus = 0;
                                                                 //  发送更新数据的广播接收
                                                                 sendBroadcast(new Intent("RefreshCollect"));
                                                                 getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                                                             }
                                                         });
                                                     } else   //  未获取到是否已收藏
                                                     {
                                                         ToastUtil.shortToast(mContext, "请重新获取收藏状态！");
                                                     }
                                                 }
                                             }
        );
    }

    /*  Process WebView  */
    private void handleData() {
        mWebView.loadUrl(baseUrl);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Returning true after loading the URL in this same view keeps followed links inside the
        // WebView instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        // With LOAD_NO_CACHE, each load goes to the network and ignores cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that the static callback is cleared as the activity goes
        // away.
        releaseAllWebViewCallback();
    }

    /**
     * Sets a static field inside the platform's WebView internals to null, so it no longer keeps
     * its referenced object reachable after this activity is gone. Both branches catch missing
     * classes, missing fields and access errors and do nothing, so on platforms without these
     * internals the method has no effect.
     */
    private void releaseAllWebViewCallback() {
        if (Build.VERSION.SDK_INT < 16) {
            try {
                // Below API 16 the field is reached through a chain of declared field types:
                // WebView.mWebViewCore, then its mBrowserFrame, then that type's sConfigCallback.
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                // The field is static, so the instance argument is null.
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Class<?> browserFrameClass = Class.forName("android.webkit.BrowserFrame");
                Field field = browserFrameClass.getDeclaredField("sConfigCallback");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }
}
