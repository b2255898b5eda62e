/*
 * Shows three categories of subjects, fetched with getSubjects codes 0, 1 and 2, as three
 * non-scrolling lists stacked in one ScrollView under a pull-to-refresh layout. The three requests
 * are started only from the refresh handler in initPtr, and each response replaces its list and
 * adapter. Tapping a header row scrolls the ScrollView to that section using the measured heights
 * of the lists above it. Tapping an item opens ActivitySubjectInfo with that bean as the
 * "subjectInfo" extra.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SubjectCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.DateTimeUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivitySubjects extends BaseActivity {
    /**
     * Assigned in onCreate before initPtr, so every request, dialog and adapter below has a
     * context.
     */
    private Context mContext;
    private ListViewForScrollView lvPolicy, lvKnowledge, lvVideo;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private LinearLayout llPolicy, llKnowledge, llVideo;
    private ScrollView mScrollView;

    /**
     * Positions in these lists match the rows of their ListViews, because each adapter is built on
     * the same list object the click listeners index into.
     */
    private List<SubjectRes.SubjectBean> listData1 = new ArrayList<>();
    private List<SubjectRes.SubjectBean> listData2 = new ArrayList<>();
    private List<SubjectRes.SubjectBean> listData3 = new ArrayList<>();
    /**
     * Scroll offsets in pixels, recomputed on every header tap from the lists' current measured
     * heights.
     */
    private int height1, height2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sujects);

        mContext = this;

        initView();
        initPtr();
        initEvent();
    }

    private void initView() {
        setTitle("手机课堂");
        CommonUtils.setStatusBarColor(this,R.color.red_bg);

        llPolicy = (LinearLayout) findViewById(R.id.ll_subject_head_policy);
        llKnowledge = (LinearLayout) findViewById(R.id.ll_subject_head_knowledge);
        llVideo = (LinearLayout) findViewById(R.id.ll_subject_head_video);

        //  PtrClassicFrameLayout and ListView
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.ptr_subjects);
        lvPolicy = (ListViewForScrollView) findViewById(R.id.lv_activity_subjects_policy);

        mScrollView = (ScrollView) findViewById(R.id.src_activity_subject);
        lvKnowledge = (ListViewForScrollView) findViewById(R.id.lv_activity_subjects_knowledge);

        lvVideo = (ListViewForScrollView) findViewById(R.id.lv_activity_subjects_video);
    }

    private void initPtr() {
        // The shared setup is applied before the handler is attached, so the handler installed
        // here is the one in effect after initPtr returns.
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 1500 ms delay all three requests are started. refreshComplete is called
                // right after they are started, not when their responses arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        policyRequest();
                        knowledgeRequest();
                        videoRequest();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Reports load-more as finished straight away without fetching anything, so there
                // is no paging on this screen.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void policyRequest() {
        // Each of the three requests shows the dialog and dismisses it in both callbacks.
        LoadDialog.show(mContext);

        action.getSubjects(0, new SubjectCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<SubjectRes.SubjectBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // A null response leaves the previous list and adapter in place.
                if (response != null)
                    showPolicy(response);
            }
        });
    }

    private void knowledgeRequest() {
        LoadDialog.show(mContext);

        action.getSubjects(1, new SubjectCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<SubjectRes.SubjectBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null)
                    showKnowledge(response);
            }
        });
    }

    private void videoRequest() {
        LoadDialog.show(mContext);

        action.getSubjects(2, new SubjectCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<SubjectRes.SubjectBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null)
                    showVideo(response);
            }
        });
    }

    private void initEvent() {
        llPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling to y = 0 brings the first section, policy, to the top.
                mScrollView.scrollTo(0, 0);
            }
        });

        llKnowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offset is the policy list height plus a fixed 140. For example, a 600-pixel list
                // gives a scroll to 740. Before layout the measured height is 0, so the scroll
                // goes to 140.
                height1 = lvPolicy.getMeasuredHeight() + 140;
                mScrollView.scrollTo(0, height1);
            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offset is both lists above plus a fixed 300. For example, knowledge at 400 and
                // policy at 600 give 400 + 600 + 300 = 1300.
                height2 = lvKnowledge.getMeasuredHeight() + lvPolicy.getMeasuredHeight() + 300;
                mScrollView.scrollTo(0, height2);
            }
        });

        lvPolicy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
                // The bean is passed as a Serializable extra under "subjectInfo"; the same key is
                // used for all three lists.
                intent.putExtra("subjectInfo", (Serializable) listData1.get(position));
                startActivity(intent);
            }
        });

        lvKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
                intent.putExtra("subjectInfo", (Serializable) listData2.get(position));
                startActivity(intent);
            }
        });

        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
                intent.putExtra("subjectInfo", (Serializable) listData3.get(position));
                startActivity(intent);
            }
        });
    }

    private void showPolicy(List<SubjectRes.SubjectBean> response) {
        // clear() empties the old list object before the field is pointed at the response, so only
        // the new list remains referenced here.
        listData1.clear();
        listData1 = response;

        // A new adapter is built on every response instead of updating the existing one.
        lvPolicy.setAdapter(new UtilCommonAdapter<SubjectRes.SubjectBean>(this, listData1, R.layout.policy_item) {
            @Override
            public void convert(UtilViewHolder holder, SubjectRes.SubjectBean item) {
                holder.setText(R.id.tv_policy_item_title, item.getTitle());
                holder.setText(R.id.tv_policy_item_content, item.getContent());
            }
        });
    }

    private void showKnowledge(List<SubjectRes.SubjectBean> response) {
        listData2.clear();
        listData2 = response;

        lvKnowledge.setAdapter(new UtilCommonAdapter<SubjectRes.SubjectBean>(this, listData2, R.layout.policy_item) {
            @Override
            public void convert(UtilViewHolder holder, SubjectRes.SubjectBean item) {
                holder.setText(R.id.tv_policy_item_title, item.getTitle());
                holder.setText(R.id.tv_policy_item_content, item.getContent());
            }
        });
    }

    private void showVideo(List<SubjectRes.SubjectBean> response) {
        listData3.clear();
        listData3 = response;

        // Video rows use their own layout, which adds a content prefix, a click count and a
        // creation date.
        lvVideo.setAdapter(new UtilCommonAdapter<SubjectRes.SubjectBean>(this, listData3, R.layout.subject_video_item) {
            @Override
            public void convert(UtilViewHolder holder, SubjectRes.SubjectBean item) {
                holder.setText(R.id.tv_video_item_title, item.getTitle());
                holder.setText(R.id.tv_video_item_content,"简介："+item.getContent());
                holder.setText(R.id.tv_video_item_count,"点击率 "+item.getCount());

                // The date is set only when the raw value is non-empty. substring(0,10) keeps the
                // first ten characters of the formatted value and throws
                // StringIndexOutOfBoundsException if that value is shorter.
                if (!TextUtils.isEmpty(item.getCreatedDate())) {
                    TextView tvDate = (TextView) holder.getView(R.id.tv_video_item_time);
                    String finalTime = DateTimeUtil.getDateTime(item.getCreatedDate()).substring(0,10);
                    tvDate.setText(finalTime);
                }
            }
        });
    }
}
