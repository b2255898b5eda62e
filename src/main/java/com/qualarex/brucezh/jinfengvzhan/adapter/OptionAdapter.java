/*
 * Feeds one question's options to a RecyclerView, one row per option with a check box and the
 * option text. On each bind, the row whose position equals the question's selected index is shown
 * checked, disabled and with the selected image, and every other row is unchecked and enabled.
 * Ticking a box reports its position through OptionSelectListener, and unticking reports -1. The
 * adapter never stores the choice itself, so the check mark moves only when the listener's owner
 * updates the selected index and the rows are bound again.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    private Context context;
    private OnlineAnswerResponse.DataBean.QuestionsBean questionsBean;
    private LayoutInflater inflater;
    /**
     * Receives the tapped position, or -1 on untick; may be null, and then taps are reported
     * nowhere.
     */
    private QuestionItemAdapter.OptionSelectListener listener;
    DisplayMetrics dm;

    public OptionAdapter(Context context,
                         OnlineAnswerResponse.DataBean.QuestionsBean answerItemBean,
                         QuestionItemAdapter.OptionSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questionsBean = answerItemBean;
        this.listener = listener;
        dm = new DisplayMetrics();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_answer_detail, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(final OptionHolder holder, final int position) {
        // The options list must be non-null and hold at least position + 1 entries; a null entry
        // skips the text and check state but still gets a listener below.
        final OnlineAnswerResponse.DataBean.QuestionsBean.OptionsBean optionsBean = questionsBean.getOptions().get(position);
        if (optionsBean != null) {
            // Types 1 to 4 all show the same content; any other type leaves the text view
            // unchanged, so a reused holder keeps its earlier text.
            switch (optionsBean.getOptionAnswerType()) {
                case 1:
                    holder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
                case 2:
                    holder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;

                case 3:
                    holder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
                case 4:
                    holder.tvOptions.setText(optionsBean.getOptionAnserContent());
                    break;
            }
            // The old listener is removed first so that the setChecked calls below do not fire it
            // and report a selection the user never made.
            holder.checkbox.setOnCheckedChangeListener(null);
            if (position == questionsBean.getSelected()) {
                // Disabling the selected box stops a tap from unticking the current answer; the
                // user changes it by ticking another option.
                holder.checkbox.setEnabled(false);
                holder.checkbox.setChecked(true);
                LogUtil.e("select:" + optionsBean.isSelected());
                holder.checkbox.setBackgroundResource(R.mipmap.answer_selected);
            } else {
                holder.checkbox.setEnabled(true);
                holder.checkbox.setChecked(false);
                holder.checkbox.setBackgroundResource(R.mipmap.answer_un_selected);
            }
        }
        // Attached after the state is set, so only user taps reach it; position is captured at
        // bind time and each rebind replaces the listener.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
    }

    @Override
    public int getItemCount() {
        // A null question gives zero rows; a non-null question must return a non-null options
        // list.
        return questionsBean == null ? 0 : questionsBean.getOptions().size();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    int dip2px(float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // plus 0.5 is 14.25, giving 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;
        TextView tvOptions;

        public OptionHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox) itemView.findViewById(R.id.cb_answer_detail_item);
            tvOptions = (TextView) itemView.findViewById(R.id.tv_answer_item_detail);
        }
    }

}
