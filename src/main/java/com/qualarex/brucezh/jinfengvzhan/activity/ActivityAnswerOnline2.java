/*
 * Runs an online quiz screen. It fetches the questions for the quizId extra, builds one
 * ViewFlipper page per question, and lets the user pick one option per page. The user moves
 * between pages with buttons or horizontal swipes. Choices are kept in maps keyed by page index,
 * and handleStatus uses them to re-check a page's option when that page is shown again. Once every
 * page has a choice, the last page's button scores the answers locally with handleAnswer and posts
 * them as JSON; on success it opens the completion screen with the quiz id and the right and wrong
 * counts. Several view fields are reassigned for each inflated page, so after setup they point at
 * the last page's views.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.QuestionAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.IdBean;
import com.qualarex.brucezh.jinfengvzhan.entity.NewAnswerBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AnswerOnlineCall;
import com.qualarex.brucezh.jinfengvzhan.server.request.AnswersRequest;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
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

public class ActivityAnswerOnline2 extends BaseActivity implements GestureDetector.OnGestureListener {

    @Bind(R.id.viewFlipper_answer_online)
    ViewFlipper viewFlipper;
    /**
     * Counts pages as they are added and is used only for the index label.
     */
    private int currentPage = 0;
    private TextView tvCurrentIndex, tvQuestion;

    /**
     * Slots 0 and 1 hold the forward in and out animations, slots 2 and 3 the backward ones; all
     * four are loaded in initView.
     */
    private Animation animations[] = new Animation[4];
    private GestureDetector mGestureDetector;
    /**
     * Minimum horizontal travel in pixels between a fling's start and end for onFling to turn the
     * page; velocity is not checked.
     */
    private final int FLIP_DISTANCE = 160;
    private ListViewForScrollView lvAnswer;
    private QuestionAdapter adapter;
    private ImageView imLast, imNext, imSubmit, imShow;


    private List<NewAnswerBean> listQuestion = new ArrayList<>();
    private String quizId;
    private RelativeLayout rlLayout;
    private Context mContext;
    private ScrollView mScrollView;
    /**
     * Holds the chosen answer record for each page index; a new tap on the same page replaces it.
     * Submission requires its size to equal the question count.
     */
    private HashMap<Integer, AnswersRequest.Questions> map = new HashMap<>();
    private AnswersRequest.Questions questions;
    /**
     * Maps a page index to the answer type of the chosen option; handleStatus reads it as a
     * 1-based row number and handleAnswer as a bit position.
     */
    private HashMap<Integer, Integer> mapType = new HashMap<>();
    /**
     * Maps a page index to that question's correct answer; it is filled in initViewFlipper and
     * compared as a bit mask in handleAnswer.
     */
    private HashMap<Integer, Integer> mapCorrect = new HashMap<>();
    private String from; // "jinfeng" or "nmc"
    private String organizationId;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anser_online);
        ButterKnife.bind(this);
        mContext = this;
        // Only the two known package names set the field; any other leaves it null, so
        // addQuestionView applies no background.
        String from = PackageUtils.getPackageName(mContext);
        if (TextUtils.equals(from, "jinfeng"))
            this.from = "jinfeng";
        else if (TextUtils.equals(from, "nmc")) {
            this.from = "nmc";
        }
        // initView must run first, because it reads quizId, which initData sends in the fetch.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        getTvTitleMiddle().setText("在线答题");
        CommonUtils.setStatusBarColor(ActivityAnswerOnline2.this, R.color.red_bg);
        // These ids come from stored preferences and are copied into every answer record.
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        organizationId = String.valueOf(UtilSP.get(mContext, "organizationId", ""));
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper_answer_online);
        // This activity is its own listener, and the detector is fed from dispatchTouchEvent, so
        // onFling drives swipe paging.
        mGestureDetector = new GestureDetector(this, this);

        animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
        animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
        if (getIntent() != null) {
            quizId = getIntent().getStringExtra("quizId");
        }
    }

    private void initData() {
        // The dialog is dismissed in both the error and the response callback.
        LoadDialog.show(mContext);
        action.getQuestionsNew(quizId, new AnswerOnlineCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败");
            }

            @Override
            public void onResponse(List<NewAnswerBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    listQuestion.clear();
                    listQuestion = response;
                    // Both a null and an empty response show the no-questions toast and close the
                    // screen after 1000 ms.
                    if (listQuestion != null && listQuestion.size() > 0) {
                        initViewFlipper();
                    } else {
                        ToastUtil.shortToast(mContext, "暂无题目！");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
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

    private void initViewFlipper() {
        // Each call to addQuestionView reassigns tvCurrentIndex and the button fields to the page
        // just inflated, so the label and button setup below apply to page i. For example, with 3
        // questions, page 2 reads "正在答题 2/3".
        for (int i = 0; i < listQuestion.size(); i++) {
            NewAnswerBean newAnswerBean = listQuestion.get(i);
            View view = (View) addQuestionView(newAnswerBean, i);
            viewFlipper.addView(view);
            currentPage = i + 1;
            tvCurrentIndex.setText("正在答题 " + currentPage + "/" + listQuestion.size());

            mapCorrect.put(i, listQuestion.get(i).getCorrectAnswer()); // 初始化正确答案 map

            // Button layout per page: a lone question shows only imNext, centered and with the
            // submit image. The first of several pages uses imSubmit, showing the next image, as
            // its forward button and hides rlLayout. Middle pages show rlLayout without imSubmit.
            // The last page also shows rlLayout and turns imNext into submit.
            if (listQuestion.size() == 1) { // 如果只有一道题
                imLast.setVisibility(View.GONE);
                imSubmit.setVisibility(View.GONE);
                rlLayout.setVisibility(View.VISIBLE);
                imNext.setImageResource(R.mipmap.submit);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imNext.setLayoutParams(params);
            } else if (i == 0) {
                imSubmit.setImageResource(R.mipmap.next);
                rlLayout.setVisibility(View.GONE);
            } else if ((i > 0) && (i < listQuestion.size() - 1)) {
                rlLayout.setVisibility(View.VISIBLE);
                imSubmit.setVisibility(View.GONE);
            } else if (i == listQuestion.size() - 1) {
                imNext.setImageResource(R.mipmap.submit);
                rlLayout.setVisibility(View.VISIBLE);
                imSubmit.setVisibility(View.GONE);
            }
        }
    }

    private View addQuestionView(final NewAnswerBean newAnswerBean, final int index) {
        // Each page gets its own inflated layout, and the listeners below capture this page's
        // index and question.
        final View view = (View) View.inflate(ActivityAnswerOnline2.this, R.layout.question_answer_item, null);
        LinearLayout llAnswer = (LinearLayout) view.findViewById(R.id.ll_answer);
        if (TextUtils.equals(from, "jinfeng")) {
            llAnswer.setBackgroundResource(R.mipmap.bg_login);
        } else if (TextUtils.equals(from, "nmc")) {
            llAnswer.setBackgroundResource(R.mipmap.bg_login_nmc);
        }
        tvCurrentIndex = (TextView) view.findViewById(R.id.tv_online_item_index);
        tvQuestion = (TextView) view.findViewById(R.id.tv_online_item_question);
        imLast = (ImageView) view.findViewById(R.id.im_online_item_question_last);
        imNext = (ImageView) view.findViewById(R.id.im_online_item_question_next);
        rlLayout = (RelativeLayout) view.findViewById(R.id.rl_online_item_question);
        imSubmit = (ImageView) view.findViewById(R.id.im_online_item_question_submit);
        mScrollView = (ScrollView) view.findViewById(R.id.src_question_answer);
        lvAnswer = (ListViewForScrollView) view.findViewById(R.id.lv_online_item_question);
        // Each page gets a new adapter over its own question's options.
        adapter = new QuestionAdapter(mContext, newAnswerBean);
        lvAnswer.setAdapter(adapter);
        tvQuestion.setText((index + 1) + "." + newAnswerBean.getSubject());
        lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // All pages sit inside the flipper, so a tap is acted on only when it comes from
                // the page currently displayed.
                if (index == viewFlipper.getDisplayedChild()) {
                    // checkBoxes holds the box checked by the previous tap on any page; unchecking
                    // and clearing it keeps only the newest box tracked.
                    if (checkBoxes.size() > 0) {
                        for (CheckBox box : checkBoxes) {
                            box.setChecked(false);
                        }
                        checkBoxes.clear();
                    }

                    CheckBox checkBox = (CheckBox) view1.findViewById(R.id.cb_answer_list_2);
                    checkBox.setChecked(true);
                    checkBoxes.add(checkBox);
                    // A fresh record replaces this page's earlier entry in map, so each question
                    // keeps only its latest answer.
                    questions = new AnswersRequest.Questions();
                    questions.setMemberId(memberId);
                    questions.setAnswerType(newAnswerBean.getQuestionOptions().get(position).getAnswerType());
                    questions.setOrganizationId(organizationId);
                    questions.setQuestionId(newAnswerBean.getId());
                    questions.setQuizId(quizId);
                    map.put(index, questions);
                    mapType.put(index, newAnswerBean.getQuestionOptions().get(position).getAnswerType());
                    // Unchecks every other row laid out on this page's list, walking its child
                    // views by position.
                    ListViewForScrollView mListView = (ListViewForScrollView) viewFlipper.getChildAt(index).findViewById(R.id.lv_online_item_question);
                    for (int i = 0; i < mListView.getChildCount(); i++) {
                        if (i != position) {
                            // 清除其他选项的checkbox状态
                            CheckBox cb = (CheckBox) mListView.getChildAt(i).findViewById(R.id.cb_answer_list_2);
                            cb.setChecked(false);
                        }
                    }
                    Log.d("ss", "map=" + map);
                }
            }
        });

        imLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first page has no previous page. On other pages, the previous page's saved
                // choice is re-checked before the flipper slides back with the backward
                // animations.
                if (index == 0) {
                    viewFlipper.stopFlipping();
                } else {
                    handleStatus(viewFlipper.getDisplayedChild() - 1);
                    viewFlipper.setInAnimation(animations[2]);
                    viewFlipper.setOutAnimation(animations[3]);
                    viewFlipper.showPrevious();
                }

            }
        });

        imNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page this button submits. Nothing is sent unless every page has an
                // entry in map; for example, 4 of 5 answered gives the unanswered toast.
                if (index == listQuestion.size() - 1) {
                    imNext.setImageResource(R.mipmap.submit);

                    if (map != null && map.size() > 0) {
                        if (map != null && map.size() == 0)
                            ToastUtil.shortToast(mContext, "您还未开始答题！");

                        if (map != null && map.size() > 0) {
                            if (map.size() != listQuestion.size()) {
                                ToastUtil.shortToast(mContext, "您还有问题未答完！");
                            } else {
                                commitAnswersRequest(map);
                            }

                        }
                    } else {
                        ToastUtil.shortToast(mContext, "您还未开始答题！");
                    }
                } else {
                    // The next page's saved choice is restored before the flipper slides forward
                    // with the forward animations.
                    handleStatus(viewFlipper.getDisplayedChild() + 1);
                    viewFlipper.setInAnimation(animations[0]);
                    viewFlipper.setOutAnimation(animations[1]);
                    viewFlipper.showNext();
                }

            }
        });

        imSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first page uses imSubmit, as its forward button.
                if (index == 0) {
                    viewFlipper.setInAnimation(animations[0]);
                    viewFlipper.setOutAnimation(animations[1]);
                    viewFlipper.showNext();
                }

            }
        });
        return view;
    }

    private void commitAnswersRequest(HashMap<Integer, AnswersRequest.Questions> map) {

        LoadDialog.show(mContext);

        // Scoring runs before the request so that correctCount and wrongCount are ready for the
        // success callback.
        handleAnswer();

        String jsonArray = null;
        StringBuffer sb = new StringBuffer();

        // Keys are page indices 0 to n-1, and submission requires all n entries, so every
        // map.get(i) finds a record. The array is built by hand: "[" before the first object, ","
        // after each object but the last, and the last closes with "}]". A single answer yields
        // "[{...}]". AnswerType is written as a bare number and the other fields as quoted
        // strings.
        for (int i = 0; i < map.size(); i++) {
            AnswersRequest.Questions q = map.get(i);
            if (i == 0) {
                sb.append("[");
            }
            if (i == map.size() - 1) {
                sb.append("{").append("\"MemberId\":").append("\"" + q.getMemberId() + "\"").append(",").
                        append("\"AnswerType\":").append(q.getAnswerType()).append(",").append("\"OrganizationId\":").append("\"" + q.getOrganizationId() + "\"").append(",").
                        append("\"QuestionId\":").append("\"" + q.getQuestionId() + "\"").append(",").append("\"QuizId\":").append("\"" + q.getQuizId() + "\"").append("}]");
            } else {
                sb.append("{").append("\"MemberId\":").append("\"" + q.getMemberId() + "\"").append(",").
                        append("\"AnswerType\":").append(q.getAnswerType()).append(",").append("\"OrganizationId\":").append("\"" + q.getOrganizationId() + "\"").append(",").
                        append("\"QuestionId\":").append("\"" + q.getQuestionId() + "\"").append(",").
                        append("\"QuizId\":").append("\"" + q.getQuizId() + "\"").append("},");
            }
            jsonArray = sb.toString();
        }

        // The stored access token is sent unchanged as the Authorization header value.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url("http://quiz.example/api/MemberAnswers/Save")//请求地址
                .addHeader("Authorization", newToken)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonArray)) //json上传服务器
                .build();

        // enqueue runs the call asynchronously and reports back through this callback on an OkHttp
        // worker thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "提交失败，请重新提交！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.dismiss(mContext);
                LogUtil.e("ss", "" + response.code());
                // Any 2xx status counts as success. A RefreshAnswer broadcast is sent, the body is
                // parsed into IdBean for the quiz id, and the completion screen receives that id
                // with the scores from handleAnswer before this screen finishes.
                if (response.isSuccessful()) {
                    String quizId = null;
                    try {
                        Intent intent = new Intent(ActivityAnswerOnline2.this, ActivityAnswerComplete.class);
                        sendBroadcast(new Intent("RefreshAnswer"));
                        if (response != null) {
                            String result = response.body().string();

                            IdBean idBean = JsonManager.jsonToBean(result, IdBean.class);
                            quizId = idBean.getQuizId();
                        }
                        intent.putExtra("quizId", quizId);
                        intent.putExtra("rightCount", correctCount);
                        intent.putExtra("wrongCount", wrongCount);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(mContext, "提交失败，请重新提交！");
                    }
                } else {
                    // Closing the unread body releases the connection.
                    response.body().close();
                    ToastUtil.shortToast(mContext, "提交失败，请重新提交！");
                }
            }
        });
    }

    /**
     * Holds the boxes checked by the latest option tap; the list is shared by all pages and
     * cleared on each tap.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mScrollView is the last inflated page's scroll view; before any page exists, touches are
        // not consumed.
        if (mScrollView == null)
            return false;

        return mScrollView.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the gesture detector before normal dispatch, so a fling is seen even
        // over child views that consume touches. The method returns false whatever the children
        // did.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        super.dispatchTouchEvent(ev);
        return false;
    }

    /**
     * The remaining gesture callbacks consume nothing; only onFling acts.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Both counts are set by handleAnswer on each submission and passed to the completion screen.
     */
    private int correctCount = 0;
    private int wrongCount = 0;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a fling from x=300 to x=500 travels 200, which is more than 160, so it is a
        // left-to-right swipe and shows the previous page. A 100 px fling in either direction does
        // nothing.
        if (e2.getX() - e1.getX() > FLIP_DISTANCE) { // 从左到右滑

            if (viewFlipper.getDisplayedChild() == 0) { // 第一题
                viewFlipper.stopFlipping();
                Toast.makeText(this, "第一题", Toast.LENGTH_SHORT).show();
            } else {
                handleStatus(viewFlipper.getDisplayedChild() - 1);
                viewFlipper.setInAnimation(animations[2]);
                viewFlipper.setOutAnimation(animations[3]);
                viewFlipper.showPrevious();
                return true;
            }
        } else if (e1.getX() - e2.getX() > FLIP_DISTANCE) { // 从右到左滑
            // On the last page, a right-to-left swipe does not submit; it only shows a toast and
            // sets the submit image on imSubmit.
            if (viewFlipper.getDisplayedChild() == listQuestion.size() - 1) { // 最后一题
                Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
                imSubmit.setImageResource(R.mipmap.submit);
                viewFlipper.stopFlipping();
            } else {
                handleStatus(viewFlipper.getDisplayedChild() + 1);
                viewFlipper.setInAnimation(animations[0]);
                viewFlipper.setOutAnimation(animations[1]);
                viewFlipper.showNext();
                return true;
            }
        }
        return false;
    }

    /**
     * Re-checks the saved choice on the page at index when that page is about to be shown. Answer
     * type N picks row N-1 of the page's list, so type 3 checks the third row. Pages with no saved
     * choice are left unchanged.
     */
    private void handleStatus(int index) {
        if (mapType.containsKey(index)) {
            ListViewForScrollView mListView = (ListViewForScrollView) viewFlipper.getChildAt(index)
                    .findViewById(R.id.lv_online_item_question);
            CheckBox cb2 = (CheckBox) mListView.getChildAt(mapType.get(index) - 1)
                    .findViewById(R.id.cb_answer_list_2);
            cb2.setChecked(true); // 默认勾选
        }
    }

    // 比较答案：选项号 1-4 对应正确答案的位 1、2、4、8
    private void handleAnswer() {
        // Counts are reset so that a repeated submission does not add to earlier totals. Example:
        // answer type 3 gives 1 << 2 = 4, which counts as correct only if the stored correct
        // answer is 4.
        correctCount = 0;
        wrongCount = 0;
        for (int i = 0; i < listQuestion.size(); i++) {
            if ((1 << (mapType.get(i) - 1)) == mapCorrect.get(i)) {
                correctCount++;
            } else {
                wrongCount++;
            }
        }
        Log.d("ss", "correctCount=" + correctCount + ",wrongCount=" + wrongCount);
    }
}
