/*
 * Shows a member's score summary and a list of score entries. The RankRes.RankBean passed under
 * "scoreDetail" fills the header and supplies the member id. initData then requests that member's
 * score records, and handleData shows them in lvContent. ButterKnife.bind must set the Bind fields
 * before initView, because initView writes to them.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ScoreDetailCall2;
import com.qualarex.brucezh.jinfengvzhan.server.response.RankRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.ScoreDetailRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.CircleImageView;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 积分详情
 */
public class ActivityScoreDetail extends BaseActivity {
    @Bind(R.id.circle_score_detail_head)
    CircleImageView imlHead;
    @Bind(R.id.tv_score_detail_name)
    TextView tvName;
    @Bind(R.id.tv_score_detail_score)
    TextView tvScore;
    @Bind(R.id.tv_score_detail_belong)
    TextView tvBelong;
    @Bind(R.id.lv_score_detail_content)
    ListView lvContent;

    /**
     * Read from the intent in initView and used only there, to fill the header and to get the
     * member id.
     */
    private RankRes.RankBean rankBean;
    private List<ScoreDetailRes2.ScoreBean> listData2;
    private UtilCommonAdapter<ScoreDetailRes2.ScoreBean> adapter2;
    /**
     * Stays null when the bean's member id is empty, and is then passed as it is to
     * getScoreDetail.
     */
    private String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("积分详情");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

        if (getIntent() != null) {
            rankBean = (RankRes.RankBean) getIntent().getSerializableExtra("scoreDetail");
        }

        if (!TextUtils.isEmpty(rankBean.getMemberName())) {
            tvName.setText(rankBean.getMemberName());
        }

        // The score is written even when it is zero; a score of 12 shows "积分：12".
        tvScore.setText("积分："+rankBean.getScore());

        if (!TextUtils.isEmpty(rankBean.getMemberOrganization())) {
            tvBelong.setText(rankBean.getMemberOrganization());
        }

        if (!TextUtils.isEmpty(rankBean.getMemberId())) {
            Id = rankBean.getMemberId();
        }
    }

    /**
     * 获取服务器数据
     */
    private void initData() {
        LoadDialog.show(mContext);
        action.getScoreDetail(Id, new ScoreDetailCall2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                // An IllegalStateException is dismissed without a toast. Any other failure shows
                // the data error message.
                if (!(e instanceof IllegalStateException)) {
                    ToastUtil.shortToast(mContext, "数据获取失败");
                }
            }

            @Override
            public void onResponse(List<ScoreDetailRes2.ScoreBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    listData2 = response;
                    handleData();
                }
            }
        });
    }

    private void handleData() {
        // The first response creates the adapter and attaches it to the list. Later responses pass
        // the new list to onDataChange on the same adapter.
        if (adapter2 == null) {
            adapter2 = new UtilCommonAdapter<ScoreDetailRes2.ScoreBean>(mContext, listData2, R.layout.activity_attend_score_item) {
                @Override
                public void convert(UtilViewHolder holder, ScoreDetailRes2.ScoreBean item) {
                    // Row title is the activity name, followed by the work title in parentheses
                    // when a work with a non-empty title exists. Otherwise, only the name is
                    // shown.
                    holder.setText(R.id.tv_attend_score_item_times, "");
                    // Both texts are cleared first, so a reused row shows nothing from its
                    // previous item when the branches below skip setting them.
                    holder.setText(R.id.tv_attend_score_item_total, "");
                    if (item.getActivity() != null) {
                        if (!TextUtils.isEmpty(item.getActivity().getActivityName())) {
                            if (item.getWork() != null && !TextUtils.isEmpty(item.getWork().getTitle())) {
                                // For example, activity name "A" with work title "B" gives "A(B)".
                                holder.setText(R.id.tv_attend_score_item_times, item.getActivity().getActivityName() + "(" + item.getWork().getTitle() + ")");
                            } else {
                                holder.setText(R.id.tv_attend_score_item_times, item.getActivity().getActivityName());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getCreatedDate())) {
                            TextView tvTime = holder.getView(R.id.tv_attend_score_item_total);
                            // Dates arrive in FORMAT_T and are shown as FORMAT_YMD. The date stays
                            // blank when the activity is null or the date is empty.
                            Date participateDate = DateUtil.str2Date(item.getCreatedDate(), DateUtil.FORMAT_T);
                            tvTime.setText(DateUtil.date2Str(participateDate, DateUtil.FORMAT_YMD));
                        }
                    }

                    // Shown on every row, whether or not there is an activity; a point value of 5
                    // shows "+5".
                    holder.setText(R.id.tv_attend_score_item_month, "+" + item.getPoint());
                }
            };
            lvContent.setAdapter(adapter2);
        } else {
            adapter2.onDataChange(listData2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the last response list when the screen is torn down. The list is null when no
        // response arrived.
        if (listData2 != null) {
            listData2.clear();
        }
    }
}
