/*
 * Shows a quiz's answer record as one page per question in a ViewFlipper, plus a grid of numbered
 * shortcuts that jumps to any page. onCreate sets up views and reads the quiz and member ids, then
 * initData requests the record; a non-empty response leads to initViewFlipper, which inflates each
 * page through addQuestionView and then wires the grid. Pages change through per-page buttons,
 * grid taps, or horizontal flings seen by a GestureDetector that dispatchTouchEvent feeds. Several
 * view fields are reassigned on every page inflation, so once loading ends they refer to the last
 * page's views.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.AnswerDisplayAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.AnswerListAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AnswerRecordCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewAnswerRecordRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AnswerRecordActivity extends BaseActivity implements
        GestureDetector.OnGestureListener {

    private ViewFlipper viewFlipper;
    /**
     * Slots 0 and 1 (left_in, left_out) are paired for moving forward, slots 2 and 3 (right_in,
     * right_out) for moving back.
     */
    private Animation[] animations = new Animation[4];
    private TextView tvQuestion;
    private ImageView imLast, imNext, imSubmit;
    private AnswerDisplayAdapter adapter;
    private GestureDetector mGestureDetector;
    /**
     * Minimum horizontal travel in pixels, start to end of a fling, before onFling changes page.
     */
    private final int FLIP_DISTANCE = 300;
    private ScrollView mScrollView;
    private ListViewForScrollView lvAnswer;
    private List<NewAnswerRecordRes> listAnswer;
    private String quizId;
    private String memberId;
    /**
     * Two-digit page labels built in initViewFlipper and handed to the grid adapter alongside
     * listAnswer.
     */
    private List<String> listIndex = new ArrayList<>();
    private GridViewForScrollView gvQuestion;
    private AnswerListAdapter adapterList;
    private int currentPage = 0;
    private RelativeLayout rlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_record);
        initView();
        initData();
    }

    private void initView() {
        setTitle("答题记录");
        CommonUtils.setStatusBarColor(AnswerRecordActivity.this,R.color.red_bg);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper_answer_record);
        // The detector only sees events because dispatchTouchEvent forwards them; this activity is
        // its listener.
        mGestureDetector = new GestureDetector(mContext, this);
        animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
        animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
        if (getIntent() != null) {
            quizId = getIntent().getStringExtra("quizId");
        }
        gvQuestion = (GridViewForScrollView) this.findViewById(R.id.gv_question_answer_record);
        // Falls back to the given default when no member id has been stored.
        memberId = (String) UtilSP.get(mContext, "memberid", "");
    }

    private void initData() {
        LoadDialog.show(mContext);
        // The callback runs after the request finishes, so listAnswer stays null until then;
        // onFling and onTouchEvent guard against that.
        action.getQuestionsRecord(quizId, memberId, new AnswerRecordCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<NewAnswerRecordRes> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    listAnswer = response;
                    if (listAnswer != null && listAnswer.size() > 0) {
                        initViewFlipper();
                    } else {
                        ToastUtil.shortToast(mContext, "暂无题目！");
                        // Leaving after 1000 ms keeps the toast on screen briefly before the empty
                        // screen closes.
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

    /**
     * Called only with a non-empty listAnswer, so the loop below adds at least one page.
     */
    private void initViewFlipper() {
        for (int i = 0; i < listAnswer.size(); i++) {
            // Pads single-digit numbers: i = 0 gives "01", i = 8 gives "09", i = 9 gives "10".
            if (i >= 9) {
                listIndex.add("" + (i + 1));
            } else {
                listIndex.add("0" + (i + 1));
            }

            Log.d("ss", "listIndex" + listIndex);
        }
        for (int i = 0; i < listAnswer.size(); i++) {
            NewAnswerRecordRes.QuestionBean questionBean = new NewAnswerRecordRes.QuestionBean();
            questionBean = listAnswer.get(i).getQuestion();
            // addQuestionView reassigns imSubmit and rlLayout to the views of the page just
            // inflated, so the visibility changes below affect that page only.
            viewFlipper.addView(addQuestionView(questionBean, i, listIndex));
            currentPage = i + 1;
            // A single page gets neither the middle-page button row nor the combined button, since
            // there is nowhere to move.
            if (listAnswer.size() == 1) {
                //如果只有一道题目
                imSubmit.setVisibility(View.GONE);
                rlLayout.setVisibility(View.GONE);
            } else {
                // The first page shows the combined button as a forward arrow, middle pages show
                // the back/forward row, the last page shows it as a back arrow; addQuestionView's
                // click handler makes the same index split.
                if (i == 0) {
                    imSubmit.setImageResource(R.mipmap.next);
                    rlLayout.setVisibility(View.GONE);
                } else if (i > 0 && i < listAnswer.size() - 1) {
                    rlLayout.setVisibility(View.VISIBLE);
                    imSubmit.setVisibility(View.GONE);
                } else if (i == listAnswer.size() - 1) {
                    imSubmit.setImageResource(R.mipmap.last);
                    rlLayout.setVisibility(View.GONE);
                    imSubmit.setVisibility(View.VISIBLE);
                }
            }


        }
        // Runs after every page is added, so grid position n matches flipper child n.
        initCorrectList();
    }

    private void initCorrectList() {

        adapterList = new AnswerListAdapter(mContext, listIndex, listAnswer);
        gvQuestion.setAdapter(adapterList);
        gvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumps without setting animations, so whatever pair the last button or fling set
                // is reused.
                viewFlipper.setDisplayedChild(position);

            }
        });
    }


    /**
     * index is final so each page's click handlers keep their own position; list is passed but not
     * read here.
     */
    private View addQuestionView(NewAnswerRecordRes.QuestionBean questionBean, final int index, final List<String> list) {
        View view = View.inflate(this, R.layout.answer_record_item, null);
        tvQuestion = (TextView) view.findViewById(R.id.tv_online_record_item_question);
        imLast = (ImageView) view.findViewById(R.id.im_online_record_item_question_last);
        imNext = (ImageView) view.findViewById(R.id.im_online_record_item_question_next);
        rlLayout = (RelativeLayout) view.findViewById(R.id.rl_online_record_item_question);
        imSubmit = (ImageView) view.findViewById(R.id.im_online_record_item_question_submit);
        mScrollView = (ScrollView) view.findViewById(R.id.src_question_answer_record);
        lvAnswer = (ListViewForScrollView) view.findViewById(R.id.lv_online_record_item_question);
        // Each page gets its own adapter; the shared adapter field ends up holding the last one.
        adapter = new AnswerDisplayAdapter(mContext, questionBean, listAnswer.get(index).getAnswerType());
        lvAnswer.setAdapter(adapter);

        int currentIndex = index + 1;
        // When the subject is empty the layout's default text stays, without the number prefix.
        if (!TextUtils.isEmpty(questionBean.getSubject())) {
            tvQuestion.setText(currentIndex + "." + questionBean.getSubject());
        }
        imLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page there is no previous page, so it only stops automatic
                // flipping.
                if (index == 0) {
                    viewFlipper.stopFlipping();
                } else {
                    viewFlipper.setInAnimation(animations[2]);
                    viewFlipper.setOutAnimation(animations[3]);
                    viewFlipper.showPrevious();
                }
            }
        });
        imNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forward is ignored on the last page, so showNext never wraps round to the first
                // page.
                if (index < listAnswer.size() - 1) {
                    viewFlipper.setInAnimation(animations[0]);
                    viewFlipper.setOutAnimation(animations[1]);
                    viewFlipper.showNext();
                }

            }
        });
        imSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matches the setup in initViewFlipper: on the first page this button goes
                // forward, on the last page back, and elsewhere it is hidden.
                if (index == 0) {
                    viewFlipper.setInAnimation(animations[0]);
                    viewFlipper.setOutAnimation(animations[1]);
                    viewFlipper.showNext();
                } else if (index == listAnswer.size() - 1) {
                    viewFlipper.setInAnimation(animations[2]);
                    viewFlipper.setOutAnimation(animations[3]);
                    viewFlipper.showPrevious();
                }

            }
        });

        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // no question page has been built yet when the record is empty or still loading
        if (mScrollView == null) {
            return super.onTouchEvent(event);
        }
        return mScrollView.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Becomes null in onDestroy, and the check avoids feeding a released detector.
        if (mGestureDetector != null) {
            // Every event reaches the detector before normal dispatch, so a fling is caught even
            // when a child such as the ScrollView consumes the touch.
            mGestureDetector.onTouchEvent(ev);
        }
        super.dispatchTouchEvent(ev);
        // Returns false whatever the children did with the event.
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Example: start x = 100, end x = 450 gives 350 > 300, a rightward swipe, so the previous page
     * shows; start 450, end 100 moves forward. Returns true only when the page changed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean isFlip = false;
        if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
            // On the first page a rightward swipe shows a toast instead of wrapping round.
            if (viewFlipper.getDisplayedChild() == 0) {
                viewFlipper.stopFlipping();
                Toast.makeText(mContext, "已是第一题", Toast.LENGTH_SHORT).show();
            } else {
                viewFlipper.setInAnimation(animations[2]);
                viewFlipper.setOutAnimation(animations[3]);
                viewFlipper.showPrevious();
                isFlip = true;
            }
        } else if (listAnswer != null && e1.getX() - e2.getX() > FLIP_DISTANCE) {
            // On the last page a leftward swipe shows a toast instead of wrapping round.
            if (viewFlipper.getDisplayedChild() == (listAnswer.size() - 1)) {
                Toast.makeText(mContext, "已是最后一题", Toast.LENGTH_SHORT).show();
                viewFlipper.stopFlipping();
            } else {
                viewFlipper.setInAnimation(animations[0]);
                viewFlipper.setOutAnimation(animations[1]);
                viewFlipper.showNext();
                isFlip = true;
            }
        }
        return isFlip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the detector makes dispatchTouchEvent skip gesture detection from here on.
        mGestureDetector = null;
    }
}
