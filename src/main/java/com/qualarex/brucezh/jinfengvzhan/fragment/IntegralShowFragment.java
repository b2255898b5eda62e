/*
 * Shows points broken down by activity type, with a stacked monthly bar chart, a total-and-rank
 * line, and rows that open detail screens. A pull-to-refresh gesture starts three requests through
 * the host MainActivity: category points, rank, and online-answer status. The category response
 * does several things. It fills the per-type labels and adds each type's monthly values into three
 * groups (types 1–4, 5–6 and 7). It turns each month's group sums into fractions of a scaled
 * maximum. After 500 ms it hands those lists to the chart through a Handler message that also
 * closes the loading dialog. Row taps reuse the stored response data and the answered flag set by
 * the answer request.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralMall;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverManager;
import com.qualarex.brucezh.jinfengvzhan.activity.OnlineAnswerActivity;
import com.qualarex.brucezh.jinfengvzhan.base.AppConstant;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CategoryIntegralCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.OnlineAnswerCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ShowIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.CategoryIntegralResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.ShowRankResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.network.ServerErrorUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DrawCharView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener for the eight type rows and the exchange row. Each click reads
 * dataBeanList as left by the latest valid category response, so clicks before any response pass
 * null month data.
 */
public class IntegralShowFragment extends Fragment implements View.OnClickListener {

    private TextView showOrganize;

    /**
     * Root view inflated in onCreateView. initView and initPtrShowIntegral look up children in it,
     * so they must run after inflation.
     */
    private View view = null;
    /**
     * Host activity, cast in init. The request methods call its getAction(), so this fragment
     * needs a MainActivity host; any other host throws ClassCastException in init.
     */
    private MainActivity activity;

    /**
     * The pattern "#" prints no fraction digits and rounds half-even by default: 12.5 shows as
     * "12" and 13.5 as "14".
     */
    private DecimalFormat decimalFormat;
    /**
     * Beans from the latest valid category response. onClick scans them by activity type to choose
     * the month data it passes on.
     */
    private List<CategoryIntegralResponse.DataBean> dataBeanList;

    //图表绘制属性
    private DrawCharView chartView;
    private LinearLayout llOrganizeLife;
    private LinearLayout llVolunteerService;
    private LinearLayout llPartyPay;
    private LinearLayout llParticipateDonate;
    private LinearLayout llSignWeek;
    private LinearLayout llAnswer;
    private LinearLayout llOptionalFeatures;
    private LinearLayout llAddSubtract;
    private TextView showVolunteer;
    private TextView showParty;
    private TextView showDonate;
    private TextView showSignWeek;
    private TextView showAnswer;
    private TextView showOptional;
    private TextView showAddSubtract;
    private PtrClassicLayoutCompat ptrShowIntegral; // 下拉刷新
    private RelativeLayout rlExchangeGoods;
    private TextView tvIntegralObligation;
    private TextView tvIntegralPhone;
    private TextView tvIntegralOptional;
    private TextView tvShowRank;


    /**
     * Every month bean appended by setShowData, across all responses. getMonthData reads only its
     * last element, which is the bean appended just before that call.
     */
    private List<CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean> monthIntegralList = new ArrayList<>();
    /**
     * Per-type twelve-month sums shown on the labels. Each is set only when its type appears in a
     * response, so a type missing from a later response keeps its earlier value (0 before any) and
     * still counts in the summary totals.
     */
    private float organizeIntegral, volunteerIntegral, partyFeeIntegral, donateIntegral, signWeekIntegral, onlineIntegral,
            optionalIntegral, addIntegral;

    /**
     * 图表绘制相关
     */
    private List<List<Float>> pointArr = new ArrayList<>();//每月柱状图的具体数据
    private List<String> bottoms = new ArrayList<>();// 图表的X下标
    private List<Integer> colors = new ArrayList<>();// 柱状图每个柱状条的颜色

    //颜色设置
    private final int FOREGROUND_COLOR = Color.parseColor("#af59ff");
    private final int FOREGROUND_COLOR1 = Color.parseColor("#f0d344");
    private final int FOREGROUND_COLOR2 = Color.parseColor("#51d2c6");

    // 每个月的柱状图列表初始化
    private List<Float> janList = new ArrayList<>(),
            febList = new ArrayList<>(),
            marList = new ArrayList<>(),
            aprList = new ArrayList<>(),
            mayList = new ArrayList<>(),
            junList = new ArrayList<>(),
            julList = new ArrayList<>(),
            augList = new ArrayList<>(),
            sepList = new ArrayList<>(),
            octList = new ArrayList<>(),
            novList = new ArrayList<>(),
            decList = new ArrayList<>();

    /**
     * Twelve monthly grand totals, appended in month order by getMaxList and emptied by clearList
     * before each refill. The chart scale is taken from this list.
     */
    private ArrayList<Float> maxList = new ArrayList<>();
    /**
     * Message 0 closes the loading dialog and draws the chart. It is sent only after the month
     * lists have been handed to pointArr in setShowData.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                LoadDialog.dismiss(activity);
                // The check keeps createChartView from being called with no month data. pointArr
                // is empty between the clear in setShowData and the delayed refill.
                if (pointArr != null && pointArr.size() > 0) {
                    chartView.createChartView(pointArr, colors, AppConstant.BW, bottoms);
                }
            }
        }
    };
    /**
     * Set by getOnlineAnswerRequest. It decides whether the answer row opens its detail screen or
     * the quiz, and it stays false until a response containing an answered question arrives.
     */
    private boolean isAnswered = false;//是否在线答过

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        view = inflater.inflate(R.layout.fragment_integral_show, null);

        // Order matters: init sets activity and the formatter, and initView finds the views that
        // the refresh setup and listeners bind to.
        init();
        initView();
        initPtrShowIntegral(); // 设置下拉刷新
        initListener();

        return view;
    }

    private void init() {
        decimalFormat = new DecimalFormat("#");
        activity = (MainActivity)getActivity();
    }

    private void initView() {
        //图表
        chartView = (DrawCharView) view.findViewById(R.id.integral_chart);
        //X坐标的下标
        bottoms.clear();
        // Both lists are fields, and onCreateView can run again on the same fragment instance.
        // Clearing first keeps a second set of labels or colors from being appended.
        colors.clear();
        // Builds the X labels "01" to "12". "%02d" pads single digits, so i = 0 gives "01" and i =
        // 11 gives "12".
        for (int i = 0; i < 12; i++) {
            String index = String.format("%02d", (i + 1));
            bottoms.add(index);
        }
        //添加颜色
        colors.add(FOREGROUND_COLOR);
        colors.add(FOREGROUND_COLOR1);
        colors.add(FOREGROUND_COLOR2);

        tvIntegralObligation = (TextView) view.findViewById(R.id.tv_integral_obligation_total);
        tvIntegralPhone = (TextView) view.findViewById(R.id.tv_integral_phone_proper_total);
        tvIntegralOptional = (TextView) view.findViewById(R.id.tv_integral_optional_total);
        rlExchangeGoods = (RelativeLayout) view.findViewById(R.id.rl_exchange_goods);
        llOrganizeLife = (LinearLayout) view.findViewById(R.id.ll_organize_life);
        llVolunteerService = (LinearLayout) view.findViewById(R.id.ll_volunteer_service);
        llPartyPay = (LinearLayout) view.findViewById(R.id.ll_party_cost);
        llParticipateDonate = (LinearLayout) view.findViewById(R.id.ll_participate_donate);
        llSignWeek = (LinearLayout) view.findViewById(R.id.ll_sign_week);
        llAnswer = (LinearLayout) view.findViewById(R.id.ll_answer_online);
        llOptionalFeatures = (LinearLayout) view.findViewById(R.id.ll_optional_features);
        llAddSubtract = (LinearLayout) view.findViewById(R.id.ll_add_subtract);
        tvShowRank = (TextView) view.findViewById(R.id.tv_integral_show_rank);
        showOrganize = (TextView) view.findViewById(R.id.tv_show_organization);
        showVolunteer = (TextView) view.findViewById(R.id.tv_show_volunteer);
        showParty = (TextView) view.findViewById(R.id.tv_show_party);
        showDonate = (TextView) view.findViewById(R.id.tv_show_donate);
        showSignWeek = (TextView) view.findViewById(R.id.tv_show_sign_week);
        showAnswer = (TextView) view.findViewById(R.id.tv_show_answer);
        showOptional = (TextView) view.findViewById(R.id.tv_show_optional);
        showAddSubtract = (TextView) view.findViewById(R.id.tv_show_add_subtract);
    }

    /**
     * 设置下拉刷新属性
     */
    private void initPtrShowIntegral() {
        ptrShowIntegral = (PtrClassicLayoutCompat) view.findViewById(R.id.ptr_integral_show);
        CommonUtils.initPtrFrameLayout(ptrShowIntegral, getActivity());
        // onRefreshBegin is the only place in this class that starts the three requests, so labels
        // and chart stay empty until the first pull.
        ptrShowIntegral.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新时需要做的操作
                categoryIntegralRequest();
                showRankRequest();
                getOnlineAnswerRequest();
                // Runs as soon as the three request calls return, without waiting for their
                // callbacks. The loading dialog covers the wait for the category and answer data.
                ptrShowIntegral.refreshComplete();
            }
        });
    }

    private void initListener() {
        // One listener for nine views; onClick tells them apart by view id.
        rlExchangeGoods.setOnClickListener(this);
        llOrganizeLife.setOnClickListener(this);
        llVolunteerService.setOnClickListener(this);
        llPartyPay.setOnClickListener(this);
        llParticipateDonate.setOnClickListener(this);
        llSignWeek.setOnClickListener(this);
        llAnswer.setOnClickListener(this);
        llOptionalFeatures.setOnClickListener(this);
        llAddSubtract.setOnClickListener(this);
    }

    /**
     * 点击兑换商品、组织生活、志愿服务等跳转展示详情
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Category titles are read by position: type n uses index n-1. The array needs at least
        // eight entries, or the add/subtract row throws ArrayIndexOutOfBoundsException.
        String[] activeCategory = getResources().getStringArray(R.array.active_category);
        Bundle bundle = new Bundle();
        Intent showDetailIntent = new Intent(getActivity(), IntegralShowDetailActivity.class);
        // These locals shadow the float fields donateIntegral, onlineIntegral, optionalIntegral
        // and addIntegral inside onClick. Each stays null when no bean of its type is present.
        CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean lifeIntegral = null,
                volunIntegral = null,
                partyIntegral = null,
                donateIntegral = null,
                signIntegral = null,
                onlineIntegral = null,
                optionalIntegral = null, addIntegral = null;
        if (this.dataBeanList != null && this.dataBeanList.size() > 0) {
            // When a type appears more than once, the later bean wins, because each match
            // overwrites the local.
            for (int m = 0; m < this.dataBeanList.size(); m++) {
                CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean creditsBean =
                        this.dataBeanList.get(m).getActivityCredit().getMonthCredits();
                // Types 1 to 8 match the rows in the same order as the cases below, which also
                // send that number as "type". Other values are ignored.
                int type = this.dataBeanList.get(m).getActivityCredit().getActivityType();
                switch (type) {
                    case 1:
                        lifeIntegral = creditsBean;
                        break;
                    case 2:
                        volunIntegral = creditsBean;
                        break;
                    case 3:
                        partyIntegral = creditsBean;
                        break;
                    case 4:
                        donateIntegral = creditsBean;
                        break;
                    case 5:
                        signIntegral = creditsBean;
                        break;
                    case 6:
                        onlineIntegral = creditsBean;
                        break;
                    case 7:
                        optionalIntegral = creditsBean;
                        break;
                    case 8:
                        addIntegral = creditsBean;
                        break;
                    default:
                        break;
                }
            }
        }
        switch (v.getId()) {
            // Opens the mall with no extras; the category lookup above is unused on this path.
            case R.id.rl_exchange_goods:
                startActivity(new Intent(getActivity(), ActivityIntegralMall.class));
                break;
            case R.id.ll_organize_life:
                // 组织生活
                bundle.putString("integralDetailParticipate", activeCategory[0]);
                // creditsBean is null if no category response has arrived or it lacked this type;
                // the detail screen receives it as is. integralDetail is the label text, for
                // example "8分".
                bundle.putSerializable("creditsBean", lifeIntegral);
                bundle.putString("integralDetail", showOrganize.getText().toString());
                bundle.putInt("type", 1);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            case R.id.ll_volunteer_service:
                // 志愿者服务
                bundle.putString("integralDetailParticipate", activeCategory[1]);
                bundle.putSerializable("creditsBean", volunIntegral);
                bundle.putString("integralDetail", showVolunteer.getText().toString());
                bundle.putInt("type", 2);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            case R.id.ll_party_cost:
                // 党费缴纳
                bundle.putString("integralDetailParticipate", activeCategory[2]);
                bundle.putSerializable("creditsBean", partyIntegral);
                bundle.putString("integralDetail", showParty.getText().toString());
                bundle.putInt("type", 3);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            case R.id.ll_participate_donate:
                // 主动参与献血/捐赠活动
                bundle.putString("integralDetailParticipate", activeCategory[3]);
                bundle.putSerializable("creditsBean", donateIntegral);
                bundle.putString("integralDetail", showDonate.getText().toString());
                bundle.putInt("type", 4);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            case R.id.ll_sign_week:
                // 签到、周测、日常学习
                bundle.putString("integralDetailParticipate", activeCategory[4]);
                bundle.putSerializable("creditsBean", signIntegral);
                bundle.putString("integralDetail", showSignWeek.getText().toString());
                bundle.putInt("type", 5);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            case R.id.ll_answer_online:
                // 在线答题、一起来答、全民答题
                if (isAnswered) { //如果答过题，就跳转到答题展示
                    bundle.putString("integralDetailParticipate", activeCategory[5]);
                    bundle.putSerializable("creditsBean", onlineIntegral);
                    bundle.putString("integralDetail", showAnswer.getText().toString());
                    bundle.putInt("type", 6);
                    showDetailIntent.putExtras(bundle);
                    startActivity(showDetailIntent);
                } else {//否则跳转到答题页面
                    // Without an answered question on record, the quiz opens instead of the detail
                    // screen, and no bundle is sent.
                    Intent online = new Intent(activity, OnlineAnswerActivity.class);
                    startActivity(online);
                }
                break;
            case R.id.ll_optional_features:
                // 自选、排行榜
                bundle.putString("integralDetailParticipate", activeCategory[6]);
                bundle.putSerializable("creditsBean", optionalIntegral);
                bundle.putString("integralDetail", showOptional.getText().toString());
                bundle.putInt("type", 7);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            case R.id.ll_add_subtract:
                // Here integralDetail is put before creditsBean, unlike the other rows. Bundle
                // keys are unordered, so this changes nothing.
                bundle.putString("integralDetailParticipate", activeCategory[7]);
                bundle.putString("integralDetail", showAddSubtract.getText().toString());
                bundle.putSerializable("creditsBean", addIntegral);
                bundle.putInt("type", 8);
                showDetailIntent.putExtras(bundle);
                startActivity(showDetailIntent);
                break;
            default:

                break;
        }
    }



    /**
     * 获取在线答题情况
     */
    private void getOnlineAnswerRequest() {
        // Both callbacks dismiss the dialog shown here, whether the request succeeds or fails.
        LoadDialog.show(activity);
        activity.getAction().onlineAnswer(new OnlineAnswerCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(activity);
                ToastUtil.shortToast(activity, "数据获取失败！");
            }

            @Override
            public void onResponse(OnlineAnswerResponse response, int id) {
                LoadDialog.dismiss(activity);
                // A null or invalid response leaves isAnswered unchanged, and so does onError.
                if (response != null && response.isIsValid()) {
                    List<OnlineAnswerResponse.DataBean.QuestionsBean> questionsBeanList = response.getData().getQuestions();
                    if (questionsBeanList != null && questionsBeanList.size() > 0) {
                        for (int i = 0; i < questionsBeanList.size(); i++) {
                            //判断是否答过在线题
                            isAnswered = questionsBeanList.get(i).getMemberAnswerType() > 0;
                            if (isAnswered) break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取排行情况
     */
    private void showRankRequest() {
        // No loading dialog here; only the rank label changes.
        activity.getAction().showIntegralRank(new ShowIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(activity, "数据获取失败！");
            }

            @Override
            public void onResponse(ShowRankResponse response, int id) {
                // A null response is ignored silently. An invalid one shows the server's error
                // text from ServerErrorUtils.
                if (response != null) {
                    if (response.isIsValid()) {
                        if (response.getData() != null) {
                            // With point 120 and orderIndex 5, the label reads "总积分120分，排名第5名".
                            tvShowRank.setText("总积分" + response.getData().getPoint()
                                    + "分，排名第" + response.getData().getOrderIndex() + "名");
                        }
                    } else {
                        ToastUtil.shortToast(activity, ServerErrorUtils.showError(response.getErrors()));
                    }
                }
            }
        });
    }

    /**
     * 获取分类积分
     */
    private void categoryIntegralRequest() {
        // On success this callback does not dismiss the dialog shown here. The 500 ms delayed task
        // in setShowData closes it through mHandler.
        LoadDialog.show(activity);
        activity.getAction().categoryIntegral(new CategoryIntegralCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(activity);
                ToastUtil.shortToast(activity, "数据获取失败！");
            }

            @Override
            public void onResponse(final CategoryIntegralResponse response, int id) {
                // resetMonthData must run before setShowData. The group totals are built with +=,
                // so without it each refresh would add onto the last one.
                if (response != null) {
                    if (response.isIsValid()) {
                        //重置数据
                        resetMonthData();

                        //设置数据显示
                        setShowData(response);

                        // Sends code 101 to ObserverManager's observers after the labels have been
                        // set.
                        ObserverManager.getInstance().notifyObserver(101);

                        // Returning skips the dismiss and failure toast below; those run only for
                        // a null or invalid response.
                        return;
                    }
                }
                LoadDialog.dismiss(activity);
                ToastUtil.shortToast(activity, "数据获取失败！");
            }
        });
    }

    /**
     * 设置数据显示
     *
     * @param response
     */
    private void setShowData(CategoryIntegralResponse response) {
        //存放所有柱条的数据
        this.dataBeanList = response.getData();
        if (this.dataBeanList != null && this.dataBeanList.size() > 0) {
            for (int i = 0; i < this.dataBeanList.size(); i++) {
                CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean monthBean = this.dataBeanList.get(i).getActivityCredit().getMonthCredits();
                //存放每个柱条上的每月数据
                monthIntegralList.add(monthBean);
                // 按活动类型显示积分
                int activeTypes = this.dataBeanList.get(i).getActivityCredit().getActivityType();
                // Cases 1 to 7 first add the bean's months into its chart group through
                // getOneMonthData, then show its twelve-month sum. Case 8 only shows its sum and
                // never enters the chart.
                switch (activeTypes) {
                    case 1:
                        //计算出选中月份的数据
                        getOneMonthData(1, monthBean);
                        // getMonthData reads the last bean in monthIntegralList, which is
                        // monthBean appended above, so the result is this bean's twelve-month sum.
                        // January 3, March 5 and all other months 0 give 8, shown as "8分".
                        organizeIntegral = getMonthData();
                        showOrganize.setText(decimalFormat.format(organizeIntegral)+"分");
                        break;
                    case 2:
                        //计算出选中月份的数据
                        getOneMonthData(2, monthBean);

                        volunteerIntegral = getMonthData();
                        showVolunteer.setText(decimalFormat.format(volunteerIntegral)+"分");
                        break;
                    case 3:
                        //计算出选中月份的数据
                        getOneMonthData(3, monthBean);

                        partyFeeIntegral = getMonthData();
                        showParty.setText(decimalFormat.format(partyFeeIntegral)+"分");
                        break;
                    case 4:
                        //计算出选中月份的数据
                        getOneMonthData(4, monthBean);

                        donateIntegral = getMonthData();
                        showDonate.setText(decimalFormat.format(donateIntegral)+"分");
                        break;
                    case 5:
                        //计算出选中月份的数据
                        getOneMonthData(5, monthBean);

                        signWeekIntegral = getMonthData();
                        showSignWeek.setText(decimalFormat.format(signWeekIntegral)+"分");
                        break;
                    case 6:
                        //计算出选中月份的数据
                        getOneMonthData(6, monthBean);

                        onlineIntegral = getMonthData();
                        showAnswer.setText(decimalFormat.format(onlineIntegral)+"分");
                        break;
                    case 7:
                        //计算出选中月份的数据
                        getOneMonthData(7, monthBean);

                        optionalIntegral = getMonthData();
                        showOptional.setText(decimalFormat.format(optionalIntegral)+"分");
                        break;
                    case 8:
                        addIntegral = getMonthData();
                        showAddSubtract.setText(decimalFormat.format(addIntegral)+"分");
                        break;
                    default:
                        break;
                }
            }
        }

        //清空list
        clearList();
        //清空集合中上次数据
        if (pointArr != null && pointArr.size() > 0) {
            // Emptied here and refilled by the delayed task below. While empty, mHandler skips
            // drawing.
            pointArr.clear();
        }
        //求出每月总数据
        float janTotal = oneTotal + oneTotal1 + oneTotal2;
        float febTotal = twoTotal + twoTotal1 + twoTotal2;
        float marTotal = threeTotal + threeTotal1 + threeTotal2;
        float aprTotal = forthTotal + forthTotal1 + forthTotal2;
        float mayTotal = fifthTotal + fifthTotal1 + fifthTotal2;
        float junTotal = sixTotal + sixTotal1 + sixTotal2;
        float julTotal = sevenTotal + sevenTotal1 + sevenTotal2;
        float augTotal = eightTotal + eightTotal1 + eightTotal2;
        float sepTotal = nineTotal + nineTotal1 + nineTotal2;
        float octTotal = tenTotal + tenTotal1 + tenTotal2;
        float novTotal = elevenTotal + elevenTotal1 + elevenTotal2;
        float decTotal = twelveTotal + twelveTotal1 + twelveTotal2;
        // 收集每月总数据
        getMaxList(janTotal);
        getMaxList(febTotal);
        getMaxList(marTotal);
        getMaxList(aprTotal);
        getMaxList(mayTotal);
        getMaxList(junTotal);
        getMaxList(julTotal);
        getMaxList(augTotal);
        getMaxList(sepTotal);
        getMaxList(octTotal);
        getMaxList(novTotal);
        getMaxList(decTotal);
        //最大值
        float max = CommonUtils.getChartMax(maxList) * (float) 1.2;

        //求出比例
        janList.add(oneTotal2 / max);
        // Each month list gets three fractions of max, in this order: optional, phone, obligation.
        // Float division never throws, so a max of 0 gives NaN or Infinity. If getChartMax
        // returned 60, max is 72, and January parts of 20, 10 and 30 give about 0.278, 0.139 and
        // 0.417.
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

        // 延时填充图表数据
        new Handler().postDelayed(new Runnable() {
            // After 500 ms the twelve month lists go into pointArr in January to December order,
            // and only then is message 0 sent to close the dialog and draw the chart. pointArr
            // holds the same list objects, so a later clearList also empties what it refers to.
            @Override
            public void run() {
                //赋值每月的数据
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
                //发消息，结束加载对话框
                Message msg = mHandler.obtainMessage(0);
                // obtainMessage(0) yields a Message with what = 0, the only code mHandler acts on.
                mHandler.sendMessage(msg);
            }
        }, 500);

        //计算出组织生活、志愿服务、党费缴纳、主动参与献血/捐赠活动的总分
        float obligationIntegral = organizeIntegral + volunteerIntegral + partyFeeIntegral + donateIntegral;
        // Uses the per-type fields, so a type absent from this response still contributes its
        // earlier value. For example, 10.4 + 5 + 0 + 2 = 17.4 shows as "17".
        tvIntegralObligation.setText(""+decimalFormat.format(obligationIntegral));
        //计算出签到、周测、日常学习、在线答题的积分
        float phoneIntegral = signWeekIntegral + onlineIntegral;
        // Types 5 and 6 form this total: 12 + 7.5 = 19.5 formats as "20" under half-even rounding.
        tvIntegralPhone.setText(""+decimalFormat.format(phoneIntegral));
        //自选积分
        tvIntegralOptional.setText(""+decimalFormat.format(optionalIntegral));

    }

    /**
     * Must run before the new fractions are added; otherwise each month list would hold six values
     * after a second response. pointArr holds these same list objects, so its data empties too.
     */
    private void clearList() {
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
     * Skips a null or empty list.
     */
    private void clearMonth(List<Float> oneMonth) {
        if (oneMonth != null && oneMonth.size() > 0) {
            oneMonth.clear();
        }
    }

    /**
     * Ignores the value if maxList is null. The list is initialised at declaration, so each of the
     * twelve calls appends one total.
     */
    private void getMaxList(float monthTotal) {
        if (maxList != null) maxList.add(monthTotal);
    }

    /**
     * Scratch fields for getMonthData. They keep the last bean's months between calls.
     */
    private float january, february, march, april, may, june,
            july, august, september, october, november, december;

    /**
     * 取最后一条月度数据，求12个月积分之和
     */
    private float getMonthData() {

        // Each pass overwrites all twelve fields, so only the last list element counts. With an
        // empty list the fields keep their previous values, all 0 at first.
        for (int j = 0; j < monthIntegralList.size(); j++) {
            this.january = monthIntegralList.get(j).getJanuary();
            this.february = monthIntegralList.get(j).getFebruary();
            this.march = monthIntegralList.get(j).getMarch();
            this.april = monthIntegralList.get(j).getApril();
            this.may = monthIntegralList.get(j).getMay();
            this.june = monthIntegralList.get(j).getJune();
            this.july = monthIntegralList.get(j).getJuly();
            this.august = monthIntegralList.get(j).getAugust();
            this.september = monthIntegralList.get(j).getSeptember();
            this.october = monthIntegralList.get(j).getOctober();
            this.november = monthIntegralList.get(j).getNovember();
            this.december = monthIntegralList.get(j).getDecember();
        }
        //一个科目下12个月的积分
        float resultIntegral = january + february + march + april + may + june + july + august + september + october + november + december;
        return resultIntegral;
    }

    /**
     * Obligation group (types 1–4): oneTotal holds the January sum over those types, and so on
     * through twelveTotal for December.
     */
    float oneTotal = 0, twoTotal = 0, threeTotal = 0, forthTotal = 0, fifthTotal = 0, sixTotal = 0, sevenTotal = 0,
            eightTotal = 0, nineTotal = 0, tenTotal = 0, elevenTotal = 0, twelveTotal = 0;
    /**
     * Phone group (types 5–6), with the same month layout.
     */
    float oneTotal1 = 0, twoTotal1 = 0, threeTotal1 = 0, forthTotal1 = 0, fifthTotal1 = 0, sixTotal1 = 0, sevenTotal1 = 0,
            eightTotal1 = 0, nineTotal1 = 0, tenTotal1 = 0, elevenTotal1 = 0, twelveTotal1 = 0;
    /**
     * Optional group (type 7), with the same month layout; it becomes the first fraction in each
     * month list.
     */
    float oneTotal2 = 0, twoTotal2 = 0, threeTotal2 = 0, forthTotal2 = 0, fifthTotal2 = 0, sixTotal2 = 0, sevenTotal2 = 0,
            eightTotal2 = 0, nineTotal2 = 0, tenTotal2 = 0, elevenTotal2 = 0, twelveTotal2 = 0;

    /**
     * 按科目类型把每月积分累加到对应的分组
     *
     * @param type      科目类型
     * @param monthBean 每月积分
     */
    private void getOneMonthData(int type, CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean monthBean) {
        // The ranges do not overlap, so each type feeds at most one group. Type 8 and values
        // outside 1–7 feed none. Type 3 with January 4 adds 4 to oneTotal.
        if (type >= 1 && type <= 4) {
            getObligationTotal(monthBean);
        }
        if (type >= 5 && type <= 6) {
            getPhoneTotal(monthBean);
        }
        if (type == 7) {
            getOptionalTotal(monthBean);
        }
    }

    /**
     * Adds one bean's twelve months to the obligation totals, once per type 1–4 bean. Two beans
     * with January 2 and 3 leave oneTotal at 5.
     */
    private void getObligationTotal(CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean monthBean) {
        oneTotal += monthBean.getJanuary();
        twoTotal += monthBean.getFebruary();
        threeTotal += monthBean.getMarch();
        forthTotal += monthBean.getApril();
        fifthTotal += monthBean.getMay();
        sixTotal += monthBean.getJune();
        sevenTotal += monthBean.getJuly();
        eightTotal += monthBean.getAugust();
        nineTotal += monthBean.getSeptember();
        tenTotal += monthBean.getOctober();
        elevenTotal += monthBean.getNovember();
        twelveTotal += monthBean.getDecember();
    }

    /**
     * Works like getObligationTotal, but feeds the phone totals from type 5 and 6 beans.
     */
    private void getPhoneTotal(CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean monthBean) {
        oneTotal1 += monthBean.getJanuary();
        twoTotal1 += monthBean.getFebruary();
        threeTotal1 += monthBean.getMarch();
        forthTotal1 += monthBean.getApril();
        fifthTotal1 += monthBean.getMay();
        sixTotal1 += monthBean.getJune();
        sevenTotal1 += monthBean.getJuly();
        eightTotal1 += monthBean.getAugust();
        nineTotal1 += monthBean.getSeptember();
        tenTotal1 += monthBean.getOctober();
        elevenTotal1 += monthBean.getNovember();
        twelveTotal1 += monthBean.getDecember();
    }

    /**
     * Works like getObligationTotal, but feeds the optional totals from type 7 beans.
     */
    private void getOptionalTotal(CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean monthBean) {
        oneTotal2 += monthBean.getJanuary();
        twoTotal2 += monthBean.getFebruary();
        threeTotal2 += monthBean.getMarch();
        forthTotal2 += monthBean.getApril();
        fifthTotal2 += monthBean.getMay();
        sixTotal2 += monthBean.getJune();
        sevenTotal2 += monthBean.getJuly();
        eightTotal2 += monthBean.getAugust();
        nineTotal2 += monthBean.getSeptember();
        tenTotal2 += monthBean.getOctober();
        elevenTotal2 += monthBean.getNovember();
        twelveTotal2 += monthBean.getDecember();
    }

    /**
     * Zeroes all 36 group totals. It is called from the category callback before setShowData
     * accumulates them again.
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

}
