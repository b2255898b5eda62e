/*
 * Shows the options of one answered question as list rows, each with its text and an icon marking
 * the correct option and the user's pick. The constructor sorts the options with IntegerComparator
 * into list, while getCount and getItem read the bean's getter directly. getView takes row text
 * from list and compares each row position with two 1-based option numbers: answerType, passed in,
 * and correctType, derived on every bind from the question's bit-flag correct answer.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewAnswerRecordRes;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.IntegerComparator;

import java.util.Collections;
import java.util.List;

public class AnswerDisplayAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    NewAnswerRecordRes.QuestionBean questionBean;
    /**
     * answerType is the user's chosen option counted from 1. correctType is the correct option
     * counted from 1. It is rewritten in getView and shared by all rows, so it holds the last
     * mapped value and starts at 0.
     */
    private int answerType, correctType;
    private List<NewAnswerRecordRes.QuestionBean.QuestionOptionsBean> list;

    public AnswerDisplayAdapter(Context context, NewAnswerRecordRes.QuestionBean questionBean, int answerType) {
        this.context = context;
        this.questionBean = questionBean;
        this.answerType = answerType;
        mInflater = LayoutInflater.from(context);
        list = questionBean.getQuestionOptions();
        // The list is sorted before any row is drawn. getView treats position p as option p+1 for
        // both text and icon, so the icons follow IntegerComparator's order.
        Collections.sort(list,new IntegerComparator());

    }

    @Override
    public int getCount() {
        // The row count comes from the bean's getter, while getView indexes list, so list needs at
        // least this many entries.
        return questionBean.getQuestionOptions().size();
    }

    @Override
    public Object getItem(int i) {
        return questionBean.getQuestionOptions().get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its two views in a ViewHolder tag. A recycled
        // row reuses that tag instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_answer_display, viewGroup, false);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_answer_display_content);
            viewHolder.imJudge = (ImageView) convertView.findViewById(R.id.im_answer_display);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text is written only for non-empty content, as the option's answer type, then "、", then
        // the content.
        if (!TextUtils.isEmpty(list.get(position).getContent())) {
             viewHolder.tvContent.setText(list.get(position).getAnswerType() + "、" + list.get(position).getContent());
        }

        // the correct answer is a bit flag (1, 2, 4, 8); map it to option number 1-4
        int index = questionBean.getCorrectAnswer();
        // Values other than 1, 2, 4 or 8 match no case. correctType then keeps the value from an
        // earlier bind, or 0 before any match, which makes no row correct.
        switch (index) {
            case 1:
                correctType = 1;
                break;
            case 2:
                correctType = 2;
                break;
            case 4:
                correctType = 3;
                break;
            case 8:
                correctType = 4;
                break;
        }

        // Example: a correct answer of 4 maps to correctType 3, and the user picked answerType 2.
        // Row 2 gets right_icon from the third branch, row 1 gets wrong_icon, and rows 0 and 3 get
        // circle_default. If the user had picked 3, row 2 would take the first branch instead.
        if (position == correctType - 1 && position == answerType - 1) {
            viewHolder.imJudge.setImageResource(R.mipmap.right_icon);
        } else if (position == answerType - 1 && position != correctType - 1) {
            viewHolder.imJudge.setImageResource(R.mipmap.wrong_icon);
        } else if (position != answerType - 1 && position == correctType - 1) {
            viewHolder.imJudge.setImageResource(R.mipmap.right_icon);
        } else {
            viewHolder.imJudge.setImageResource(R.mipmap.circle_default);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView tvContent;
        ImageView imJudge;
    }
}
