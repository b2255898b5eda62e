/*
 * Shows one help request passed in through the intent as a serialized bean: its title, content,
 * author avatar, name and organization, plus a grid of its images, and then asks the server for
 * the author's points. onCreate runs initView, initData and initEvent in that order, because
 * initView reads the bean and binds the views that the later two fill and listen on. listImages is
 * shared by the grid adapter and the item click listener. The click listener turns that list into
 * an array for the large-image screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Function:   求助详情
 */

public class ActivityHelpDetail extends BaseActivity {

    private ImageView imHead;
    private TextView tvName, tvScore, tvBelong, tvAdvice, tvTitle, tvContent;
    private GridViewForScrollView gvData;
    private Context mContext;
    private HelpListRes.HelpListBean helpListBean;
    /**
     * Filled from the bean's image URLs in initData, then read both by the grid adapter and by the
     * item click handler.
     */
    List<String> listImages = new ArrayList<>(); //图片列表
    private String organizationId;  //社区id
    /**
     * Set only when the bean carries a non-empty member id; otherwise it keeps its default null
     * when handed to the points request.
     */
    private String memberId;  //成员id
    private TextView tvHelp;

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitle("详情");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

        // Community id from shared preferences, with an empty string when nothing is stored.
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        if (getIntent() != null) {
            // The bean comes under the "helpDetails" key; without it helpListBean stays null and
            // initData fills none of the views from it.
            helpListBean = (HelpListRes.HelpListBean) getIntent().getSerializableExtra("helpDetails");
        }

        imHead = (ImageView) findViewById(R.id.im_activity_help_detail);
        tvName = (TextView) findViewById(R.id.tv_activity_help_detail_name);
        tvScore = (TextView) findViewById(R.id.tv_activity_help_detail_score);
        tvBelong = (TextView) findViewById(R.id.tv_activity_help_detail_belong);
        tvAdvice = (TextView) findViewById(R.id.tv_activity_help_detail_advice);
        tvTitle = (TextView) findViewById(R.id.et_activity_help_detail_title);
        tvContent = (TextView) findViewById(R.id.tv_activity_help_detail_content);
        gvData = (GridViewForScrollView) findViewById(R.id.gv_help_detail);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        if (helpListBean != null) {
            if (!TextUtils.isEmpty(helpListBean.getMemberId())) {
                memberId = helpListBean.getMemberId();
            }
            if (!TextUtils.isEmpty(helpListBean.getTitle())) {
                tvTitle.setText(helpListBean.getTitle());
            }
            if (!TextUtils.isEmpty(helpListBean.getContent())) {
                tvContent.setText(helpListBean.getContent());
            }
            if ((helpListBean.getMember() != null) && (!TextUtils
                    .isEmpty(helpListBean.getMember().getImageUrl()))) {
                ImageLoader.getInstance().displayImage(helpListBean.getMember().getImageUrl(), imHead);
            }
            // The grid gets an adapter only when there is at least one image URL; with none it has
            // no items to click.
            if (helpListBean.getImageUrl() != null && helpListBean.getImageUrl().size() > 0) {
                // Cleared before copying so the list holds exactly the bean's URLs.
                listImages.clear();
                listImages.addAll(helpListBean.getImageUrl());
                gvData.setAdapter(new UtilCommonAdapter<String>(this, listImages, R.layout.image_item) {
                    @Override
                    public void convert(UtilViewHolder holder, String item) {
                        // The URL is looked up in listImages by the holder's position rather than
                        // taken from item; both come from the same list here.
                        int index = holder.getPosition();
                        ImageView imageView = holder.getView(R.id.im_images_item);
                        ImageLoader.getInstance().displayImage(listImages.get(index), imageView);
                    }
                });
            }
        }
        // Author line: an empty name falls back to "匿名", and the organization name is shown only
        // when the organization and its name are present.
        if (helpListBean != null && helpListBean.getMember() != null) {
            if (!TextUtils.isEmpty(helpListBean.getMember().getName())) {
                tvName.setText(helpListBean.getMember().getName());
            } else {
                tvName.setText("匿名");
            }
            if (helpListBean.getMember().getOrganization() != null
                    && !TextUtils.isEmpty(helpListBean.getMember().getOrganization().getName())) {
                tvBelong.setText(helpListBean.getMember().getOrganization().getName());
            }
        }

        //积分
        action.getIntegralRank(memberId, new NewIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(IntegralScoreRes response, int id) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getMemberName())) {
                        tvName.setText(response.getMemberName());
                    }
                    tvScore.setText("积分：" + response.getScore());
                }
            }
        });

    }

    /**
     * 事件监听
     */
    private void initEvent() {

        gvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the list into a String[] because Bundle.putStringArray needs an array;
                // the tapped cell's position goes along under "position".
                if (listImages != null && listImages.size() > 0) {
                    String[] covers = new String[listImages.size()];
                    for (int i = 0; i < listImages.size(); i++) {
                        covers[i] = listImages.get(i);
                    }
                    Intent intent = new Intent(mContext, LargeImgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("listImages", covers);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
