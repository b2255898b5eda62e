/*
 * Shows one category's points as a monthly chart and sends a points history request. onCreate
 * reads the title, type and a month-credits object from the intent extras and finds the views. It
 * then starts the history request, builds twelve month labels and draws a single-series chart.
 * getChartData copies the twelve monthly values into showIntegral in calendar order and scales
 * each against a chart maximum. It then hands DrawCharView one single-value list per month, with
 * the labels and one colour. initChart has to run before getChartData, because it creates
 * showIntegral and the labels.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.RecentHistoryAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.AppConstant;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralHistoryCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.CategoryIntegralResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralHistoryResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DrawCharView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分页 折线图展示具体细节*
 */
public class IntegralShowDetailActivity extends BaseActivity {

    private String integral = null;
    private TextView tvShowIntegralDes;
    private ListViewForScrollView lvIntegralDetail;
    private List<IntegralHistoryResponse.DataBean> integralDetailList;
    private View divideIntegralDetail;
    private RecentHistoryAdapter recentHistoryAdapter;

    private DrawCharView chartDetail;
    /**
     * Monthly values where index 0 is January, which lines up with label "01" at index 0 of
     * bottoms.
     */
    private ArrayList<Float> showIntegral;
    private final int FOREGROUND_COLOR = Color.parseColor("#af59ff");
    private final int FOREGROUND_COLOR1 = Color.parseColor("#f0d344");
    private final int FOREGROUND_COLOR2 = Color.parseColor("#51d2c6");
    private List<Integer> colors = new ArrayList<>();
    /**
     * X-axis month labels, filled by initChart.
     */
    private List<String> bottoms = new ArrayList<>();
    private int type;
    private int participateCount;
    private String title;
    /**
     * Monthly credits taken from the "creditsBean" extra. getChartData reads it without a null
     * check.
     */
    private CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean creditsBean;


    /**
     * initView must run first: it sets type, which the history request in initData uses, and
     * creditsBean, which getChartData reads. initChart must precede getChartData.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_show_detail);
        initView();
        initData();

        initChart();
        getChartData();
    }

    private void initView() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // "integralDetailParticipate" becomes the title and "integralDetail" fills integral.
            // "type" is the category sent with the history request, and Bundle.getInt gives 0 when
            // that key is absent. bundle itself is used unchecked, so the starting intent must
            // carry extras.
            title = bundle.getString("integralDetailParticipate");
            integral = bundle.getString("integralDetail");
            type = bundle.getInt("type");
            creditsBean = (CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean) bundle.getSerializable("creditsBean");
            setTitle(title);
        } else {
            // Falls back to the default title string from resources.
            title = getString(R.string.integral_detail_title_default);
            setTitle(title);
        }
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        tvShowIntegralDes = (TextView) findViewById(R.id.tv_integral_completed_description);
        lvIntegralDetail = (ListViewForScrollView) findViewById(R.id.lv_integral_detail);
        divideIntegralDetail = findViewById(R.id.divide_integral_detail);

    }


    /**
     * 获得积分明细*
     */
    private void integralHistoryRequest() {
        LoadDialog.show(mContext);
        // The request is asynchronous. On error the dialog closes and a failure toast appears; on
        // a reply only the dialog is closed.
        action.integralHistory(type, new IntegralHistoryCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(IntegralHistoryResponse response, int id) {
                LoadDialog.dismiss(mContext);
            }
        });
    }

    private void initData() {
        integralHistoryRequest();
        // The divider is hidden when integralDetailList is null or empty, and shown otherwise.
        if (integralDetailList == null || integralDetailList.size() <= 0) {
            divideIntegralDetail.setVisibility(View.GONE);
            return;
        } else {
            divideIntegralDetail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化Chart控件*
     */
    private void initChart() {
        chartDetail = (DrawCharView) findViewById(R.id.chart_integral_detail);
        showIntegral = new ArrayList<>();

        //月
        for (int i = 0; i < 12; i++) {
            // "%02d" pads to two digits: i = 0 gives "01" and i = 11 gives "12", one label per
            // month.
            String index = String.format("%02d", i + 1);
            bottoms.add(index);
        }
    }


    /**
     * 获取Chart里的数据*
     */
    private void getChartData() {
        // Clearing first lets getChartData run again without doubling the twelve values.
        if (showIntegral != null && showIntegral.size() > 0) {
            showIntegral.clear();
        }

        // The months are added in calendar order, so position in showIntegral matches the label at
        // the same index in bottoms.
        getYearList(creditsBean.getJanuary());
        getYearList(creditsBean.getFebruary());
        getYearList(creditsBean.getMarch());
        getYearList(creditsBean.getApril());
        getYearList(creditsBean.getMay());
        getYearList(creditsBean.getJune());
        getYearList(creditsBean.getJuly());
        getYearList(creditsBean.getAugust());
        getYearList(creditsBean.getSeptember());
        getYearList(creditsBean.getOctober());
        getYearList(creditsBean.getNovember());
        getYearList(creditsBean.getDecember());

        //图表最大值在最大积分上留出20%的余量
        float totalMax = CommonUtils.getChartMax(showIntegral) * 1.2f;
        // Example: if getChartMax returns 50, totalMax is 60, and a month with 30 points becomes
        // 0.5. If totalMax is 0, float division yields NaN or infinity rather than throwing.
        List<List<Float>> pointList = new ArrayList<>();
        for (Float value : showIntegral) {
            pointList.add(getMonthList(value, totalMax));
        }
        // 画出图表
        colors.add(FOREGROUND_COLOR);
        // One colour is added for the single series. pointList holds twelve lists of one value
        // each, which pair with the twelve labels.
        chartDetail.createChartView(pointList, colors, AppConstant.BW, bottoms);
    }

    /**
     * 把一个月的积分换算成相对图表最大值的比例
     *
     * @param value    该月的积分
     * @param totalMax 图表最大值
     * @return 只含该比例的列表
     */
    private List<Float> getMonthList(float value, float totalMax) {
        // Each call builds a fresh one-element list, so no two months share a list.
        List<Float> monthList = new ArrayList<>();
        monthList.add(value / totalMax);

        return monthList;
    }

    /**
     * 添加一个月的数据
     *
     * @param minute 该月的积分
     */
    private void getYearList(float minute) {
        // Values are appended in call order, so the caller's order of months decides each point's
        // x position.
        showIntegral.add(minute);
    }


}
