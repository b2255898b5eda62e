/*
 * Gives a ListView the same single-choice option list: each row shows one option of a question
 * with a check box, and rows are reused through a ViewHolder kept in the view tag. The row whose
 * position equals the question's selected index is drawn checked and disabled, and ticking a box
 * reports its position through OptionSelectListener, while unticking reports -1.
 * QuestionItemAdapter makes one of these per question row and answers each report by storing the
 * index on the question and refreshing, which builds a new adapter with the new selection.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;

public class OptionItemAdapter extends BaseAdapter {
    private Context context;
    private OnlineAnswerResponse.DataBean.QuestionsBean questionsBean;
    private LayoutInflater inflater;
    /**
     * May be null; taps then change only the box on screen until the row is bound again.
     */
    private QuestionItemAdapter.OptionSelectListener listener;

    public OptionItemAdapter(Context context,
                             OnlineAnswerResponse.DataBean.QuestionsBean answerItemBean,
                             QuestionItemAdapter.OptionSelectListener listener) {
        this.context = context;
        this.questionsBean = answerItemBean;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return questionsBean == null ? 0 : questionsBean.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a non-null question; only getCount tolerates null.
        return questionsBean.getOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; later calls take the holder from
        // the tag instead of searching the view tree again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_answer_detail, parent, false);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.cb_answer_detail_item);
            viewHolder.tvOptions = (TextView) convertView.findViewById(R.id.tv_answer_item_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips the text and check state, but the row still gets the listener below.
        OnlineAnswerResponse.DataBean.QuestionsBean.OptionsBean optionsBean = questionsBean.getOptions().get(position);
        if (optionsBean != null) {
            switch (optionsBean.getOptionAnswerType()) {
                case 1:
                    viewHolder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
                case 2:
                    viewHolder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
                case 3:
                    viewHolder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
                case 4:
                    viewHolder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
            }
            // Clearing the listener first keeps the setChecked calls below from reporting a
            // selection.
            viewHolder.checkbox.setOnCheckedChangeListener(null);
            // With getSelected() at 2, row 2 is checked and locked and rows 0, 1 and 3 are
            // unchecked; a value of -1 matches no row, so all are unchecked.
            if (position == questionsBean.getSelected()) {
                viewHolder.checkbox.setEnabled(false);
                viewHolder.checkbox.setChecked(true);
                LogUtil.e("select:" + optionsBean.isSelected());
                viewHolder.checkbox.setBackgroundResource(R.mipmap.answer_selected);
            } else {
                viewHolder.checkbox.setEnabled(true);
                viewHolder.checkbox.setChecked(false);
                viewHolder.checkbox.setBackgroundResource(R.mipmap.answer_un_selected);
            }
        }
        // Recreated on every getView, so the captured position always matches the row that the
        // reused view now shows.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //每串题目只能选择一个选项
                    if (listener != null)
                        listener.optionSelected(position);
                } else {
                    //取消选中时通知 -1
                    if (listener != null)
                        listener.optionSelected(-1);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        CheckBox checkbox;
        TextView tvOptions;
    }
}
