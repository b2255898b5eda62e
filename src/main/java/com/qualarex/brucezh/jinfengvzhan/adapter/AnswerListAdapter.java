/*
 * Draws one labelled cell per answered question, coloured by whether the recorded answer was
 * right. listData supplies the label text and the row count, and listRecord supplies the
 * NewAnswerRecordRes at the same position, so the two lists must line up index by index. getView
 * maps each question's bit-flag correct answer to a 1-based option number and compares it with the
 * record's answerType.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewAnswerRecordRes;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter {
    private Context context;
    private List<String> listData = new ArrayList<String>();
    private LayoutInflater mInflater;
    /**
     * These are scratch values reused across getView calls. correctType holds the raw flag,
     * currentType its option number counted from 1, and answerType the user's option.
     */
    private int correctType, answerType, currentType;

    private List<NewAnswerRecordRes> listRecord;

    public AnswerListAdapter(Context context, List<String> list, List<NewAnswerRecordRes> listRecord) {
        this.context = context;
        this.listData = list;
        this.listRecord = listRecord;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from listData alone, so listRecord must have at least as many entries or
        // getView's first line fails for the extra positions.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewAnswerRecordRes bean = listRecord.get(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_answer_record_list, parent, false);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_answer_list_index);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvIndex.setText(listData.get(position));
        answerType = bean.getAnswerType();
        // the correct answer is a bit flag (1, 2, 4, 8); map it to option number 1-4
        correctType = bean.getQuestion().getCorrectAnswer();
        // Flag values other than 1, 2, 4 or 8 leave currentType from an earlier row, or 0 before
        // any match, and the record is compared with that number.
        switch (correctType) {
            case 1:
                currentType = 1;
                break;
            case 2:
                currentType = 2;
                break;
            case 4:
                currentType = 3;
                break;
            case 8:
                currentType = 4;
                break;
        }

        // Example: flag 8 maps to option 4. An answerType of 4 gives light_green text on
        // right_circle, and any other value gives light_yellow text on wrong_circle. Both branches
        // set both colour and background, so a recycled cell never keeps the other style.
        if (answerType == currentType) {
            viewHolder.tvIndex.setTextColor(context.getResources().getColor(R.color.light_green));
            viewHolder.tvIndex.setBackground(context.getResources().getDrawable(R.mipmap.right_circle));
        } else {
            viewHolder.tvIndex.setTextColor(context.getResources().getColor(R.color.light_yellow));
            viewHolder.tvIndex.setBackground(context.getResources().getDrawable(R.mipmap.wrong_circle));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tvIndex;
    }

}
