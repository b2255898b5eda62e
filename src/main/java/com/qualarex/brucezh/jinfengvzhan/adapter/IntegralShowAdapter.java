/*
 * Fills the rows of a points summary list. Each row shows a category, a completed-over-total
 * count, a points value and a progress bar, with a divider below every row but the last. The row's
 * position, not its data, decides what is shown: row 0 is built wholly from its bean, and row 1
 * takes its counts from its bean but its label from a resource and its points from the code. Rows
 * 2 to 7 use fixed text and numbers written in getView. Rows past 7, and rows whose bean is null,
 * get no text set at all, only the divider visibility.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralShowResponse;

import java.util.List;

public class IntegralShowAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<IntegralShowResponse> integralShowBeanList;

    public IntegralShowAdapter(Context context, List<IntegralShowResponse> integralBeanList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.integralShowBeanList = integralBeanList;
    }

    @Override
    public int getCount() {
        return integralShowBeanList == null ? 0 : integralShowBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return integralShowBeanList.get(position);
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
            // With a null parent, the layout parameters on the row's XML root are not applied, and
            // the list view gives the row default ones.
            convertView = inflater.inflate(R.layout.adapter_item_integral_show, null);
            viewHolder.tvCategory = (TextView) convertView.findViewById(R.id.tv_integral_show_item_task_category);
            viewHolder.tvCompletedTask = (TextView) convertView.findViewById(R.id.tv_integral_show_item_completed);
            viewHolder.tvAllTask = (TextView) convertView.findViewById(R.id.tv_integral_show_item_all_task);
            viewHolder.tvIntegralNumber = (TextView) convertView.findViewById(R.id.tv_integral_show_item_number);
            viewHolder.pbTaskSchedule = (ProgressBar) convertView.findViewById(R.id.pb_integral_show_item);
            viewHolder.tvSlash = (TextView) convertView.findViewById(R.id.tv_slash);
            viewHolder.divideIntegralShow = convertView.findViewById(R.id.divide_integral_show);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows carry the divider visibility of the row they last held, so both cases must
        // be set on every bind. With 8 rows, only position 7 hides the divider.
        if (getCount() - 1 == position) {
            viewHolder.divideIntegralShow.setVisibility(View.GONE);
        } else {
            viewHolder.divideIntegralShow.setVisibility(View.VISIBLE);
        }

        IntegralShowResponse integralShowBean = integralShowBeanList.get(position);
        if (integralShowBean != null) {
            float percent;
            // Rows 0 to 2 show the slash between the completed and total counts. Rows 3 to 7 hide
            // it because their two text fields hold a count and an amount, or a single label,
            // rather than a ratio.
            switch (position) {
                case 0:
                    viewHolder.tvSlash.setVisibility(View.VISIBLE);
                    viewHolder.tvCategory.setText(integralShowBean.getCategory());
                    viewHolder.tvCompletedTask.setText(String.valueOf(integralShowBean.getCompletedCount()));
                    viewHolder.tvAllTask.setText(String.valueOf(integralShowBean.getAllCount()));
                    viewHolder.tvIntegralNumber.setText(String.valueOf(integralShowBean.getIntegral()));
                    // The percentage is integer division done before widening to float, so 7 of 9
                    // gives 700 / 9 = 77. A category with no tasks shows 0.
                    percent = integralShowBean.getAllCount() == 0 ? 0 : (integralShowBean.getCompletedCount() * 100) / integralShowBean.getAllCount();
                    viewHolder.pbTaskSchedule.setProgress((int) percent);
                    break;
                case 1:
                    viewHolder.tvSlash.setVisibility(View.VISIBLE);
                    // Row 1's label comes from a string resource rather than the bean, and its
                    // points column always reads 22, whatever the bean holds.
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_volunteer_serve));
                    viewHolder.tvCompletedTask.setText(String.valueOf(integralShowBean.getCompletedCount()));
                    viewHolder.tvAllTask.setText(String.valueOf(integralShowBean.getAllCount()));
                    viewHolder.tvIntegralNumber.setText(String.valueOf(22));
                    percent = integralShowBean.getAllCount() == 0 ? 0 : (integralShowBean.getCompletedCount() * 100) / integralShowBean.getAllCount();
                    viewHolder.pbTaskSchedule.setProgress((int) percent);
                    break;
                case 2:
                    viewHolder.tvSlash.setVisibility(View.VISIBLE);
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_party_cost));
                    viewHolder.tvCompletedTask.setText(String.valueOf(11));
                    viewHolder.tvAllTask.setText(String.valueOf(12));
                    viewHolder.tvIntegralNumber.setText(String.valueOf(20));
                    // Fixed at 91, which is the value the formula in row 0 gives for the 11 of 12
                    // shown here: 1100 / 12 = 91.
                    percent = 91;
                    viewHolder.pbTaskSchedule.setProgress((int) percent);
                    break;
                case 3:
                    viewHolder.tvSlash.setVisibility(View.GONE);
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_participate_donation));
                    viewHolder.tvCompletedTask.setText("3次 ");
                    viewHolder.tvAllTask.setText("60元");
                    viewHolder.tvIntegralNumber.setText(String.valueOf(20));
                    // Rows 3 to 7 always show a full bar, since they have no completed-over-total
                    // ratio.
                    viewHolder.pbTaskSchedule.setProgress(100);
                    break;
                case 4:
                    viewHolder.tvSlash.setVisibility(View.GONE);
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_extras));
                    // The completed field is cleared so that a recycled row that last showed a
                    // count does not keep it.
                    viewHolder.tvCompletedTask.setText("");
                    viewHolder.tvAllTask.setText("加减分项");
                    viewHolder.tvIntegralNumber.setText(String.valueOf(10));
                    viewHolder.pbTaskSchedule.setProgress(100);
                    break;
                case 5:
                    viewHolder.tvSlash.setVisibility(View.GONE);
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_optional));
                    viewHolder.tvCompletedTask.setText("");
                    viewHolder.tvAllTask.setText("物业贡献");
                    viewHolder.tvIntegralNumber.setText(String.valueOf(2));
                    viewHolder.pbTaskSchedule.setProgress(100);
                    break;
                case 6:
                    viewHolder.tvSlash.setVisibility(View.GONE);
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_sign_week));
                    viewHolder.tvCompletedTask.setText("");
                    viewHolder.tvAllTask.setText("累计3周");
                    viewHolder.tvIntegralNumber.setText(String.valueOf(3));
                    viewHolder.pbTaskSchedule.setProgress(100);
                    break;
                case 7:
                    viewHolder.tvSlash.setVisibility(View.GONE);
                    viewHolder.tvCategory.setText(context.getString(R.string.integral_learn_online));
                    viewHolder.tvCompletedTask.setText("");
                    viewHolder.tvAllTask.setText("累计3次");
                    viewHolder.tvIntegralNumber.setText(String.valueOf(12));
                    viewHolder.pbTaskSchedule.setProgress(100);
                    break;
                // Positions 8 and up set nothing, so a recycled row keeps the text from its
                // previous position.
                default:
                    break;

            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvCategory;
        TextView tvCompletedTask;
        TextView tvAllTask;
        TextView tvIntegralNumber;
        ProgressBar pbTaskSchedule;
        TextView tvSlash;
        View divideIntegralShow;
    }
}
