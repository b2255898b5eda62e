/*
 * Shows a paged ranking list plus a summary of the current member's own score and rank, both
 * fetched through the hosting ActivityRank2. The public fields from and currentIndex go into every
 * request. When the view is built, from also decides which of two labels the header shows and
 * whether rows open ActivityScoreDetail. A refresh resets mRowId to 0 and fetches the first page
 * and the member summary, and each load-more advances mRowId by the page size and appends.
 * listData is shared by the callbacks, the adapter and the click handler.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityRank2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityScoreDetail;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.RankCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.RankRes;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BranchFragment extends Fragment {
    private ActivityRank2 mActivity;
    private View rootView;
    private ListView mListView;
    private PtrClassicLayoutCompat ptrClassicLayoutCompat;
    private int type;
    /**
     * tvCategory sits in the list header; the other four belong to the fixed summary area of
     * rootView and are filled by scoreRequest.
     */
    private TextView tvCategory,tvName,tvRank,tvScore,tvBelong;
    private UtilCommonAdapter<RankRes.RankBean> adapter;
    private View headView;
    /**
     * Rows shown so far; refresh replaces it, load-more appends to it, and its size is compared
     * with mRowId to detect the last page.
     */
    private List<RankRes.RankBean> listData = new ArrayList<>();
    private final static int FLAG_REFRESH=1;
    private final static int FLAG_LOAD_MORE=2;
    private String memberId;
    /**
     * mRowId is the offset of the page being requested and mPageSize the rows per page; for
     * example, the third page asks for rows from offset 100.
     */
    private int mPageSize=50;
    private int mRowId;
    /**
     * Both are read when requests go out, and from is also read when the view is first built, so
     * they must be set before onCreateView for the header label and row clicks to match.
     */
    public String from;
    public int currentIndex;



    /**
     * Same build-once pattern as AllFragment: views, refresh and events are set up only on the
     * first call, and the cached root is detached from any old parent before reuse.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = (ActivityRank2) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_branch, null, false);
            initView();
            initPtr();
            initEvent();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // Identifies whose summary scoreRequest asks for.
        memberId = (String) UtilSP.get(mActivity,"memberid","");
        ptrClassicLayoutCompat = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_fragment_branch);
        mListView = (ListView) rootView.findViewById(R.id.lv_fragment_branch_item);
        headView = LayoutInflater.from(mActivity).inflate(R.layout.rank_head_view, null);
        tvCategory = (TextView) headView.findViewById(R.id.tv_category);
        tvName=(TextView)rootView.findViewById(R.id.tv_branch_name);
        tvRank=(TextView)rootView.findViewById(R.id.tv_branch_range);
        tvScore=(TextView)rootView.findViewById(R.id.tv_branch_score);
        tvBelong=(TextView)rootView.findViewById(R.id.tv_branch_belong);
    }

    private void initEvent() {

            // A non-empty from switches the header label and leaves rows without a click handler.
            if (!TextUtils.isEmpty(from)) {
                tvCategory.setText("党龄(天)");
            } else {
                tvCategory.setText("总积分");
            }
            if (TextUtils.isEmpty(from)){
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, ActivityScoreDetail.class);
                    // Positions count the header views, so with one header the first data row
                    // arrives as position 1 and maps to index 0; the header itself maps to -1 and
                    // is ignored.
                    int realPosition = position - mListView.getHeaderViewsCount();
                    // header row has no data item
                    if (realPosition < 0 || realPosition >= listData.size()) {
                        return;
                    }

                    intent.putExtra("scoreDetail", (Serializable) listData.get(realPosition));
                    startActivity(intent);

                }
            });
            }
        }




    private void initPtr() {
        // Starts the first refresh 150 ms after setup, through the same handler as a manual pull.
        ptrClassicLayoutCompat.postDelayed(new Runnable() {
            @Override
            public void run() {
                //首次进入页面自动刷新
                ptrClassicLayoutCompat.autoRefresh(true);
            }
        }, 150);

        ptrClassicLayoutCompat.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            // A refresh always restarts from offset 0, discarding any load-more
                            // progress.
                            mRowId= 0;
                            if (!TextUtils.isEmpty(from)){
                                dataRequest(from, mRowId, mPageSize,FLAG_REFRESH);
                            }else {
                                dataRequest(from, mRowId, mPageSize,FLAG_REFRESH);
                            }
                        // The member summary is refreshed alongside the list, and the header
                        // closes as soon as both requests are sent.
                        scoreRequest();
                        //刷新完成
                        ptrClassicLayoutCompat.refreshComplete();
                    }
                }, 1500);
            }
        });

        ptrClassicLayoutCompat.setLoadMoreEnable(true);
        ptrClassicLayoutCompat.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            // Advances the offset before requesting, so 0 becomes 50 for the
                            // second page; onError moves it back so a retry asks for the same
                            // page.
                            mRowId += mPageSize;
                            dataRequest(from, mRowId,mPageSize,FLAG_LOAD_MORE);
                    }
                }, 1000);
            }
        });
    }

    private void dataRequest(String from,int rowId,int pageSize,int flag) {
        // Detects the last page. After a refresh that returned 30 rows, the next load-more asks
        // for offset 50, and since 30 < 50 no request is sent and the footer shows no more data. A
        // full first page of 50 gives 50 < 50 false, so the next page is fetched.
        if (listData.size()<rowId) {
            ptrClassicLayoutCompat.loadMoreComplete(true);
            ptrClassicLayoutCompat.setNoMoreData();
        }else {
            LoadDialog.show(mActivity);
            mActivity.getAction().getDetailRank2(from, currentIndex, rowId, pageSize, new RankCall() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LoadDialog.dismiss(mActivity);
                    // Only load-more rolls the offset back and ends its footer; a failed refresh
                    // just closes the dialog and keeps the old rows.
                    if (flag==FLAG_LOAD_MORE){
                        mRowId -= pageSize;
                        ptrClassicLayoutCompat.loadMoreComplete(true);
                    }
                }
                @Override
                public void onResponse(List<RankRes.RankBean> response, int id) {
                    LoadDialog.dismiss(mActivity);
                    if (response != null) {
                        if (flag==FLAG_REFRESH) {
                            // The old list is emptied and the adapter notified before the
                            // reference is replaced, then showData hands the new list to the
                            // adapter on the UI thread.
                            listData.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            listData = response;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showData(listData);
                                }
                            });
                        }
                        else if (flag==FLAG_LOAD_MORE){
                            // Appends the page to listData in place, then showData passes that
                            // same list to the adapter.
                            ptrClassicLayoutCompat.loadMoreComplete(true);
                            listData.addAll(response);
                            adapter.notifyDataSetChanged();
                            showData(listData);
                        }

                    }
                }
            });
        }

    }

    private void scoreRequest() {
        // currentIndex goes out as a string; a failed call only shows a toast, leaving the summary
        // fields unchanged.
        mActivity.getAction().getIntegral(from, memberId, "" + currentIndex, new NewIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mActivity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(IntegralScoreRes response, int id) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getMemberName())) {
                        tvName.setText(response.getMemberName());
                    }
                    if (!TextUtils.isEmpty(response.getOrganizationName())) {
                        tvBelong.setText(response.getOrganizationName());
                    }
                    // Score and rank are always written, while name and organization keep their
                    // old text when the response leaves them empty.
                    tvScore.setText(""+response.getScore());
                    tvRank.setText(""+response.getRank());
                }
            }
        });
    }

    /**
     * Takes over the given list as listData; on an empty or null list the header and adapter are
     * left untouched.
     */
    private void showData(List<RankRes.RankBean> response) {
        listData = response;
        if (listData!=null&&listData.size() > 0) {
            // Removing before adding keeps one header copy across refreshes and pages.
            mListView.removeHeaderView(headView);
            mListView.addHeaderView(headView);
            // Created on the first non-empty result and bound to the list; afterwards onDataChange
            // gives it the current list.
            if (adapter == null) {
                adapter = new UtilCommonAdapter<RankRes.RankBean>(mActivity, listData, R.layout.rank_item) {
                    @Override
                    public void convert(UtilViewHolder holder, RankRes.RankBean item) {
                        holder.setText(R.id.tv_rank_item_range, "" + item.getRank());
                        if (!TextUtils.isEmpty(item.getMemberName())) {
                            holder.setText(R.id.tv_rank_item_name, item.getMemberName());
                        }
                        holder.setText(R.id.tv_rank_item_score, "" + item.getScore());
                        if (!TextUtils.isEmpty(item.getMemberOrganization())) {
                            holder.setText(R.id.tv_rank_item_belong, item.getMemberOrganization());
                        }

                    }
                };
                mListView.setAdapter(adapter);
            } else {
                adapter.onDataChange(listData);
            }
        }
    }


}
