/*
 * Shows the options of one OnlineAnswerRes question in a ListView, each row reading the answer
 * type, 、 and the content. Rows are inflated once, and their ButterKnife-bound ViewHolder is kept
 * in the view tag for reuse.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerRes;

import java.util.HashMap;
import java.util.List;

public class QuestionAdapter2 extends BaseAdapter {

    /**
     * Static, so every QuestionAdapter2 and any other code reading them share one value.
     */
    public static int mPosition;
    public static int tempPosition;
    public static HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private String[] beans;
    Context context;
    OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean quesions;

    public QuestionAdapter2(Context context, OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean quesions) {
        this.context = context;
        this.quesions = quesions;
    }

    @Override
    public int getCount() {
        // The question passed in must be non-null and return a non-null options list.
        return quesions.getQuestionOptions().size();
    }

    @Override
    public Object getItem(int position) {
        return quesions.getQuestionOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // View.inflate with no parent drops the root's layout parameters, and the ListView
            // applies its defaults.
            convertView = View.inflate(context, R.layout.item_answer_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        List<OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean.QuestionOptionsBean> listData = quesions.getQuestionOptions();
        final OnlineAnswerRes.AnswerBean.QuestionInQuizsBean.QuestionBean.QuestionOptionsBean answer = listData.get(position);

        holder.tvContent.setText(answer.getAnswerType() + "、" + answer.getContent());

        return convertView;
    }


    public static class ViewHolder {
        @Bind(R.id.tv_answer_select)
        TextView tvContent;

        ViewHolder(View view) {
            // Fills tvContent from the view through the matching ViewBinder; a layout without
            // tv_answer_select fails here.
            ButterKnife.bind(this, view);
        }
    }
}
