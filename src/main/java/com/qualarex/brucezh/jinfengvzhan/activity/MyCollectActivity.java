/*
 * Lists the user's collected items in three collapsible sections, all loaded by one
 * action.getMyCollect call. onCreate binds views and listeners, requests the data, then registers
 * a receiver so that any "RefreshCollect" broadcast reloads it. handleData sorts the response into
 * three lists by tutorial type. showListData then hides each empty section or gives a non-empty
 * one a new adapter. Each section header toggles its list with its own arrow flag, item clicks
 * open ActivitySubjectInfo with the tapped entry, and onDestroy releases the receiver and the
 * static myColl.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.CollectItemAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.CollectVideoAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CollectCall2;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private int pageNum = 1;
    private LinearLayout llPolicy;
    private LinearLayout llKnowledge;
    private LinearLayout llVideo;

    private ListViewForScrollView lvPolicy;
    private ListViewForScrollView lvKnowledge;
    private ListViewForScrollView lvVideo;

    private ImageView ivPolicy;
    private ImageView ivKnowledge;
    private ImageView ivVideo;

    private BroadcastReceiver refreshBroadcast;
    private View infoLine;
    private View publicityLine;
    private View articlesLine;

    /**
     * True means the section's list is expanded. showListData resets a flag to false whenever its
     * section becomes empty.
     */
    private boolean collectPolicyArrow;
    private boolean collectKnowledgeArrow;
    private boolean collectVideoArrow;

    private CollectItemAdapter collectPolicyAdapter;
    private CollectItemAdapter collectKnowledgeAdapter;
    private CollectVideoAdapter collectVideoAdapter;

    /**
     * listCollect holds the last response. listData1 to listData3 are the per-section lists the
     * adapters wrap and the item clicks index by position.
     */
    private List<CollectRes2.CollectBean> listCollect = new ArrayList<>();
    private List<CollectRes2.CollectBean> listData1 = new ArrayList<>();
    private List<CollectRes2.CollectBean> listData2 = new ArrayList<>();
    private List<CollectRes2.CollectBean> listData3 = new ArrayList<>();
    private View infoTopLine;
    private View infoBottomLine;
    private View publicityTopLine;
    private View publicityBottomLine;
    private View articleTopLine;
    private View articleBottomLine;

    /**
     * Points at the most recently created instance and is set again in every init; cleared when
     * that instance is destroyed.
     */
    public static MyCollectActivity myColl;


    //初始化实例
    private void init() {
        // Set on every creation; onDestroy clears it only if it still points to this instance.
        myColl = this;
        CommonUtils.setStatusBarColor(this,R.color.red_bg);
        setTitle(getString(R.string.title_info_collect));
    }

    //初始化界面
    private void initView() {
        llPolicy = (LinearLayout) findViewById(R.id.ll_collect_info);//版面政策
        llKnowledge = (LinearLayout) findViewById(R.id.ll_collect_publicity);//法律知识
        llVideo = (LinearLayout) findViewById(R.id.ll_collect_articles);//普法视频

        lvPolicy = (ListViewForScrollView) findViewById(R.id.lv_collect_info);//版面政策列表
        lvKnowledge = (ListViewForScrollView) findViewById(R.id.lv_collect_publicity);//法律知识列表
        lvVideo = (ListViewForScrollView) findViewById(R.id.lv_collect_articles);//普法视频列表

        ivPolicy = (ImageView) findViewById(R.id.iv_collect_info);
        ivKnowledge = (ImageView) findViewById(R.id.iv_collect_publicity);
        ivVideo = (ImageView) findViewById(R.id.iv_collect_articles);

        infoLine = (View) findViewById(R.id.divide_info_list_top);
        publicityLine = (View) findViewById(R.id.divide_publicity_list_top);
        articlesLine = (View) findViewById(R.id.divide_article_list_top);

        infoTopLine = (View) findViewById(R.id.divide_info_top);
        infoBottomLine = (View) findViewById(R.id.divide_info_bottom);
        publicityTopLine = (View) findViewById(R.id.divide_publicity_top);
        publicityBottomLine = (View) findViewById(R.id.divide_publicity_bottom);
        articleTopLine = (View) findViewById(R.id.divide_article_top);
        articleBottomLine = (View) findViewById(R.id.divide_article_bottom);
    }


    //设置监听器
    private void initListeners() {
        llPolicy.setOnClickListener(this);
        llKnowledge.setOnClickListener(this);
        llVideo.setOnClickListener(this);

        //版面政策跳转到的详情界面
        lvPolicy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listData1, the same list the policy adapter wraps, so the
                // tapped row and the passed entry match. Unlike the other two lists, no
                // subjectType is added here.
                Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
                intent.putExtra("collectInfo", listData1.get(position));
                startActivity(intent);
            }
        });
        //法律知识跳转到的详情界面
        lvKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
                // Passes subjectType 6 along with the knowledge entry.
                intent.putExtra("collectInfo", listData2.get(position));
                intent.putExtra("subjectType", 6);
                startActivity(intent);
            }
        });
        //普法视频跳转到的详情界面
        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
                // Passes subjectType 7 along with the video entry.
                intent.putExtra("collectInfo", listData3.get(position));
                intent.putExtra("subjectType", 7);
                startActivity(intent);
            }
        });
    }

    //处理收藏刷新
    private void handleRefresh() {
        IntentFilter intentFilter = new IntentFilter("RefreshCollect");
        // Each broadcast triggers a full reload. The receiver is unregistered in onDestroy.
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dataRequest();
            }
        };
        registerReceiver(refreshBroadcast, intentFilter);
    }

    //请求网络，获取所有的数据
    private void dataRequest() {
        // Every load shows the loading dialog, and both callbacks dismiss it. A null response is
        // ignored, leaving the sections as they were.
        LoadDialog.show(mContext);
        action.getMyCollect(new CollectCall2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                // On failure only a toast is shown; the previously shown sections remain.
                ToastUtil.shortToast(mContext, "获取收藏数据失败！");
            }

            @Override
            public void onResponse(List<CollectRes2.CollectBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    handleData(response);
                }
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public void onClick(View v) {
        // Each header click flips its flag and sets the arrow, list and divider together, so all
        // four always agree.
        switch (v.getId()) {
            case R.id.ll_collect_info:
                if (collectPolicyArrow) {
                    ivPolicy.setBackgroundResource(R.mipmap.collect_arrow_down);
                    collectPolicyArrow = false;
                    lvPolicy.setVisibility(View.GONE);
                    infoLine.setVisibility(View.GONE);
                } else {
                    ivPolicy.setBackgroundResource(R.mipmap.collect_arrow_up);
                    collectPolicyArrow = true;
                    lvPolicy.setVisibility(View.VISIBLE);
                    infoLine.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_collect_publicity:
                if (collectKnowledgeArrow) {
                    ivKnowledge.setBackgroundResource(R.mipmap.collect_arrow_down);
                    collectKnowledgeArrow = false;
                    lvKnowledge.setVisibility(View.GONE);
                    publicityLine.setVisibility(View.GONE);
                } else {
                    ivKnowledge.setBackgroundResource(R.mipmap.collect_arrow_up);
                    collectKnowledgeArrow = true;
                    lvKnowledge.setVisibility(View.VISIBLE);
                    publicityLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_collect_articles:
                if (collectVideoArrow) {
                    ivVideo.setBackgroundResource(R.mipmap.collect_arrow_down);
                    collectVideoArrow = false;
                    lvVideo.setVisibility(View.GONE);
                    articlesLine.setVisibility(View.GONE);
                } else {
                    ivVideo.setBackgroundResource(R.mipmap.collect_arrow_up);
                    collectVideoArrow = true;
                    lvVideo.setVisibility(View.VISIBLE);
                    articlesLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //处理数据源
    private void handleData(List<CollectRes2.CollectBean> response) {
        // All three section lists are cleared before refilling, so a refresh replaces entries
        // instead of appending duplicates.
        listData1.clear();
        listData2.clear();
        listData3.clear();
        listCollect.clear();
        listCollect = response;
        for (int i = 0; i < listCollect.size(); i++) {
            // Entries with a null tutorial are skipped. Types 0, 22 and 20 go to the three
            // sections and any other type is dropped; e.g. types [0, 22, 5, 20] fill one entry per
            // section and drop the 5.
            if (listCollect.get(i).getTutorial() != null) {
                int typeId = listCollect.get(i).getTutorial().getTypeId();
                if (typeId == 0) {//版面政策
                    listData1.add(listCollect.get(i));
                } else if (typeId == 22) {//法律知识
                    listData2.add(listCollect.get(i));
                } else if (typeId == 20) {//普法视频
                    listData3.add(listCollect.get(i));
                }
            }
        }
        showListData();
    }

    //展示处理好的数据源
    private void showListData() {
        //版面政策
        if (listData1.size() > 0) {
            // A non-empty section is shown with a fresh adapter. Its expanded or collapsed state
            // is left unchanged.
            llPolicy.setVisibility(View.VISIBLE);
            infoTopLine.setVisibility(View.VISIBLE);
            infoBottomLine.setVisibility(View.VISIBLE);
            collectPolicyAdapter = new CollectItemAdapter(mContext, listData1);
            lvPolicy.setAdapter(collectPolicyAdapter);
        } else {
            // An empty section hides its header, list and dividers and collapses its flag, so it
            // starts closed if it reappears.
            llPolicy.setVisibility(View.GONE);
            infoTopLine.setVisibility(View.GONE);
            infoBottomLine.setVisibility(View.GONE);
            lvPolicy.setVisibility(View.GONE);
            infoLine.setVisibility(View.GONE);
            ivPolicy.setBackgroundResource(R.mipmap.collect_arrow_down);
            collectPolicyArrow = false;
        }
        //法律知识
        if (listData2.size() > 0) {
            llKnowledge.setVisibility(View.VISIBLE);
            publicityTopLine.setVisibility(View.VISIBLE);
            publicityBottomLine.setVisibility(View.VISIBLE);
            collectKnowledgeAdapter = new CollectItemAdapter(mContext, listData2);
            lvKnowledge.setAdapter(collectKnowledgeAdapter);
        } else {
            llKnowledge.setVisibility(View.GONE);
            publicityTopLine.setVisibility(View.GONE);
            publicityBottomLine.setVisibility(View.GONE);
            lvKnowledge.setVisibility(View.GONE);
            publicityLine.setVisibility(View.GONE);
            ivKnowledge.setBackgroundResource(R.mipmap.collect_arrow_down);
            collectKnowledgeArrow = false;
        }
        //普法视频
        if (listData3.size() > 0) {
            // The video section uses CollectVideoAdapter instead of CollectItemAdapter.
            llVideo.setVisibility(View.VISIBLE);
            articleTopLine.setVisibility(View.VISIBLE);
            articleBottomLine.setVisibility(View.VISIBLE);
            collectVideoAdapter = new CollectVideoAdapter(mContext, listData3);
            lvVideo.setAdapter(collectVideoAdapter);
        } else {
            llVideo.setVisibility(View.GONE);
            lvVideo.setVisibility(View.GONE);
            articlesLine.setVisibility(View.GONE);
            ivVideo.setBackgroundResource(R.mipmap.collect_arrow_down);
            collectVideoArrow = false;
            articleTopLine.setVisibility(View.GONE);
            articleBottomLine.setVisibility(View.GONE);
        }
    }

    //解绑广播
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in handleRefresh, which onCreate calls.
        unregisterReceiver(refreshBroadcast);
        // The static is cleared only if it still refers to this instance, so a newer instance's
        // reference is kept.
        if (myColl == this) {
            myColl = null;
        }
    }


    /**
     * 初始化控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before listeners and data are set. The first load is requested before
        // the refresh receiver is registered.
        setContentView(R.layout.activity_my_collect);
        init();
        initView();
        initListeners();
        dataRequest();
        handleRefresh();
    }
}
