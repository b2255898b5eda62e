/*
 * Shows a news item's detail from a serialized NewsRes.NewsBean passed as "infoData2", with photos
 * from its newsPhotoes list in an InfoDetailAdapter2. It also lets the user toggle the collected
 * state from the title-bar button. The views are filled from the intent bean. A
 * queryItemNewsRequest for the bean's id fetches only the collected state and sets isCollect and
 * the icon. A nonzero "bannerNewsId" extra only replaces the id used by later collect requests.
 * The toggle sends the opposite of isCollect to action.infoCollect, notifies ObserverManager with
 * the bean's newsType on a valid reply, and applies the reply's data flag.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.InfoDetailAdapter2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.InfoBannerCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NormalCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.ImageBDInfo;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsRes;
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
 * isCollect starts false and is written only by the server state query and by collect replies.
 */
public class InfoDetailActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Id sent by collect requests; set from the intent bean, then replaced by a nonzero
     * bannerNewsId.
     */
    private int newsId;
    /**
     * Null when no "infoData2" extra is present; then no state query is sent, the views stay as
     * inflated and updateInfoList notifies nobody.
     */
    private NewsRes.NewsBean newsBean;
    private TextView tvInfoDetailTitle, tvInfoDetailSubTitle,
            tvInfoDetailTime, tvInfoDetailBrowseCount;
    private ListViewForScrollView lvInfoDetail;
    private List<NewsRes.NewsBean.NewsPhotoesBean> photosBeen;
    private boolean isCollect = false;
    private int index;
    private ImageBDInfo bdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);


        init();
        initView();
        // initView must precede getIntentData, which writes into the bound views; the opposite
        // order would reach null fields.
        getIntentData();

    }


    private void init() {
        bdInfo = new ImageBDInfo();

        setTitle(getString(R.string.title_info_detail));
        setRightVisibility(View.VISIBLE);

        //设置状态栏颜色
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

    }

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
        if (requestStatus)
            LoadDialog.show(mContext, getString(R.string.collecting));
        else
            LoadDialog.show(mContext, getString(R.string.canceling_collect));

        // Both callback paths dismiss the loading dialog before anything else.
        action.infoCollect(newsId, requestStatus, new NormalCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LoadDialog.dismiss(mContext);
                // Failures show a fixed message here rather than the exception text used by the
                // query callbacks.
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(NormalResponse response, int i) {
                LoadDialog.dismiss(mContext);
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
        // A null or invalid reply leaves isCollect and the icon unchanged.
        if (response != null && response.isIsValid()) {
            // Observers are notified for every valid reply, before isData is checked.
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
            // isData tells whether the requested change took effect. Example: isCollect true,
            // click sends false; isData true sets isCollect false and shows not_collected, isData
            // false keeps it true.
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
        // Switches on newsType; only codes 1, 2, 3, 4, 11, 21, 31, 40 and 41 reach notifyObserver,
        // each unchanged; other values notify nothing.
        if (newsBean != null)
            switch (newsBean.getNewsType()) {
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
            newsBean = (NewsRes.NewsBean) getIntent().getSerializableExtra("infoData2");
            if (newsBean != null) {
                // isCollect is not read from newsBean, so it is still false below and the icon
                // starts as not collected until the server reports the state.
                newsId = newsBean.getNewsId();
                // The query is sent before the views are filled. Its handler only writes isCollect
                // and the icon, so it never overwrites the text set below.
                queryItemNewsRequest(newsId);

                //初始化图片所在的listview
                photosBeen = newsBean.getNewsPhotoes();
                // The adapter is built from the bean's own photo list; the server reply does not
                // replace it.
                InfoDetailAdapter2 infoDetailAdapter = new InfoDetailAdapter2(this, photosBeen);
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

            // Read after the state query was sent. Example: bean id 7 with bannerNewsId 12 queries
            // the state of 7, while later collect requests use 12.
            int bannerNewId = getIntent().getIntExtra("bannerNewsId", 0);
            if (bannerNewId != 0) {
                newsId = bannerNewId;  //有值就赋值给newID
            }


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
        // Unlike the version that fills the whole page, this handler reads only the collected flag
        // of the returned item.
        action.queryItemNews(newsId, new InfoBannerCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(NewsResponse response, int i) {
                // A null or invalid reply leaves the icon drawn in getIntentData.
                if (response != null && response.isIsValid()) {
                    List<NewsResponse.DataBean> info = response.getData();
                    // Only the first element is read. isCollect and the title-bar icon are
                    // updated from it.
                    if (info != null && info.size() > 0) {
                        //获取当前资讯的状态 isCollect:  true:为收藏,false:没收藏
                        isCollect = info.get(0).isIsCollected();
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
        // Sends queryItemNews for the given id; only a failure produces visible output, as a toast
        // with the exception message.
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
