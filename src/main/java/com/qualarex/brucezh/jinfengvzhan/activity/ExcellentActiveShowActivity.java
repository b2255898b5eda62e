/*
 * Shows the details of one activity item that arrives in the launching Intent as a serialized
 * ActiveBean under "excellentData". It fills the text views, the top image and the title-bar
 * favourite icon from that bean. onCreate runs init, initView, then getIntentData, and that order
 * matters because getIntentData writes into the views that initView binds. The isCollect field
 * holds the favourite state: onRightClick passes its negation to excellentCollectRequest, and
 * handleExcColl sets it and the icon from a NormalResponse. onDestroy removes observerListener
 * from ObserverManager when one is set.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse2;
import com.qualarex.brucezh.jinfengvzhan.server.response.NormalResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;

/**
 * 功能：优秀活动展示类
 */

public class ExcellentActiveShowActivity extends BaseActivity {
    /**
     * Filled in getIntentData from the bean; the address view is set only when the location is
     * non-empty, so otherwise it keeps its layout default.
     */
    private TextView tvActiveShowTitle, tvActiveShowTime, tvActiveShowCategory, tvActiveShowSituation;
    private TextView tvActiveShowAddress, tvActiveBelongStreet, tvActiveShowBrief;

    /**
     * Bound in initView and made non-focusable.
     */
    public GridViewForScrollView gdActiveShowPhotos;

    private ImageView ivTop, ivStatus;
    /**
     * Favourite state. It is seeded from dataBean.isIsLike(), rewritten by handleExcColl, and
     * decides which icon the title-bar button shows.
     */
    private boolean isCollect = false;
    private int activeId;
    private ObserverListener observerListener = null;
    /**
     * Stays null when the Intent has no "excellentData" extra, in which case no view is filled.
     */
    private ExcellentResponse2.ActiveBean dataBean;

    private static final float imageWidth = 1280;
    private static final float imageHeight = 720;
    private int featuredActiveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_show);
        init();
        initView();
        getIntentData();
    }

    private void init() {
        setTitle(getString(R.string.title_active_show));
        // Shows the right title icon; its background is later set to the collected or
        // not_collected image to match isCollect.
        getIvTitleRight().setVisibility(View.VISIBLE);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }

    @Override
    public void onRightClick(View v) {
        // Requests the opposite of the current state: when already collected this passes false,
        // which means cancel.
        excellentCollectRequest(!isCollect);
    }

    /**
     * true shows the "collecting" dialog, false the "canceling collect" dialog.
     */
    private void excellentCollectRequest(boolean requestStatus) {
        if (requestStatus) {
            LoadDialog.show(mContext, getString(R.string.collecting));
        } else {
            LoadDialog.show(mContext, getString(R.string.canceling_collect));
        }
    }

    private void updateExc() {
        if (dataBean != null) {
        }


    }

    /**
     * 优秀活动收藏/取消结果处理
     *
     * @param requestStatus true:收藏；false:取消
     */
    private void handleExcColl(boolean requestStatus, NormalResponse response) {
        // isData() true means the server accepted the request. A failure restores the previous
        // state, so the icon and isCollect always agree. For example, with isCollect false a tap
        // passes true; if isData() is false, isCollect stays false, the not_collected icon is set
        // and collect_fail is toasted.
        if (requestStatus) {
            if (response.isData()) {
                isCollect = true;
                getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                ToastUtil.shortToast(mContext, getString(R.string.collect_suc));
            } else {
                isCollect = false;
                ToastUtil.shortToast(mContext, getString(R.string.collect_fail));
                getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
            }
        } else {
            if (response.isData()) {
                isCollect = false;
                getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                ToastUtil.shortToast(mContext, getString(R.string.cancel_collect_suc));
            } else {
                isCollect = true;
                ToastUtil.shortToast(mContext, getString(R.string.cancel_collect_fail));
                getIvTitleRight().setBackgroundResource(R.mipmap.collected);
            }
        }
    }


    private void initView() {
        gdActiveShowPhotos = (GridViewForScrollView) findViewById(R.id.gd_pioneer_photos);
        // gd不占焦点
        gdActiveShowPhotos.setFocusable(false);

        tvActiveShowTitle = (TextView) findViewById(R.id.tv_pioneer_name);
        tvActiveBelongStreet = (TextView) findViewById(R.id.tv_pioneer_street);
        tvActiveShowCategory = (TextView) findViewById(R.id.tv_pioneer_category);
        tvActiveShowAddress = (TextView) findViewById(R.id.tv_pioneer_address);
        tvActiveShowTime = (TextView) findViewById(R.id.tv_pioneer_time);
        tvActiveShowSituation = (TextView) findViewById(R.id.tv_pioneer_situation);
        tvActiveShowBrief = (TextView) findViewById(R.id.tv_pioneer_brief_content);

        ivTop = (ImageView) findViewById(R.id.iv_pioneer);
        ivStatus = (ImageView) findViewById(R.id.iv_pioneer_sign_status);
    }


    private void getIntentData() {
        if (getIntent() != null) {
            // The extra must have been put as a Serializable ActiveBean, or this cast fails.
            dataBean = (ExcellentResponse2.ActiveBean) getIntent().getSerializableExtra("excellentData");
            if (dataBean != null) {
                activeId = dataBean.getId();
                isCollect = dataBean.isIsLike();
                int availableIntegral = dataBean.getPoint();
                String activeShowTitle = dataBean.getActivityName();
                String organizationName = dataBean.getPartyBranchName();//组织
                if (!TextUtils.isEmpty(dataBean.getActivityLocation())) {
                    String address = dataBean.getActivityLocation();//地址
                    tvActiveShowAddress.setText(address);
                }
                String activeShowTime = dataBean.getActivityTime();

                String activeShowBrief = dataBean.getContent();//内容

                // Appends the points to the name, e.g. name "X" with point 5 gives "X（活动积分5分）".
                tvActiveShowTitle.setText(activeShowTitle + "（活动积分" + availableIntegral + "分）");

                tvActiveBelongStreet.setText(organizationName);
                // The raw activity time string is reformatted by DateUtil.getFormatTime before
                // display.
                tvActiveShowTime.setText(DateUtil.getFormatTime(activeShowTime));
                tvActiveShowBrief.setText(activeShowBrief);

                // Universal Image Loader loads the image into ivTop with the app-wide display
                // options; an empty URL skips loading.
                if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(dataBean.getImageUrl(), ivTop, JinFengApplication.getOptions());
                }

                // Sets the initial icon from the bean's like flag so the first tap toggles from
                // the right state.
                if (isCollect) {
                    getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                } else {
                    getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a listener was set.
        if (observerListener != null) {
            ObserverManager.getInstance().remove(observerListener);
        }
    }
}
