/*
 * Lists the options of a NewAnswerBean question, and each row shows the answer type, the 、
 * separator and the content next to a check box. The check box's look depends on the app's package
 * name. The constructor sorts the options list in place with AnswerComparator. getView reads from
 * that sorted list, while getCount and getItem go back through newAnswerBean.getQuestionOptions().
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.entity.NewAnswerBean;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.AnswerComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    /**
     * These three statics belong to the class, so every QuestionAdapter and any other code reading
     * them share one value.
     */
    public static int mPosition;
    public static int tempPosition;
    public static HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private String[] beans;
    Context context;
    NewAnswerBean newAnswerBean;
    private LayoutInflater mInflater;
    private List<NewAnswerBean.QuestionOptionsBean> list;

    public QuestionAdapter(Context context, NewAnswerBean newAnswerBean) {
        this.context = context;
        this.newAnswerBean = newAnswerBean;
        mInflater = LayoutInflater.from(context);
        // newAnswerBean and its options list must be non-null here, or the sort throws.
        this.list = newAnswerBean.getQuestionOptions();
        Collections.sort(list, new AnswerComparator());
    }

    @Override
    public int getCount() {
        return newAnswerBean.getQuestionOptions().size();
    }

    @Override
    public Object getItem(int position) {
        return newAnswerBean.getQuestionOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewAnswerBean.QuestionOptionsBean answer;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_answer_list_2, parent, false);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_answer_list_2_content);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_answer_list_2);
            //设置 checkbox 的图片资源
            String packageName = PackageUtils.getPackageName(context);
            // Checked only when a row is first inflated; a package name other than these two keeps
            // the layout's own background, and reused rows keep what was set then.
            if (TextUtils.equals(packageName, "jinfeng")) {
                viewHolder.mCheckBox.setBackgroundResource(R.drawable.checkbox_style);
            } else if (TextUtils.equals(packageName, "nmc")) {
                viewHolder.mCheckBox.setBackgroundResource(R.drawable.checkbox_style_nmc);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //每次设置控件都需要重新取数据，不然获取到的数据将是错乱的
        answer = list.get(position);
        // The data is fetched again by position on every call, so a reused view always shows the
        // option for its current row.
        viewHolder.tvContent.setText(answer.getAnswerType() + "、" + answer.getContent());
        return convertView;
    }

    public static class ViewHolder {
        TextView tvContent;
        public CheckBox mCheckBox;
    }
}
