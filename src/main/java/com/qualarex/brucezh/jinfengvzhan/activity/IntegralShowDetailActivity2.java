/*
 * Shows a member's score screen: a twelve-month chart of three score categories with their yearly
 * totals, a total-score-and-rank line, and a paged list of score detail rows. Pulling to refresh
 * resets the paging cursor mRowId to "0" and starts three independent callback requests:
 * getDetails for the first page, getScore for the rank line and categoryIntegralRequest for the
 * chart. Chart data goes from the response into three sets of twelve monthly accumulators, is
 * scaled into twelve three-element month lists, and after a 500 ms delay is passed to mHandler,
 * which draws it. Reaching the bottom of the scroll view loads the next page, using the last row's
 * id as the cursor, after a 1 s delay that drops the page if a refresh changed the cursor in the
 * meantime.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.ActivityScoreDetailAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.AppConstant;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ChartCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ScoreDetailCall2;
import com.qualarex.brucezh.jinfengvzhan.server.response.ChartRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.ScoreDetailRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DrawCharView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ScrollViewForLoadMore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered in initView as the scroll view's scroll-to-bottom listener, so scrollToBottom is what
 * drives paging.
 */
public class IntegralShowDetailActivity2 extends BaseActivity implements ScrollViewForLoadMore.OnScrollToBottomListener {

    /**
     * Pull-to-refresh container; its handler is the only code path here that calls
     * getDetails(FLAG_REFRESH), getScore and categoryIntegralRequest.
     */
    private PtrClassicLayoutCompat ptrShowIntegral;

    // 整张图表
    private DrawCharView chartView;
    // 图表数据
    private List<List<Float>> pointArr = new ArrayList<>();
    // 图表颜色
    private List<Integer> colors = new ArrayList<>();
    // 图表底部
    private List<String> bottoms = new ArrayList<>();
    // 义务
    private TextView tvIntegralObligation;
    // 手机端
    private TextView tvIntegralPhone;
    // 可选
    private TextView tvIntegralOptional;
    // 积分明细列表
    private ListViewForScrollView lvIntegralDetail;
    // 总积分与排名布局
    private LinearLayout llDetail;
    // 积分内容
    private List<ScoreDetailRes2.ScoreBean> mListInfo = new ArrayList<>();
    // 分数
    private TextView tvScore;
    // 积分明细界面的滚动ScrollView
    private ScrollViewForLoadMore mScrollView;
    // -- 滚动到底部加载更多模块 --
    private LinearLayout llLoadMoreContainer;
    /**
     * Shows the loading text while a load-more request is pending.
     */
    private TextView tvLoadMoreStatus;
    // 是否已经没有更多数据了
    private boolean mIsNoMore;

    // 图标颜色
    private final int FOREGROUND_COLOR = Color.parseColor("#af59ff");
    private final int FOREGROUND_COLOR1 = Color.parseColor("#ff9e1b");
    private final int FOREGROUND_COLOR2 = Color.parseColor("#51d2c6");
    // 一年中每月的积分总分
    private List<ChartRes.ChartBean> monthIntegralList = new ArrayList<>();
    /**
     * Scratch month values written by getMonthData; after it runs they hold the months of the last
     * entry in monthIntegralList.
     */
    private float january;
    private float february;
    private float march;
    private float april;
    private float may;
    private float june;
    private float july;
    private float august;
    private float september;
    private float october;
    private float november;
    private float december;
    // 使用集合遍历相加到所有数
    private List<Float> janList = new ArrayList<>();
    /**
     * Each month list is reused across refreshes: clearList empties it, setShowData appends three
     * scaled values, and the same list objects are then put into pointArr.
     */
    private List<Float> febList = new ArrayList<>();
    private List<Float> marList = new ArrayList<>();
    private List<Float> aprList = new ArrayList<>();
    private List<Float> mayList = new ArrayList<>();
    private List<Float> junList = new ArrayList<>();
    private List<Float> julList = new ArrayList<>();
    private List<Float> augList = new ArrayList<>();
    private List<Float> sepList = new ArrayList<>();
    private List<Float> octList = new ArrayList<>();
    private List<Float> novList = new ArrayList<>();
    private List<Float> decList = new ArrayList<>();
    // 取得一年中每月各积分类别的最大值
    private ArrayList<Float> maxList = new ArrayList<>();
    // 义务积分年累计值
    private float volunteerScore;
    // 手机端积分累计值
    private float phoneScore;
    // 可选积分累计值
    private float featureScore;

    /**
     * Built in init with pattern "#", so totals are shown without fraction digits.
     */
    private DecimalFormat decimalFormat;

    /**
     * Read in init and passed to getIntegral on every refresh.
     */
    private String memberId;
    private String organizationId;

    /**
     * FLAG_REFRESH also serves as the Message.what that mHandler reacts to.
     */
    private static final int FLAG_REFRESH = 0;
    private static final int FLAG_LOAD_MORE = 1;
    // 分页数
    private int mPageSize = 50;
    // 从response中得到的id
    private String mRowId;

    /**
     * Handler做任务的委托，处理那些需要延后或定时执行的任务
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only FLAG_REFRESH messages are handled; the size check keeps an empty pointArr from
            // being drawn. This Handler uses the no-argument constructor, so it runs on the Looper
            // of the thread that built the activity.
            if (msg.what == FLAG_REFRESH) {
                LoadDialog.dismiss(IntegralShowDetailActivity2.this);
                if (pointArr != null && pointArr.size() > 0) {
                    chartView.createChartView(pointArr, colors, AppConstant.BW, bottoms);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_show_detail_2);
        // init must come first because initView and the refresh handler rely on its values;
        // initEvent sets a listener on llDetail, so it must run after initView has found that
        // view.
        init();
        initView();
        initPtrShowIntegral();
        initEvent();
    }

    private void init() {
        decimalFormat = new DecimalFormat("#");
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");
    }

    private void initView() {
        setTitle("积分详情");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        chartView = (DrawCharView) findViewById(R.id.integral_chart);
        // 匹配横坐标数据
        for (int i = 0; i < 12; i++) {
            // Zero-pads the month number, so i = 0 gives "01" and i = 11 gives "12"; these twelve
            // labels line up with the twelve month lists in pointArr.
            String index = String.format("%02d", i + 1);
            bottoms.add(index);
        }
        // 把颜色添加到list
        colors.add(FOREGROUND_COLOR);
        colors.add(FOREGROUND_COLOR1);
        colors.add(FOREGROUND_COLOR2);
        // 总积分
        tvIntegralObligation = (TextView) findViewById(R.id.tv_integral_obligation_total);
        tvIntegralPhone = (TextView) findViewById(R.id.tv_integral_phone_proper_total);
        tvIntegralOptional = (TextView) findViewById(R.id.tv_integral_optional_total);
        lvIntegralDetail = (ListViewForScrollView) findViewById(R.id.lv_integral_detail_2);
        llDetail = (LinearLayout) findViewById(R.id.ll_integral_detail_2_score);
        tvScore = (TextView) findViewById(R.id.tv_integral_detail_2_score);
        mScrollView = (ScrollViewForLoadMore) findViewById(R.id.scr_integral_detail);
        llLoadMoreContainer = (LinearLayout) findViewById(R.id.ll_load_more_container);
        tvLoadMoreStatus = (TextView) findViewById(R.id.tv_load_more_status);
        mScrollView.smoothScrollBy(0, 0);
        mScrollView.setOnScrollToBottomListener(this);
        lvIntegralDetail.setFocusable(false);
    }

    private void initPtrShowIntegral() {
        ptrShowIntegral = (PtrClassicLayoutCompat) findViewById(R.id.ptr_integral_show);
        CommonUtils.initPtrFrameLayout(ptrShowIntegral, this);
        ptrShowIntegral.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Sets the cursor back to the first page. A load-more runnable still waiting in
                // scrollToBottom then sees a different mRowId and drops its request.
                mRowId = "0";
                getDetails(FLAG_REFRESH);
                getScore();
                categoryIntegralRequest();
                // The three requests above report through callbacks, so the refresh header is
                // closed at once; the load dialog, not the header, shows that the requests are
                // still running.
                ptrShowIntegral.refreshComplete();
            }
        });
    }

    private void initEvent() {
        getIvTitleRight().setVisibility(View.VISIBLE);
        getIvTitleRight().setImageResource(R.mipmap.explain);
        getIvTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, IntegralExplainActivity.class));
            }
        });
        // 排名
        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityRank2.class);
                startActivity(intent);
            }
        });
    }

    private void getScore() {
        action.getIntegral("", memberId, organizationId, new NewIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.shortToast(mContext, "数据获取失败");
            }

            @Override
            public void onResponse(IntegralScoreRes response, int id) {
                // A null response leaves the previous rank text unchanged.
                if (response != null) {
                    tvScore.setText("总积分" + response.getScore() + "·排名第" + response.getRank() + "名");
                }
            }
        });
    }


    /**
     * 图表
     */
    private void categoryIntegralRequest() {
        LoadDialog.show(mContext);
        action.getChart("1,2,3", new ChartCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败:");
            }

            @Override
            public void onResponse(List<ChartRes.ChartBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    // The monthly accumulators use +=, so they must be zeroed before setShowData
                    // adds the new response. Otherwise a second refresh would double every month.
                    resetMonthData();
                    // 刷新图表
                    setShowData(response);
                    ObserverManager.getInstance().notifyObserver(101);
                }
            }
        });
    }

    /**
     * 循环得到图表每月的积分分数
     *
     * @param response
     */
    private void setShowData(List<ChartRes.ChartBean> response) {
        // 根据type获取每月积分分数
        if (response != null && response.size() > 0) {
            // The position of an entry, not any field in it, picks its category: index 0 is
            // obligation, 1 is phone, 2 is optional. Entries past index 2 are only added to
            // monthIntegralList. If a category is missing, its yearly score field keeps its
            // earlier value, because only this switch assigns it.
            for (int i = 0; i < response.size(); i++) {
                ChartRes.ChartBean monthBean = response.get(i);
                monthIntegralList.add(monthBean);
                int type = i;
                switch (type) {
                    case 0:
                        getObligationTotal(monthBean);
                        // getMonthData sums the entry appended just above, so volunteerScore gets
                        // the twelve-month total of entry 0.
                        volunteerScore = getMonthData();
                        break;
                    case 1:
                        getPhoneTotal(monthBean);
                        phoneScore = getMonthData();
                        break;
                    case 2:
                        getOptionalTotal(monthBean);
                        featureScore = getMonthData();
                        break;
                }
            }
        }

        // The month lists and maxList are appended to, not overwritten. Without this clear, each
        // refresh would add three more values per month.
        clearList();
        // Emptied so the delayed runnable below puts in exactly twelve month lists.
        if (pointArr != null && pointArr.size() > 0) {
            pointArr.clear();
        }
        // 把每年每月各类别积分的累计值添加到集合
        float one = oneTotal1;
        float oneOne = oneTotal;
        float oneTwo = oneTotal2;
        // Stacked height of one month across the three categories. For example, obligation 10,
        // phone 20 and optional 30 give 60.
        float max1 = one + oneOne + oneTwo;
        float two = twoTotal;
        float twoOne = twoTotal1;
        float twoTwo = twoTotal2;
        float max2 = two + twoOne + twoTwo;
        float three = threeTotal;
        float threeOne = threeTotal1;
        float threeTwo = threeTotal2;
        float max3 = three + threeOne + threeTwo;
        float forth = forthTotal;
        float forthOne = forthTotal1;
        float forthTwo = forthTotal2;
        float max4 = forth + forthOne + forthTwo;
        float fifth = fifthTotal;
        float fifthOne = fifthTotal1;
        float fifthTwo = fifthTotal2;
        float max5 = fifth + fifthOne + fifthTwo;
        float six = sixTotal;
        float sixOne = sixTotal1;
        float sixTwo = sixTotal2;
        float max6 = six + sixOne + sixTwo;
        float seven = sevenTotal;
        float sevenOne = sevenTotal1;
        float sevenTwo = sevenTotal2;
        float max7 = seven + sevenOne + sevenTwo;
        float eight = eightTotal;
        float eightOne = eightTotal1;
        float eightTwo = eightTotal2;
        float max8 = eight + eightOne + eightTwo;
        float nine = nineTotal;
        float nineOne = nineTotal1;
        float nineTwo = nineTotal2;
        float max9 = nine + nineOne + nineTwo;
        float ten = tenTotal;
        float tenOne = tenTotal1;
        float tenTwo = tenTotal2;
        float max10 = ten + tenOne + tenTwo;
        float eleven = elevenTotal;
        float elevenOne = elevenTotal1;
        float elevenTwo = elevenTotal2;
        float max11 = eleven + elevenOne + elevenTwo;
        float twelve = twelveTotal;
        float twelveOne = twelveTotal1;
        float twelveTwo = twelveTotal2;
        float max12 = twelve + twelveOne + twelveTwo;
        // After these twelve calls, maxList holds the stacked sums in order from January to
        // December.
        getMaxList(max1);
        getMaxList(max2);
        getMaxList(max3);
        getMaxList(max4);
        getMaxList(max5);
        getMaxList(max6);
        getMaxList(max7);
        getMaxList(max8);
        getMaxList(max9);
        getMaxList(max10);
        getMaxList(max11);
        getMaxList(max12);
        float total = CommonUtils.getChartMax(maxList);
        // Leaves 20% headroom. If total is 50, then max is 60; a month stacking 50 reaches 50/60 ≈
        // 0.83 of the chart, and the values 30, 20 and 10 become 0.5, 0.33 and 0.17. If max is 0,
        // these float divisions give NaN instead of throwing.
        float max = total * 1.2f;
        // Every month list has the same order: optional first, then phone, then obligation.
        janList.add(oneTotal2 / max);
        janList.add(oneTotal1 / max);
        janList.add(oneTotal / max);
        febList.add(twoTotal2 / max);
        febList.add(twoTotal1 / max);
        febList.add(twoTotal / max);
        marList.add(threeTotal2 / max);
        marList.add(threeTotal1 / max);
        marList.add(threeTotal / max);
        aprList.add(forthTotal2 / max);
        aprList.add(forthTotal1 / max);
        aprList.add(forthTotal / max);
        mayList.add(fifthTotal2 / max);
        mayList.add(fifthTotal1 / max);
        mayList.add(fifthTotal / max);
        junList.add(sixTotal2 / max);
        junList.add(sixTotal1 / max);
        junList.add(sixTotal / max);
        julList.add(sevenTotal2 / max);
        julList.add(sevenTotal1 / max);
        julList.add(sevenTotal / max);
        augList.add(eightTotal2 / max);
        augList.add(eightTotal1 / max);
        augList.add(eightTotal / max);
        sepList.add(nineTotal2 / max);
        sepList.add(nineTotal1 / max);
        sepList.add(nineTotal / max);
        octList.add(tenTotal2 / max);
        octList.add(tenTotal1 / max);
        octList.add(tenTotal / max);
        novList.add(elevenTotal2 / max);
        novList.add(elevenTotal1 / max);
        novList.add(elevenTotal / max);
        decList.add(twelveTotal2 / max);
        decList.add(twelveTotal1 / max);
        decList.add(twelveTotal / max);
        // 把每月的分数添加到集合
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pointArr.add(janList);
                pointArr.add(febList);
                pointArr.add(marList);
                pointArr.add(aprList);
                pointArr.add(mayList);
                pointArr.add(junList);
                pointArr.add(julList);
                pointArr.add(augList);

                pointArr.add(sepList);
                pointArr.add(octList);
                pointArr.add(novList);
                pointArr.add(decList);

                // Must use FLAG_REFRESH, because handleMessage ignores any other what.
                Message msg = mHandler.obtainMessage(FLAG_REFRESH);
                mHandler.sendMessage(msg);
            }
        }, 500);
        // 义务
        float obligation = volunteerScore;
        // Pattern "#" rounds half-even to a whole number: 12.6 shows as "13", 12.5 as "12" and
        // 13.5 as "14".
        tvIntegralObligation.setText("" + decimalFormat.format(obligation));
        // 手机
        float phone = phoneScore;
        tvIntegralPhone.setText("" + decimalFormat.format(phone));
        // 可选
        tvIntegralOptional.setText("" + decimalFormat.format(featureScore));
    }

    /**
     * 清空集合数据
     */
    private void clearList() {
        // Also empties maxList, which setShowData refills with twelve new stacked sums.
        clearMonth(janList);
        clearMonth(febList);
        clearMonth(marList);
        clearMonth(aprList);
        clearMonth(mayList);
        clearMonth(junList);
        clearMonth(julList);
        clearMonth(augList);
        clearMonth(sepList);
        clearMonth(octList);
        clearMonth(novList);
        clearMonth(decList);
        clearMonth(maxList);
    }

    /**
     * 清空集合
     *
     * @param oneMonth
     */
    private void clearMonth(List<Float> oneMonth) {
        // Empty or null lists are left as they are.
        if (oneMonth != null && oneMonth.size() > 0) {
            oneMonth.clear();
        }
    }

    /**
     * 获取到年累计值
     *
     * @return
     */
    private float getMonthData() {
        // Each pass overwrites the twelve fields, so only the last element counts. With entries A
        // (jan 5) and then B (jan 7), january ends at 7. Because setShowData appends the current
        // entry just before calling this, the result is that entry's total.
        for (int j = 0; j < monthIntegralList.size(); j++) {
            this.january = monthIntegralList.get(j).getJan();
            this.february = monthIntegralList.get(j).getFeb();
            this.march = monthIntegralList.get(j).getMar();
            this.april = monthIntegralList.get(j).getApr();
            this.may = monthIntegralList.get(j).getMay();
            this.june = monthIntegralList.get(j).getJun();
            this.july = monthIntegralList.get(j).getJul();
            this.august = monthIntegralList.get(j).getAug();
            this.september = monthIntegralList.get(j).getSep();
            this.october = monthIntegralList.get(j).getOct();
            this.november = monthIntegralList.get(j).getNov();
            this.december = monthIntegralList.get(j).getDec();
        }
        // For example, twelve months of 10 each return 120.
        float resultIntegral = january + february + march + april + may + june + july + august + september + october + november + december;
        return resultIntegral;
    }

    private void getMaxList(float total) {
        // Appends without limit; clearList is what keeps the list at twelve values per refresh.
        if (maxList != null) {
            maxList.add(total);
        }
    }

    /**
     * 义务积分每月累计值
     */
    float oneTotal = 0f, twoTotal = 0f, threeTotal = 0f, forthTotal = 0f, fifthTotal = 0f,
            sixTotal = 0f, sevenTotal = 0f, eightTotal = 0f, nineTotal = 0f, tenTotal = 0f,
            elevenTotal = 0f, twelveTotal = 0f;

    /**
     * Adds this entry's months to the obligation accumulators. They keep growing across calls
     * until resetMonthData zeroes them.
     */
    private void getObligationTotal(ChartRes.ChartBean monthBean) {
        oneTotal += monthBean.getJan();
        twoTotal += monthBean.getFeb();
        threeTotal += monthBean.getMar();
        forthTotal += monthBean.getApr();
        fifthTotal += monthBean.getMay();
        sixTotal += monthBean.getJun();
        sevenTotal += monthBean.getJul();
        eightTotal += monthBean.getAug();
        nineTotal += monthBean.getSep();
        tenTotal += monthBean.getOct();
        elevenTotal += monthBean.getNov();
        twelveTotal += monthBean.getDec();
    }

    /**
     * Phone-category monthly accumulators, filled by getPhoneTotal and zeroed by resetMonthData.
     */
    float oneTotal1 = 0f, twoTotal1 = 0f, threeTotal1 = 0f, forthTotal1 = 0f, fifthTotal1 = 0f,
            sixTotal1 = 0f, sevenTotal1 = 0f, eightTotal1 = 0f, nineTotal1 = 0f, tenTotal1 = 0f,
            elevenTotal1 = 0f, twelveTotal1 = 0f;

    /**
     * 得到手机端积分年累计值
     *
     * @param monthBean 积分类别
     */
    private void getPhoneTotal(ChartRes.ChartBean monthBean) {
        // Same accumulation as getObligationTotal, but into the set whose names end in 1.
        oneTotal1 += monthBean.getJan();
        twoTotal1 += monthBean.getFeb();
        threeTotal1 += monthBean.getMar();
        forthTotal1 += monthBean.getApr();
        fifthTotal1 += monthBean.getMay();
        sixTotal1 += monthBean.getJun();
        sevenTotal1 += monthBean.getJul();
        eightTotal1 += monthBean.getAug();
        nineTotal1 += monthBean.getSep();
        tenTotal1 += monthBean.getOct();
        elevenTotal1 += monthBean.getNov();
        twelveTotal1 += monthBean.getDec();
    }

    /**
     * Optional-category monthly accumulators, filled by getOptionalTotal and zeroed by
     * resetMonthData.
     */
    float oneTotal2 = 0f, twoTotal2 = 0f, threeTotal2 = 0f, forthTotal2 = 0f, fifthTotal2 = 0f,
            sixTotal2 = 0f, sevenTotal2 = 0f, eightTotal2 = 0f, nineTotal2 = 0f, tenTotal2 = 0f,
            elevenTotal2 = 0f, twelveTotal2 = 0f;

    /**
     * 得到可选积分年累计值
     *
     * @param monthBean 积分类别
     */
    private void getOptionalTotal(ChartRes.ChartBean monthBean) {
        // Same accumulation as getObligationTotal, but into the set whose names end in 2.
        oneTotal2 += monthBean.getJan();
        twoTotal2 += monthBean.getFeb();
        threeTotal2 += monthBean.getMar();
        forthTotal2 += monthBean.getApr();
        fifthTotal2 += monthBean.getMay();
        sixTotal2 += monthBean.getJun();
        sevenTotal2 += monthBean.getJul();
        eightTotal2 += monthBean.getAug();
        nineTotal2 += monthBean.getSep();
        tenTotal2 += monthBean.getOct();
        elevenTotal2 += monthBean.getNov();
        twelveTotal2 += monthBean.getDec();
    }

    /**
     * Zeroes all 36 monthly accumulators. The yearly score fields and monthIntegralList are not
     * touched here.
     */
    private void resetMonthData() {
        oneTotal = 0;
        twoTotal = 0;
        threeTotal = 0;
        forthTotal = 0;
        fifthTotal = 0;
        sixTotal = 0;
        sevenTotal = 0;
        eightTotal = 0;
        nineTotal = 0;
        tenTotal = 0;
        elevenTotal = 0;
        twelveTotal = 0;

        oneTotal1 = 0;
        twoTotal1 = 0;
        threeTotal1 = 0;
        forthTotal1 = 0;
        fifthTotal1 = 0;
        sixTotal1 = 0;
        sevenTotal1 = 0;
        eightTotal1 = 0;
        nineTotal1 = 0;
        tenTotal1 = 0;
        elevenTotal1 = 0;
        twelveTotal1 = 0;

        oneTotal2 = 0;
        twoTotal2 = 0;
        threeTotal2 = 0;
        forthTotal2 = 0;
        fifthTotal2 = 0;
        sixTotal2 = 0;
        sevenTotal2 = 0;
        eightTotal2 = 0;
        nineTotal2 = 0;
        tenTotal2 = 0;
        elevenTotal2 = 0;
        twelveTotal2 = 0;
    }

    /**
     * 获积分明细
     * 义务积分
     *
     * @param flag FLAG_REFRESH 下拉刷新，FLAG_LOAD_MORE 上拉加载更多
     */
    private void getDetails(final int flag) {
        // mRowId is the cursor: "0" asks for the first page, and a row id asks for rows after that
        // row. Each page asks for at most mPageSize (50) rows.
        LoadDialog.show(mContext);
        action.getScoreDetail2(mRowId, mPageSize, new ScoreDetailCall2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                // A failed load-more stops further paging until a successful refresh sets
                // mIsNoMore back to false.
                if (flag == FLAG_LOAD_MORE) {
                    mIsNoMore = true;
                    llLoadMoreContainer.setVisibility(View.GONE);
                } else {
                    // Failures with an IllegalStateException are silent; any other refresh failure
                    // shows a toast.
                    if (!(e instanceof IllegalStateException)) {
                        ToastUtil.shortToast(mContext, getString(R.string.score_detail_fail));
                    }
                }
            }

            @Override
            public void onResponse(List<ScoreDetailRes2.ScoreBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    // A null response changes nothing, and in load-more mode the container then
                    // stays visible.
                    if (flag == FLAG_REFRESH) {
                        mListInfo.clear();
                        // The response list becomes mListInfo, so later load-more pages are
                        // appended to it. handleData then builds a new adapter over it.
                        mListInfo = response;
                        mIsNoMore = false;
                        handleData();
                    } else if (flag == FLAG_LOAD_MORE) {
                        // The adapter cast below needs handleData to have run first. That holds
                        // because scrollToBottom only pages once mListInfo has a full page, and
                        // only a refresh response can fill an empty list.
                        mListInfo.addAll(response);
                        ((ActivityScoreDetailAdapter) lvIntegralDetail.getAdapter()).notifyDataSetChanged();
                        llLoadMoreContainer.setVisibility(View.GONE);
                        // A short page means this was the last one. For example, asking for 50 and
                        // getting 37 stops paging. A page of exactly 50 keeps paging on, and a
                        // later empty page then stops it.
                        if (response.size() < mPageSize) {
                            mIsNoMore = true;
                            ToastUtil.shortToast(mContext, getString(R.string.status_load_complete));
                        }
                    }
                }

            }
        });
    }

    private void handleData() {
        // A new adapter is created on every refresh; load-more only notifies the existing one.
        lvIntegralDetail.setAdapter(new ActivityScoreDetailAdapter(mListInfo));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the refresh layout's children and the detail rows when the activity is destroyed.
        if (ptrShowIntegral != null) {
            ptrShowIntegral.removeAllViews();
        }
        if (mListInfo != null) {
            mListInfo.clear();
        }
    }

    @Override
    public void scrollToBottom() {
        // A hidden container means no load-more is in progress. Paging also requires that the list
        // holds at least mPageSize rows, one full page.
        if (llLoadMoreContainer.getVisibility() == View.GONE && !mIsNoMore && mListInfo != null && mListInfo.size() >= mPageSize) {
            // A visible container marks a load-more as pending, which blocks further triggers
            // until 630, 610 or 671 hides it again.
            llLoadMoreContainer.setVisibility(View.VISIBLE);
            tvLoadMoreStatus.setText(R.string.status_loading);
            // The last loaded row's id becomes the cursor for the next page.
            mRowId = mListInfo.get(mListInfo.size() - 1).getId();
            // Kept so the delayed check can tell whether a refresh reset mRowId to "0" during the
            // wait.
            final String rowId = mRowId;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A refresh in the meantime has reset the cursor, so this page is dropped.
                    if (!rowId.equals(mRowId)) {
                        llLoadMoreContainer.setVisibility(View.GONE);
                        return;
                    }
                    // mRowId still equals rowId here, so getDetails asks for the rows after the
                    // last loaded one.
                    getDetails(FLAG_LOAD_MORE);
                }
            }, 1000);
        }
    }
}
