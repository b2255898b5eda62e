/*
 * Shows either a sign-in summary or a quiz-answer history, chosen by an intent extra, inside a
 * pull-to-refresh scroll view that holds a non-scrolling list. initTitle turns the extra into
 * currentIndex, which getInfo and the row click handler both read later. getInfo is called only
 * from the refresh handler below, so data loads only when a refresh begins. getInfo sets the
 * header labels and, in answer mode, requests the history and hands it to showData. showData
 * builds the list adapter on first use and afterwards passes each new list to it; tapping a row in
 * answer mode opens that row's answer record.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralDetailRes;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralHistory2Callback;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ActivityAttend extends BaseActivity {
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private ListViewForScrollView mListView;
    private ScrollView mScrollView;
    private Context mContext;
    /**
     * Stays 0 until initTitle runs; 1 means sign-in mode and 2 means answer-record mode. Any other
     * extra leaves it at 0, so no title is set and getInfo changes nothing.
     */
    private int currentIndex = 0;

    private UtilCommonAdapter<IntegralDetailRes.IntegralScoreBean> adapter;
    private TextView tvShow;
    private TextView tvRecord;
    /**
     * Replaced by each successful response; the click handler indexes it by list position, so it
     * must be the list the adapter last received.
     */
    private List<IntegralDetailRes.IntegralScoreBean> integralDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend);
        mContext = this;
        initTitle();
        initView();
        initPtrFrameLayout();
        initEvent();
    }

    private void initTitle() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        Intent intent = getIntent();
        if (intent != null) {
            // Both modes come from the same "attendFlash" extra key; only its value, "attendFlash"
            // or "answerOnline", selects the mode.
            if ("attendFlash".equals(intent.getStringExtra("attendFlash"))) {
                currentIndex = 1;
                setTitle("我的签到");
            } else if ("answerOnline".equals(intent.getStringExtra("attendFlash"))) {
                currentIndex = 2;
                setTitle("答题记录");
            }
        }
    }

    // 初始化控件
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.src_attend_2);
        tvShow = (TextView) findViewById(R.id.tv_attend_show);
        tvRecord = (TextView) findViewById(R.id.tv_attend_item_title);
        mListView = (ListViewForScrollView) findViewById(R.id.lv_attend_item);
    }

    private void initPtrFrameLayout() {
        mScrollView.smoothScrollBy(0, 0);
        // Keeps the nested list from taking focus, so it does not pull the scroll view to its own
        // position when it fills.
        mListView.setFocusable(false);

        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.ptr_attend_2);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload runs 1500 ms after the pull starts. refreshComplete is called right
                // after getInfo starts the request, so the header closes before the network answer
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInfo();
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
                // Load-more does no paging here; each request is ended at once, with true passed,
                // without fetching anything.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only answer-record rows react to a tap; position maps straight into
                // integralDetailList, which showData keeps in step with the adapter.
                if (currentIndex == 2) {
                    Intent intent = new Intent(mContext, AnswerRecordActivity.class);
                    intent.putExtra("quizId", integralDetailList.get(position).getQuizId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getInfo() {
        if (currentIndex == 1) {
            // Sign-in mode only relabels the header and the list title; it requests no data, so
            // its list stays as it is.
            tvShow.setText("本周已签");
            tvRecord.setText("签到记录");
        } else if (currentIndex == 2) {
            tvShow.setText("本季度已答题");
            tvRecord.setText("答题记录");
            getAnswerData();
        }
    }

    // 获取答题记录
    private void getAnswerData() {
        LoadDialog.show(mContext);
        // The first argument, 9, is passed to integralHistory2 as given. The result arrives in one
        // of the two callbacks below, and each of them dismisses the loading dialog shown above.
        action.integralHistory2(9, new IntegralHistory2Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败");
            }

            @Override
            public void onResponse(List<IntegralDetailRes.IntegralScoreBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // A null response leaves the previous list and adapter untouched.
                if (response != null) {
                    integralDetailList = new ArrayList<>();
                    integralDetailList = response;
                    showData();
                }
            }
        });
    }

    private void showData() {
        if (adapter == null) {
            // The adapter is built once, with the first list; the else branch feeds later lists
            // through onDataChange instead of creating a new adapter.
            adapter = new UtilCommonAdapter<IntegralDetailRes.IntegralScoreBean>(mContext, integralDetailList, R.layout.attend_score_item_2) {
                @Override
                public void convert(UtilViewHolder holder, IntegralDetailRes.IntegralScoreBean item) {
                    TextView tvTime = holder.getView(R.id.tv_attend_score_item_month_2); // 时间
                    TextView tvSeason = holder.getView(R.id.tv_attend_score_item_times_2); // 季度
                    // With an empty creation date neither text is set, so a reused row keeps
                    // whatever it showed before.
                    if (!TextUtils.isEmpty(item.getCreatedDate())) {
                        Date participateDate = DateUtil.str2Date(item.getCreatedDate(), DateUtil.FORMAT_T);
                        String date = DateUtil.date2Str(participateDate, DateUtil.FORMAT_YMD);

                        tvTime.setText(date);

                        // The characters at index 5 and 6 of the formatted date are taken as the
                        // month. For example, "05" falls in the second branch and shows 第二季度,
                        // while a value outside "01" to "12" leaves the season text unchanged.
                        String month = date.substring(5, 7);
                        if ("01".equals(month) || "02".equals(month) || "03".equals(month)) {
                            tvSeason.setText("第一季度");
                        } else if ("04".equals(month) || "05".equals(month) || "06".equals(month)) {
                            tvSeason.setText("第二季度");
                        } else if ("07".equals(month) || "08".equals(month) || "09".equals(month)) {
                            tvSeason.setText("第三季度");
                        } else if ("10".equals(month) || "11".equals(month) || "12".equals(month)) {
                            tvSeason.setText("第四季度");
                        }
                    }
                }
            };
            mListView.setAdapter(adapter);
        } else {
            adapter.onDataChange(integralDetailList);
        }
    }
}
