/*
 * Loads a quiz, shows each of its questions as one page in a ViewFlipper, records the option the
 * user taps on each page, and posts all answers as a JSON array once every question has one.
 * initData fetches the questions and, when there are any, builds the pages and then wires the
 * submit image. The widget fields are overwritten for every page inflated, so after setup they
 * point at the last question's page. Touches reach the gesture detector from dispatchTouchEvent,
 * and onFling moves between pages. A status 200 reply opens ActivityAttendFlash, sends the
 * RefreshIntegral broadcast and closes this screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.QuestionAdapter2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.OnlineAnswerCall;
import com.qualarex.brucezh.jinfengvzhan.server.request.AnswersRequest;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 在线答题
 */
public class ActivityAnswerOnline extends BaseActivity implements GestureDetector.OnGestureListener {
    private Context mContext;
    @Bind(R.id.viewFlipper_answer_online)
    ViewFlipper viewFlipper;
    /**
     * These hold views from whichever page addQuestionView inflated last; after initViewFlipper
     * they belong to the last question's page.
     */
    private TextView tvCurrentIndex, tvQuestion;
    private ListViewForScrollView lvAnswer;
    private ImageView imSubmit, imShow;
    /**
     * Written only in initViewFlipper, where it ends equal to the question count; page moves use
     * the flipper's displayed child instead.
     */
    private int currentPage = 0;
    /**
     * Minimum horizontal travel, in pixels, between the start and end of a fling before onFling
     * changes page.
     */
    private static final int FLIP_DISTANCE = 160;
    /**
     * Indexes 0 and 1 are the in/out pair for showNext, and 2 and 3 the pair for showPrevious, as
     * used in onFling.
     */
    private Animation[] animations = new Animation[4];
    private GestureDetector mGestureDetector;
    private ScrollView mScrollView;
    private List<OnlineAnswerResponse.DataBean.QuestionsBean.OptionsBean> optionsBeanList;
    private String memberId;
    private String quizId;
    private String organizationId;
    private List<OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean> listQuestion = new ArrayList<>();//题目列表
    private List<OnlineAnswerRes.AnswerBean.QuestionInQuizsBean> questionsBeanList = new ArrayList<>();//试题集合
    private List<AnswersRequest.Questions> listAnswer = new ArrayList<>();//答案列表
    private QuestionAdapter2 adapter2;
    /**
     * Each option tap replaces this with a new object, so the entries stored in map are never
     * shared.
     */
    private AnswersRequest.Questions questions;
    /**
     * Keyed by the question's zero-based index in questionsBeanList; a second tap on the same
     * question overwrites the first, so the size counts distinct questions answered.
     */
    private HashMap<Integer, AnswersRequest.Questions> map = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anser_online);
        ButterKnife.bind(this);
        mContext = this;
        // initView must run first: it reads the member and organization ids and builds the gesture
        // detector and animations that later steps use.
        initView();
        initData();
    }

    private void initView() {
        getTvTitleMiddle().setText("在线答题");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        // The cast needs the stored member id to be a String, while String.valueOf turns any
        // stored organization id into text.
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        organizationId = String.valueOf(UtilSP.get(mContext, "organizationId", ""));
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper_answer_online);
        // The activity is its own listener; dispatchTouchEvent feeds every touch to this detector
        // so onFling can switch pages.
        mGestureDetector = new GestureDetector(this, this);
        animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
        animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
    }

    public interface OptionSelectListener {
        void optionSelected(int position);
    }

    /**
     * 初始化ViewFlipper布局（试题集合）从而决定需要addView的数量
     */
    private void initViewFlipper() {
        // One page per question in list order, so a flipper child index equals the question's
        // index, which the map keys and the onFling bounds rely on.
        for (int i = 0; i < questionsBeanList.size(); i++) {
            OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean question = questionsBeanList.get(i).getQuestion();
            View view = addQuestionView(question, i);
            viewFlipper.addView(view);
            currentPage = i + 1;
            // tvCurrentIndex points at the page just inflated, so each page shows its own
            // position, e.g. the third of five reads 正在答题 3/5.
            tvCurrentIndex.setText("正在答题 " + currentPage + "/" + questionsBeanList.size());
            if (i == questionsBeanList.size() - 1) {
                // Only the last page shows its submit image, and imSubmit still points at that
                // page after the loop, so it is the one initEvent wires.
                imSubmit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取问题
     */
    private void initData() {
        // The dialog is dismissed in both callbacks.
        LoadDialog.show(mContext);
        action.getQuestions(new OnlineAnswerCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "题目获取失败");
            }

            @Override
            public void onResponse(List<OnlineAnswerRes.AnswerBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // Only the first quiz in the response is used.
                if (response != null && !response.isEmpty()) {
                    questionsBeanList.clear();
                    if (response.get(0).getQuestionInQuizs() != null) {
                        // When the quiz has no question list, questionsBeanList stays empty and
                        // the no-questions branch below closes the activity.
                        questionsBeanList = response.get(0).getQuestionInQuizs();
                    }
                    // quizId is read later, when an option tap builds an answer.
                    quizId = response.get(0).getId();
                    if (questionsBeanList.size() > 0) {
                        initViewFlipper();
                        // This must follow initViewFlipper, since imSubmit is only set once a page
                        // has been inflated.
                        initEvent();
                    } else {
                        ToastUtil.shortToast(mContext, "暂无题目！");
                        // Closes the activity 1500 ms after the toast; the empty-response branch
                        // below waits 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }
                } else {
                    ToastUtil.shortToast(mContext, "暂无题目！");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });

    }

    /**
     * 动态加载题目布局
     */
    private View addQuestionView(final OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean question, final int index) {
        // Inflated without a parent; the caller adds it to the flipper.
        View view = View.inflate(this, R.layout.question_answer_item, null);
        tvCurrentIndex = (TextView) view.findViewById(R.id.tv_online_item_index);
        tvQuestion = (TextView) view.findViewById(R.id.tv_online_item_question);
        imSubmit = (ImageView) view.findViewById(R.id.im_online_item_question_submit);
        mScrollView = (ScrollView) view.findViewById(R.id.src_question_answer);
        lvAnswer = (ListViewForScrollView) view.findViewById(R.id.lv_online_item_question);
        adapter2 = new QuestionAdapter2(mContext, question);
        lvAnswer.setAdapter(adapter2);
        // Numbered from 1, e.g. index 0 puts "1." before the subject.
        tvQuestion.setText((index + 1) + "." + question.getSubject());
        lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap counts only on the page currently shown; index is captured per page and
                // matches the flipper child index.
                if (index == viewFlipper.getDisplayedChild()) {
                    questions = new AnswersRequest.Questions();
                    questions.setMemberId(memberId);
                    // position picks the option in the question's option list; that option's
                    // answer type is what gets submitted, not the position.
                    questions.setAnswerType(question.getQuestionOptions().get(position).getAnswerType());
                    questions.setOrganizationId(organizationId);
                    questions.setQuestionId(question.getId());
                    questions.setQuizId(quizId);
                    map.put(index, questions);//以每个试题在试题集合中的排序为key，排序下标对应答案集合中的答案排序下标，并赋值
                    Log.d("ss", "map=" + map);
                }
            }
        });
        return view;
    }

    /**
     * 提交答案
     */
    private void initEvent() {
        imSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map != null) {
                    if (map != null && map.size() == 0) {
                        ToastUtil.shortToast(mContext, "您还未开始答题！");
                    }
                    if (map != null && map.size() > 0) {
                        // Keys are question indexes, so equal sizes mean every question has an
                        // answer, e.g. 5 entries for 5 questions.
                        if (map.size() != questionsBeanList.size()) {//还有未做的题
                            ToastUtil.shortToast(mContext, "您还有问题未答完！");
                        } else {//问题全部完成
                            commitAnswersRequest(map);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads answers by keys 0 to size minus 1, which the submit check guarantees are all present,
     * builds the JSON text by hand and posts it.
     */
    private void commitAnswersRequest(HashMap<Integer, AnswersRequest.Questions> answersList) {
        LoadDialog.show(mContext);
        String json = null;
        StringBuffer sb = new StringBuffer();
        // Walking keys in order keeps the array in question order; the first pass opens it with [
        // and the last closes it with ].
        for (int i = 0; i < answersList.size(); i++) {
            AnswersRequest.Questions questions = answersList.get(i);
            if (i == 0) {
                sb.append("[");
            }
            if (i == answersList.size() - 1) {
                // Only MemberId is wrapped in quotes; the other four values are appended without
                // quotes.
                sb.append("{").append("\"MemberId\":").append("\"" + questions.getMemberId() + "\"")
                        .append(",\"AnswerType\":").append(questions.getAnswerType())
                        .append(",\"OrganizationId\":").append(questions.getOrganizationId())
                        .append(",\"QuestionId\":").append(questions.getQuestionId())
                        .append(",\"QuizId\":").append(questions.getQuizId())
                        .append("}]");//例：[{},{},{}]
            } else {
                sb.append("{").append("\"MemberId\":").append("\"" + questions.getMemberId() + "\"")
                        .append(",\"AnswerType\":").append(questions.getAnswerType())
                        .append(",\"OrganizationId\":").append(questions.getOrganizationId())
                        .append(",\"QuestionId\":").append(questions.getQuestionId())
                        .append(",\"QuizId\":").append(questions.getQuizId())
                        .append("},");
            }
            // json is set only inside the loop, so after the last pass it holds the whole array.
            json = sb.toString();
        }
        // The stored token is sent unchanged as the Authorization header value.
        String access_token = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder()
                .url("http://api.example/api/MemberAnswers/Save")
                .addHeader("Authorization", access_token)
                .post(body)
                .build();
        // enqueue runs the call off the UI thread and invokes these callbacks on an OkHttp worker
        // thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.dismiss(mContext);
                // The body is closed unread; only the status code decides the outcome.
                response.body().close();
                // Only status 200 counts as success; any other code shows the retry toast.
                if (response.code() == 200) {
                    //不能在子线程弹Toast
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "提交成功！", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Intent intent = new Intent(ActivityAnswerOnline.this, ActivityAttendFlash.class);
                    intent.putExtra("answerOnline", "answerOnline");
                    sendBroadcast(new Intent("RefreshIntegral"));//更新积分
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.shortToast(mContext, "提交失败，请重新提交！");
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before any page is inflated there is no ScrollView, so the touch goes unhandled.
        if (mScrollView == null)
            return false;

        // Touches no child handled go to the ScrollView of the last inflated page.
        return mScrollView.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector before normal dispatch, so a fling is seen even
        // when a child view consumes the touch.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        super.dispatchTouchEvent(ev);
        // The result of normal dispatch is ignored and false is always returned.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the x positions of the start and end count; e.g. moving from x=400 to x=100 travels
        // 300, more than 160, leftward, so the next question slides in, while a travel of 160 or
        // less changes nothing.
        if (e2.getX() - e1.getX() > FLIP_DISTANCE) {// 向右切换
            // 设置切换动画
            if (viewFlipper.getDisplayedChild() == 0) {
                // On the first page a rightward fling only shows a toast.
                viewFlipper.stopFlipping();
                Toast.makeText(mContext, "第一题", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // The right-side animation pair is used for going back.
                viewFlipper.setInAnimation(animations[2]);
                viewFlipper.setOutAnimation(animations[3]);
                viewFlipper.showPrevious();
                return true;
            }

        } else if (e1.getX() - e2.getX() > FLIP_DISTANCE) {// 向左切换
            // 设置切换动画
            if (viewFlipper.getDisplayedChild() == questionsBeanList.size() - 1) {
                Toast.makeText(mContext, "已是最后一题", Toast.LENGTH_SHORT).show();
                viewFlipper.stopFlipping();
                return false;
            } else {
                viewFlipper.setInAnimation(animations[0]);
                viewFlipper.setOutAnimation(animations[1]);
                viewFlipper.showNext();
                return true;
            }
        } else {
            return false;
        }
    }

}
