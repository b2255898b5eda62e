/*
 * Lists a quiz's questions in a ListView, each row holding the question text and a nested ListView
 * of its options driven by OptionItemAdapter. A selection in a nested list is written back to that
 * question's selected index and this adapter is refreshed. getView then runs again and builds a
 * fresh OptionItemAdapter that draws the new check state. The selection therefore lives in the
 * question beans, not in the views.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

import java.util.List;

public class QuestionItemAdapter extends BaseAdapter {
    private Context context;
    private List<OnlineAnswerResponse.DataBean.QuestionsBean> questionsBeanList;
    private LayoutInflater inflater;

    public QuestionItemAdapter(Context context,
                               List<OnlineAnswerResponse.DataBean.QuestionsBean> answerItemBeanList) {
        this.context = context;
        this.questionsBeanList = answerItemBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return questionsBeanList == null ? 0 : questionsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Each row inflates its own nested ListView, cached in the holder with the question
            // text view.
            convertView = inflater.inflate(R.layout.adapter_item_answer, parent, false);
            viewHolder.lvAnswerDetail = (ListView) convertView.findViewById(R.id.answer_list_item);
            viewHolder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_answer_item_question);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OnlineAnswerResponse.DataBean.QuestionsBean questionsBean = questionsBeanList.get(position);
        // A null question leaves a reused row showing the previous question and options.
        if (questionsBean != null) {
            // An empty subject clears the text view.
            if (!TextUtils.isEmpty(questionsBean.getQuestionSubject())) {
                viewHolder.tvQuestion.setText(questionsBean.getQuestionSubject());

            } else {
                viewHolder.tvQuestion.setText("");
            }
            // A new option adapter is made on every bind so it always reflects the question's
            // current selected index.
            if (questionsBean.getOptions() != null && questionsBean.getOptions().size() > 0) {
                OptionItemAdapter adapter = new OptionItemAdapter(context, questionsBean, new OptionSelectListener() {
                    @Override
                    public void optionSelected(int position) {
                        // Stores the reported index, or -1 from an untick, on the question;
                        // notifyDataSetChanged then redraws every row of this outer list.
                        questionsBean.setSelected(position);
                        notifyDataSetChanged();
                    }
                });
                viewHolder.lvAnswerDetail.setAdapter(adapter);
                // Run after setAdapter so it works on the new adapter's rows.
                CommonUtils.setListViewHeightBasedOnChildren(viewHolder.lvAnswerDetail);
            } else {
                // With no options, the nested list is emptied so a reused row does not show
                // another question's options.
                viewHolder.lvAnswerDetail.setAdapter(null);
            }
        }
        return convertView;
    }

    /**
     * Callback used by OptionAdapter and OptionItemAdapter; receives the chosen row position, or
     * -1 when a box is unticked.
     */
    interface OptionSelectListener {
        void optionSelected(int position);
    }

    private static class ViewHolder {
        ListView lvAnswerDetail;
        TextView tvQuestion;

    }
}
