/*
 * Runs a daily quiz. initData fetches the questions and the quiz id, shows them in lvAnswers
 * through QuestionItemAdapter, and then appends a footer that holds the submit button. On submit,
 * each question's selected option index is turned into an answer entry. commitAnswersRequest is
 * called only when every question has an answer. Selection is read from each question's
 * getSelected value, where -1 means no answer.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.QuestionAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.QuestionItemAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AnswersCommitCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.OnlineAnswerCallback;
import com.qualarex.brucezh.jinfengvzhan.server.request.AnswersRequest;
import com.qualarex.brucezh.jinfengvzhan.server.response.AnswerCommitResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 在线答题，题目由ListView显示，提交按钮在其底部
 */
public class OnlineAnswerActivity extends BaseActivity {

	private ListView lvAnswers;

	private RecyclerView rcAnswers;
	private View footer;
	private Button commitAnswers;

	private List<OnlineAnswerResponse.DataBean.QuestionsBean> questionsBeanList;
	private List<OnlineAnswerResponse.DataBean.QuestionsBean.OptionsBean> optionsBeanList;

	private List<AnswersRequest.Questions> answersRequestList;
	private QuestionAdapter questionAdapter;
	private QuestionItemAdapter questionItemAdapter;

	/**
	 * Set from the fetched quiz and sent back together with the answers.
	 */
	private int quizId;
	private String memberId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_day);

		initView();
		initData();
		initListeners();
	}

	private void initView() {

		// The footer is inflated without a parent, and its button is looked up right away. This
		// lets initListeners attach the click handler before the footer is added to the list.
		footer = LayoutInflater.from(mContext).inflate(R.layout.answer_footer, null);

		setTitle(getString(R.string.title_answer_day));
		CommonUtils.setStatusBarColor(this, R.color.red_bg);

		lvAnswers = (ListView) findViewById(R.id.lv_answers);

		rcAnswers = (RecyclerView) findViewById(R.id.rcy_online);
		rcAnswers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		commitAnswers = (Button) footer.findViewById(R.id.btn_answer_commit);

	}

	/**
	 * 题目
	 */
	private void initData() {

		// Starts empty, so a submit tap before the questions load does nothing.
		questionsBeanList = new ArrayList<>();
		LoadDialog.show(mContext);
		action.onlineAnswer(new OnlineAnswerCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LoadDialog.dismiss(mContext);
				ToastUtil.shortToast(mContext, "题目获取失败");
			}

			@Override
			public void onResponse(OnlineAnswerResponse response, int id) {
				LoadDialog.dismiss(mContext);
				if (response != null) {
					if (response.isIsValid()) {

						// The question list and quiz id are replaced only when the response is
						// valid.
						questionsBeanList = response.getData().getQuestions();
						quizId = response.getData().getQuizId();
						questionItemAdapter = new QuestionItemAdapter(mContext, questionsBeanList);
						lvAnswers.setAdapter(questionItemAdapter);

						// The footer, and with it the submit button, is added only after a valid
						// response, so it cannot appear before any questions have loaded.
						lvAnswers.addFooterView(footer);

					}
				}
			}
		});
	}

	private void initListeners() {

		answersRequestList = new ArrayList<>();

		commitAnswers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Entries from an earlier tap are cleared, so repeated taps do not stack duplicate
				// answers.
				if (answersRequestList != null && answersRequestList.size() > 0) {
					answersRequestList.clear();
				}
				if (questionsBeanList != null && questionsBeanList.size() > 0) {
					for (OnlineAnswerResponse.DataBean.QuestionsBean questionsBean : questionsBeanList) {
						AnswersRequest.Questions questions = new AnswersRequest.Questions();
						optionsBeanList = questionsBean.getOptions();
						//有答案，才加入提交列表
						if (questionsBean.getSelected() != -1) {
							questions.setQuestionId(questionsBean.getQuestionId());
							// The selected value indexes the question's options. For example, a
							// selection of 2 sends the answer type of the third option.
							questions.setAnswerType(optionsBeanList.get(questionsBean.getSelected()).getOptionAnswerType());
							answersRequestList.add(questions);
						}
					}
					// Both branches give the same toast when some question has no answer. For
					// example, with 5 questions and 3 answered, 3 ≠ 5 blocks the submit; with all
					// 5 answered, the answers are sent.
					if (answersRequestList != null && answersRequestList.size() == 0) {
						ToastUtil.shortToast(mContext, "您还有问题未答完");
					}
					if (answersRequestList != null && answersRequestList.size() > 0) {
						if (answersRequestList.size() != questionsBeanList.size()) {
							ToastUtil.shortToast(mContext, "您还有问题未答完");
						} else {
							commitAnswersRequest(quizId, answersRequestList);
						}
					}
				}
			}
		});
	}

	private void commitAnswersRequest(int quizId, List<AnswersRequest.Questions> answersRequestList) {
		LoadDialog.show(mContext);
		action.commitAnswers(quizId, answersRequestList, new AnswersCommitCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				LoadDialog.dismiss(mContext);
				ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
			}

			@Override
			public void onResponse(AnswerCommitResponse response, int id) {
				LoadDialog.dismiss(mContext);
				// Success is shown only when the response is valid. Otherwise the dialog just
				// closes with no message.
				if (response != null && response.getIsValid()) {
					ToastUtil.shortToast(mContext, "提交成功！");
				}
			}
		});
	}
}
