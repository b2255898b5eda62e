/*
 * Renders one OnlineAnswerResponse question's options as a single-choice ListView for
 * ActivityAnswerOnline. Each row has option text and a check box, and rows are reused through a
 * ViewHolder stored in the view tag. The row whose position equals the question's selected index
 * is shown checked, locked and with the selected image. User taps go out through the activity's
 * OptionSelectListener as the row position, or as -1 when a box is unticked. The adapter never
 * stores the choice, so the check mark moves only after the question's selected index is updated
 * and the list is redrawn.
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
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerOnline;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;

public class QuestionAdapter3 extends BaseAdapter {
    private Context context;
    private OnlineAnswerResponse.DataBean.QuestionsBean questionsBean;
    private LayoutInflater inflater;
    /**
     * Null is allowed; taps are then not reported anywhere.
     */
    private ActivityAnswerOnline.OptionSelectListener listener;

    public QuestionAdapter3(Context context,
                            OnlineAnswerResponse.DataBean.QuestionsBean answerItemBean,
                            ActivityAnswerOnline.OptionSelectListener listener) {
        this.context = context;
        this.questionsBean = answerItemBean;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null question gives zero rows; otherwise its options list must be non-null.
        return questionsBean == null ? 0 : questionsBean.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a non-null question; only getCount guards against null.
        return questionsBean.getOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_answer_detail, parent, false);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.cb_answer_detail_item);
            viewHolder.tvOptions = (TextView) convertView.findViewById(R.id.tv_answer_item_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips the text and check state but still gets the listener below.
        OnlineAnswerResponse.DataBean.QuestionsBean.OptionsBean optionsBean = questionsBean.getOptions().get(position);
        if (optionsBean != null) {
            // Types 1 to 4 all show the same content; any other type leaves the text view as it
            // was, so a reused row keeps its old text.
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
            //当前选中项显示为选中状态，其余为未选中
            viewHolder.checkbox.setOnCheckedChangeListener(null);
            // Example: getSelected() of 1 checks and locks row 1 only; -1 leaves every row
            // unchecked and enabled.
            if (position == questionsBean.getSelected()) {
                // Locked so a tap cannot untick the current answer; the user changes it by ticking
                // another option.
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
        // Attached only after the check state was set while no listener was present, so the
        // setChecked calls above report nothing; the captured position is refreshed on every
        // getView.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //每串题目只能选择一个选项
                    if (listener != null) {
                        listener.optionSelected(position);
                    }
                } else {
                    //取消选中时通知 -1
                    if (listener != null) {
                        listener.optionSelected(-1);
                    }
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
