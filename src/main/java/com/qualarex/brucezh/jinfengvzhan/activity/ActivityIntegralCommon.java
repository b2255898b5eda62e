/*
 * Shows the details of one points category: a total score, a count and a recent history list from
 * one request, and a twelve-month chart from another. Intent extras pick the category
 * ("integralType"), which is sent to both requests, and the title index ("integralPosition").
 * onCreate sends both requests before initChart creates showIntegral and the month labels, so the
 * chart callback relies on initChart having run by the time the response is handled. Each request
 * shows LoadDialog and dismisses it on both success and error.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.RecentHistoryAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.AppConstant;
import com.qualarex.brucezh.jinfengvzhan.entity.IntegralDetailBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ChartCall2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralDetailRes;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralHistory2Callback;
import com.qualarex.brucezh.jinfengvzhan.server.response.CategoryIntegralResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.ChartRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DrawCharView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Function:   积分项详情：月度图表与近期历史
 */

public class ActivityIntegralCommon extends BaseActivity {

    /**
     * Indexed by the integralPosition extra; for example position 4 titles the page "党费缴纳".
     */
    private String[] strTitle = {"组织生活", "志愿服务", "积分排名", "手机课堂", "党费缴纳", "在线答题", "活动签到", "建议意见",};
    private int type;
    private Context mContext;
    private int currentPosition;
    private ScrollView mScrollView;
    private DrawCharView chartView;
    private TextView tvTotalScore, tvTotalTimes;
    private ListViewForScrollView lvData;
    private List<IntegralDetailRes.IntegralScoreBean> integralDetailList;
    private RecentHistoryAdapter recentHistoryAdapter;
    private UtilCommonAdapter<IntegralDetailBean> adapter;
    private CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean creditsBean;

    //图表
    private String integral = null;  //本月积分
    private final int FOREGROUND_COLOR = Color.parseColor("#af59ff");
    private final int FOREGROUND_COLOR1 = Color.parseColor("#f0d344");
    private final int FOREGROUND_COLOR2 = Color.parseColor("#51d2c6");
    private List<Integer> colors = new ArrayList<>();
    private List<String> bottoms = new ArrayList<>();

    private int participateCount;  //参与次数

    //请求排名接口参数
    private ArrayList<Float> showIntegral;
    /**
     * Starts as an empty bean and is replaced by each non-null chart response.
     */
    private ChartRes.ChartBean chartBean = new ChartRes.ChartBean();


    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_feature);
        initTitle();
        initView();
        initData();
        initChart();
    }

    /**
     * 获取intent传值，设置标题
     */
    private void initTitle() {
        mContext = this;
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = getIntent().getExtras();
            // Both keys default to 0 when missing, which gives type 0 and the title "组织生活".
            type = bundle.getInt("integralType", 0);
            currentPosition = bundle.getInt("integralPosition", 0);
            setTitle(strTitle[currentPosition]);
        } else {
            setTitle(getString(R.string.integral_detail_title_default));
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scr_integral_common);
        chartView = (DrawCharView) findViewById(R.id.chart_integral_common);
        tvTotalScore = (TextView) findViewById(R.id.tv_integral_common_score);
        tvTotalTimes = (TextView) findViewById(R.id.tv_integral_common_times);
        lvData = (ListViewForScrollView) findViewById(R.id.lv_integral_common);
        mScrollView.smoothScrollBy(0, 0);
        lvData.setFocusable(false);
    }

    /**
     * 请求数据
     */
    private void initData() {
        scoreRequest();
        chartRequest();
    }

    /**
     * 构建折线图的月份标签
     */
    private void initChart() {
        showIntegral = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Zero-padded two-digit labels, one per chart column: i = 0 gives "01" and i = 11
            // gives "12".
            String index = String.format("%02d", i + 1);
            bottoms.add(index);
        }
    }

    /**
     * 请求图表接口
     */
    private void chartRequest() {
        LoadDialog.show(mContext);
        // The type goes to this request as a string, but to integralHistory2 as an int.
        action.getChart(type + "", new ChartCall2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(ChartRes.ChartBean response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    // A null response leaves the previous chartBean and the chart as they were.
                    chartBean = response;
                    getChartData();
                }
            }
        });
    }

    /**
     * 请求积分接口
     */
    private void scoreRequest() {
        LoadDialog.show(mContext);
        action.integralHistory2(type, new IntegralHistory2Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<IntegralDetailRes.IntegralScoreBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    integralDetailList = response;
                    // The total is the sum of each record's point: records worth 2, 3 and 5 show
                    // "10积分" and "累计3次", and an empty list shows "0积分" and "累计0次".
                    int sum = 0;
                    for (int i = 0; i < integralDetailList.size(); i++) {
                        sum += integralDetailList.get(i).getPoint();
                    }
                    tvTotalScore.setText(sum + "积分");
                    tvTotalTimes.setText("累计" + integralDetailList.size() + "次");

                    recentHistoryAdapter = new RecentHistoryAdapter(mContext, integralDetailList);
                    lvData.setAdapter(recentHistoryAdapter);
                }
            }
        });
    }

    /**
     * 获取图表数据
     */
    private void getChartData() {
        // Clearing first keeps showIntegral at twelve entries when another response is handled.
        if (showIntegral != null && showIntegral.size() > 0) {
            showIntegral.clear();
        }
        getYearList(chartBean.getJan());
        getYearList(chartBean.getFeb());
        getYearList(chartBean.getMar());
        getYearList(chartBean.getApr());
        getYearList(chartBean.getMay());
        getYearList(chartBean.getJun());
        getYearList(chartBean.getJul());
        getYearList(chartBean.getAug());
        getYearList(chartBean.getSep());
        getYearList(chartBean.getOct());
        getYearList(chartBean.getNov());
        getYearList(chartBean.getDec());

        // The ceiling is the value from CommonUtils.getChartMax times 1.2; for example 50 becomes
        // 60, and a month worth 30 then plots at 0.5.
        float totalMax = CommonUtils.getChartMax(showIntegral);
        totalMax = totalMax * 1.2f;

        // Each month becomes a one-element list holding its fraction of the ceiling, the nested
        // shape passed to createChartView.
        List<List<Float>> pointList = new ArrayList<>();
        for (Float f : showIntegral) {
            pointList.add(getMonthList(f, totalMax));
        }

        colors.add(AppConstant.OBLIGATION_COLOR);
        // The line uses AppConstant.OBLIGATION_COLOR, and bottoms supplies the twelve month
        // labels.
        chartView.createChartView(pointList, colors, AppConstant.BW, bottoms);
    }

    /**
     * 获取该月分数列表
     */
    private List<Float> getMonthList(float current, float max) {
        List<Float> stringList = new ArrayList<>();

        // With float division, a max of 0 turns a zero month into NaN and a positive month into
        // infinity.
        float currentPercent = current / max;
        stringList.add(currentPercent);
        return stringList;
    }

    /**
     * 年份List
     */
    private void getYearList(float str) {
        // Values are appended in call order, so the sequence of calls in getChartData fixes the
        // month order.
        showIntegral.add(str);
    }

}
