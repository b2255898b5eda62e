/*
 * Binds a list of ranking entries to list rows, with one row layout per entry and a view holder
 * cached in each row's tag, so recycled rows skip the findViewById lookups. Each row shows the
 * entry's order index, member name, point total and organization name. Rows alternate between two
 * background colors by position. The adapter keeps a reference to the list it was given, so the
 * list's contents at each getView call are what appear.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralRankResponse;

import java.util.List;

public class IntegralRankingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<IntegralRankResponse.DataBean> rankingBeanList;

    public IntegralRankingAdapter(Context context, List<IntegralRankResponse.DataBean> rankingList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rankingBeanList = rankingList;
    }

    @Override
    public int getCount() {
        return rankingBeanList == null ? 0 : rankingBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankingBeanList.get(position);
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
            // Passing the parent with attachToRoot false lets the row take its layout parameters
            // from the parent without being added to it, since the list view adds the row itself.
            convertView = inflater.inflate(R.layout.adapter_item_integral_ranking, parent, false);
            viewHolder.llRankingItem = (LinearLayout) convertView.findViewById(R.id.ll_ranking_item);
            viewHolder.tvRankNum = (TextView) convertView.findViewById(R.id.tv_ranking_item_num);
            viewHolder.tvRankName = (TextView) convertView.findViewById(R.id.tv_ranking_item_name);
            viewHolder.tvRankTotalIntegral = (TextView) convertView.findViewById(R.id.tv_ranking_item_total);
            viewHolder.tvRankBelong = (TextView) convertView.findViewById(R.id.tv_ranking_item_organization);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IntegralRankResponse.DataBean rankingBean = rankingBeanList.get(position);
        // A null entry leaves the recycled row's earlier text and background in place.
        if (rankingBean != null) {
            viewHolder.tvRankNum.setText(String.valueOf(rankingBean.getOrderIndex()));
            viewHolder.tvRankName.setText(rankingBean.getMemberName());
            viewHolder.tvRankTotalIntegral.setText(String.valueOf(rankingBean.getPoint()));
            viewHolder.tvRankBelong.setText(rankingBean.getOrganizationName());
            // Even positions get white and odd ones the rank color, so rows 0, 2 and 4 are white
            // and rows 1 and 3 are shaded. Setting the color in both cases on every bind keeps a
            // recycled row from carrying the wrong shade. Positions are never negative, so the two
            // tests cover every row.
            if (position % 2 == 0) {
                viewHolder.llRankingItem.setBackgroundResource(R.color.white);
            } else if (position % 2 == 1) {
                viewHolder.llRankingItem.setBackgroundResource(R.color.rank_bg);
            }
        }
        return convertView;

    }


    private static class ViewHolder {
        LinearLayout llRankingItem;
        TextView tvRankNum;
        TextView tvRankName;
        TextView tvRankTotalIntegral;
        TextView tvRankBelong;
    }
}
