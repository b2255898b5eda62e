/*
 * Shows one news item's detail (title, content, formatted publish time, view count and a photo
 * list) and lets the user toggle its collected state from the title bar's right button. onCreate
 * sets up the title bar, binds the views, then reads the launching intent: a serialized
 * NewsResponse.DataBean under "infoData" fills the views and seeds isCollect. A nonzero
 * "bannerNewsId" extra replaces newsId and reloads the same views from the server. Each toggle
 * sends the opposite of isCollect to action.infoCollect. A valid reply notifies ObserverManager
 * with the bean's fromType, then sets isCollect and the icon from the reply's data flag.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.InfoDetailAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.InfoBannerCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NormalCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.ImageBDInfo;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.NormalResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.List;

import okhttp3.Call;

/**
 * isCollect is the single value the toggle reads, and the intent bean, the server query and each
 * collect reply all write it.
 */
public class InfoDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Id sent with collect and query requests; taken from the intent bean, replaced by a nonzero
     * bannerNewsId, and left at 0 when neither is present.
     */
    private int newsId;
    /**
     * Null when the activity is opened with only a banner id, in which case updateInfoList
     * notifies nobody.
     */
    private NewsResponse.DataBean newsBean;
    private TextView tvInfoDetailTitle, tvInfoDetailSubTitle,
            tvInfoDetailTime, tvInfoDetailBrowseCount;
    private ListViewForScrollView lvInfoDetail;
    private List<NewsResponse.DataBean.PhotosBean> photosBeen;
    /**
     * Current collected state shown by the title-bar icon; the next toggle asks the server for its
     * opposite.
     */
    private boolean isCollect = false;
    private int index;
    private ImageBDInfo bdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);


        // initView must run before getIntentData, since getIntentData writes into the TextViews
        // and the list; reversing them would reach the view fields while they are still null.
        init();
        initView();
        getIntentData();

    }


    private void init() {
        bdInfo = new ImageBDInfo();

        setTitle(getString(R.string.title_info_detail));
        // The right title-bar button is the collect toggle; its icon is drawn by getIntentData,
        // queryItemNewsRequest and handleInfoCo.
        setRightVisibility(View.VISIBLE);

        //设置状态栏颜色
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

    }

    /**
     * Asks for the opposite state, e.g. isCollect true sends false, which is a cancel request.
     */
    @Override
    public void onRightClick(View view) {
        //收藏
        infoCollectRequest(!isCollect);
    }

    /**
     * 信息收藏
     *
     * @param requestStatus 需要请求的数据
     */
    private void infoCollectRequest(final boolean requestStatus) {
        // The dialog text follows the requested direction: collecting for true, canceling for
        // false.
        if (requestStatus)
            LoadDialog.show(mContext, getString(R.string.collecting));
        else
            LoadDialog.show(mContext, getString(R.string.canceling_collect));

        // Both callback paths dismiss the dialog first, so it never stays up after the request
        // ends.
        action.infoCollect(newsId, requestStatus, new NormalCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(NormalResponse response, int i) {
                LoadDialog.dismiss(mContext);
                // requestStatus is captured as final so the reply handler knows which direction
                // was asked.
                handleResponse(response, requestStatus);
            }
        });
    }

    /**
     * 处理收藏后 得到的服务器响应数据
     *
     * @param response
     * @param requestStatus
     */
    private void handleResponse(NormalResponse response, boolean requestStatus) {
        // A null or invalid reply changes nothing: isCollect and the icon keep their pre-click
        // values.
        if (response != null && response.isIsValid()) {
            // Observers are notified before the state is applied, and for any valid reply, whether
            // or not the change took effect.
            updateInfoList();
            handleInfoCo(response, requestStatus);
        }
    }

    /**
     * 处理收藏与取消收藏的数据
     *
     * @param response
     * @param requestStatus
     */
    private void handleInfoCo(NormalResponse response, boolean requestStatus) {
        //requestStatus 为要请求的收藏状态
        if (requestStatus) {
            // isData reports whether the requested change took effect; on failure isCollect goes
            // back to its pre-click value. Example: isCollect false, click sends true; isData
            // false keeps isCollect false and shows not_collected.
            if (response.isData()) {
                isCollect = true;
                //收藏成功
                getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                ToastUtil.shortToast(mContext, getString(R.string.collect_suc));
            } else {
                //收藏失败
                isCollect = false;
                ToastUtil.shortToast(mContext, getString(R.string.collect_fail));
                getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
            }
        } else {
            if (response.isData()) {
                //取消收藏成功
                isCollect = false;
                getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                ToastUtil.shortToast(mContext, getString(R.string.cancel_collect_suc));
            } else {
                //取消收藏失败
                isCollect = true;
                ToastUtil.shortToast(mContext, getString(R.string.cancel_collect_fail));
                getIvTitleRight().setBackgroundResource(R.mipmap.collected);
            }
        }
    }

    /**
     * 更新资讯列表
     */
    private void updateInfoList() {
        // Only the fromType codes 1, 2, 3, 4, 11, 21, 31, 40 and 41 are forwarded, each passed
        // unchanged to notifyObserver; any other code notifies nothing.
        if (newsBean != null)
            switch (newsBean.getFromType()) {
                case 1:
                    ObserverManager.getInstance().notifyObserver(1);
                    break;
                case 2:
                    ObserverManager.getInstance().notifyObserver(2);
                    break;
                case 3:
                    ObserverManager.getInstance().notifyObserver(3);
                    break;
                case 4:
                    ObserverManager.getInstance().notifyObserver(4);
                    break;
                case 11:
                    ObserverManager.getInstance().notifyObserver(11);
                    break;
                case 21:
                    ObserverManager.getInstance().notifyObserver(21);
                    break;
                case 31:
                    ObserverManager.getInstance().notifyObserver(31);
                    break;
                case 40:
                    ObserverManager.getInstance().notifyObserver(40);
                    break;
                case 41:
                    ObserverManager.getInstance().notifyObserver(41);
                    break;
            }


    }

    private void initView() {
        tvInfoDetailTitle = (TextView) findViewById(R.id.tv_info_detail_title);
        tvInfoDetailSubTitle = (TextView) findViewById(R.id.tv_info_detail_content);
        tvInfoDetailTime = (TextView) findViewById(R.id.tv_info_detail_time);
        lvInfoDetail = (ListViewForScrollView) findViewById(R.id.lv_info_detail);
        tvInfoDetailBrowseCount = (TextView) findViewById(R.id.tv_info_detail_browse_count);

        lvInfoDetail.setFocusable(false);
        lvInfoDetail.setOnItemClickListener(this); //设置资讯详情图片列表的item 点击事件.
    }


    /**
     * 获取上一个页面传递来的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            //在资讯页面点击资讯事件进入该页面的
            newsBean = (NewsResponse.DataBean) getIntent().getSerializableExtra("infoData");
            if (newsBean != null) {
                newsId = newsBean.getNewsId();
                // Seeding isCollect from the bean makes the first click request the opposite of
                // the state the list page showed.
                isCollect = newsBean.isIsCollected();

                //初始化图片所在的listview
                photosBeen = newsBean.getPhotos();
                InfoDetailAdapter infoDetailAdapter = new InfoDetailAdapter(this, photosBeen);
                lvInfoDetail.setAdapter(infoDetailAdapter);

                tvInfoDetailTitle.setText(newsBean.getTitle());  //标题
                tvInfoDetailSubTitle.setText(newsBean.getContent());   //副标题
                tvInfoDetailTime.setText(DateUtil.getFormatTime(newsBean.getPublishedTime()));  //发布时间
                tvInfoDetailBrowseCount.setText("浏览" + newsBean.getCounter() + "次");

                if (isCollect)
                    getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                else
                    getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);

            }

            // 0 is the default when the extra is absent. A nonzero banner id wins over the bean's
            // id and reloads the views from the server. Example: bean id 7 with bannerNewsId 12
            // sets newsId to 12 and refills from item 12. Otherwise queryDetailRequest is sent
            // with newsId, which may still be 0.
            int bannerNewId = getIntent().getIntExtra("bannerNewsId", 0);
            if (bannerNewId != 0) {
                newsId = bannerNewId;  //有值就赋值给newID
                queryItemNewsRequest(bannerNewId);
            } else queryDetailRequest(newsId);


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 根据id,查询单个资讯
     *
     * @param newsId
     */
    private void queryItemNewsRequest(int newsId) {
        // Fills the same views as getIntentData, but from the server's copy of the item, and also
        // overwrites isCollect.
        action.queryItemNews(newsId, new InfoBannerCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(NewsResponse response, int i) {
                if (response != null && response.isIsValid()) {
                    List<NewsResponse.DataBean> info = response.getData();
                    // A null or empty list leaves the views and isCollect as they were; only
                    // element 0 is read.
                    if (info != null && info.size() > 0) {
                        //获取当前资讯的状态 isCollect:  true:为收藏,false:没收藏
                        isCollect = info.get(0).isIsCollected();

                        //图片 描述
                        photosBeen = info.get(0).getPhotos();
                        // mContext is used here because this inside the anonymous callback refers
                        // to the callback, not the activity.
                        InfoDetailAdapter infoDetailAdapter = new InfoDetailAdapter(mContext, photosBeen);
                        lvInfoDetail.setAdapter(infoDetailAdapter);

                        tvInfoDetailTitle.setText(info.get(0).getTitle());  //标题
                        tvInfoDetailSubTitle.setText(info.get(0).getContent());   //副标题
                        tvInfoDetailTime.setText(DateUtil.getFormatTime(info.get(0).getPublishedTime()));  //发布时间
                        tvInfoDetailBrowseCount.setText("浏览" + info.get(0).getCounter() + "次");


                        if (isCollect)
                            getIvTitleRight().setBackgroundResource(R.mipmap.collected);
                        else
                            getIvTitleRight().setBackgroundResource(R.mipmap.not_collected);
                    }
                }
            }
        });
    }

    /**
     * 暂时没效果
     *
     * @param newsId
     */
    private void queryDetailRequest(int newsId) {
        // Sends the same queryItemNews call as queryItemNewsRequest; a failure is reported as a
        // toast with the exception message.
        action.queryItemNews(newsId, new InfoBannerCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(NewsResponse response, int i) {

            }
        });
    }

}
