/*
 * Shows the list of submitted help requests and lets each row open a detail screen or play its
 * first voice clip. Data comes from the hosting InteractionOnlineActivity's action object through
 * initData. initData runs when the user pulls to refresh or when a RefreshEvent with code 0
 * arrives on the default EventBus, and showData then attaches a new adapter for the returned list.
 * onPlayClick starts or stops playback and stores the clicked row's time and play labels for the
 * countdown callbacks onTick and onFinish. The pause flag and the duration string are the state
 * shared between the click handler and those callbacks.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment_nmc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionOnlineActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter_nmc.InteractionHelpAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.InteracHelpCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.InteracHelpRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.RecordPlayUtil2;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.event.RefreshEvent;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RequestHelpFragment extends Fragment implements InteractionHelpAdapter.InteractHelpItemClickListener, RecordPlayUtil2.OnTimeCountDownListener {
    private static final String TAG = RequestHelpFragment.class.getSimpleName();

    private InteractionOnlineActivity mActivity;
    private Context mContext;
    private View rootView;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private RecyclerView rvHelpList;
    private List<InteracHelpRes.DataBean> mDataList;
    private InteractionHelpAdapter mAdapter;

    /**
     * These are the time and play labels of the row most recently clicked for playback.
     * onPlayClick sets them, onTick and onFinish update them, and both are null before any play
     * click.
     */
    private TextView tvTime, tvPlay;
    /**
     * Starts at -1, which stands for "no earlier row" in onPlayClick.
     */
    private int lastPosition = -1;
    /**
     * This becomes true when the user stops a clip, after which the countdown callbacks leave the
     * time label alone.
     */
    private boolean pause;
    /**
     * This is the bean's duration captured when playback starts, used by onFinish to restore the
     * label. It must be an integer string.
     */
    private String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_request_help, container, false);

        init();
        initView();
        initPtrFrameLayout();

        return rootView;
    }

    /**
     * The fragment must be hosted by an InteractionOnlineActivity or the cast fails. The
     * isRegistered guard stops EventBus from throwing when a recreated view registers again.
     */
    private void init() {
        mContext = getContext();
        mActivity = (InteractionOnlineActivity) getActivity();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mDataList = new ArrayList<>();
    }

    private void initView() {
        rvHelpList = (RecyclerView) rootView.findViewById(R.id.rv_help_list);
    }

    /**
     * Auto load-more is disabled, and the load-more listener immediately reports completion with
     * more-data set to true, so no extra page is ever requested.
     */
    private void initPtrFrameLayout() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_help_list_container);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setAutoLoadMoreEnable(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload begins 1500 ms after the pull. refreshComplete runs right after
                // initData sends the request rather than when it answers, so the LoadDialog spans
                // the network wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * Both callback paths dismiss the dialog. On a null or empty result, the previously shown list
     * stays in place.
     */
    private void initData() {
        LoadDialog.show(mContext);
        mActivity.getAction().getSubmitHelps(new InteracHelpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.get_help_list_fail));
            }

            @Override
            public void onResponse(List<InteracHelpRes.DataBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null && response.size() > 0) {
                    showData(response);
                }
            }
        });
    }


    public void showData(List<InteracHelpRes.DataBean> dataList) {
        mDataList.clear();
        // Once cleared, the field is re-pointed at the list received from the server, which the
        // new adapter shares, so onItemClick and onPlayClick index that same list.
        mDataList = dataList;
        // Every call builds a new layout manager and adapter rather than updating the existing
        // adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvHelpList.setLayoutManager(manager);
        mAdapter = new InteractionHelpAdapter(this, mDataList);
        rvHelpList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent detail = new Intent(mContext, InteractionDetailActivity.class);
        // The value 2, versus 1 in the question list, identifies this source to the shared detail
        // activity. Putting the bean into the intent requires DataBean to be Serializable or
        // Parcelable.
        detail.putExtra("Interaction", 2);
        detail.putExtra("data", mDataList.get(position));
        startActivity(detail);
    }

    @Override
    public void onPlayClick(View view, TextView play, int position) {
        tvTime = (TextView) view;
        tvPlay = play;
        RecordPlayUtil2 recordPlayUtil = new RecordPlayUtil2(this);
        InteracHelpRes.DataBean bean = mDataList.get(position);
        List<String> voices = mDataList.get(position).getVoiceUrl();
        if (voices != null && voices.size() > 0) {

            if (mAdapter != null) {
                if (lastPosition != -1 && lastPosition != position) {
                    // If another row was played earlier, its position is passed as both index and
                    // payload so the adapter rebinds that row.
                    mAdapter.notifyItemChanged(lastPosition, lastPosition);
                }
            }

            if (play.getText().toString().equals(getString(R.string.play))) {
                pause = false;
                duration = bean.getDuration();
                recordPlayUtil.startPlay((TextView) view, voices.get(0), bean.getDuration());
                play.setText(getString(R.string.pause));
            } else {
                pause = true;
                recordPlayUtil.stopPlay();
                play.setText(getString(R.string.play));
            }

            // Updated only when the item has a voice URL.
            lastPosition = position;
        }
    }

    /**
     * Only a refresh code of 0 triggers a reload.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        if (event.getRefreshCode() == 0) {
            initData();
        }
    }

    /**
     * Unregistering here matches the registration done in onCreateView, so the fragment stops
     * receiving events once its views are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!pause) {
            tvTime.setText(getFormatTime(millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (!pause) {
            tvTime.setText(getFormatDuration(duration));
        }
        tvPlay.setText(getString(R.string.play));
    }

    /**
     * Single-digit values are padded, so 4 gives "00:04" and 30 gives "00:30".
     */
    private String getFormatTime(long time) {
        if (time < 10) {
            return "00:0" + time;
        } else {
            return "00:" + time;
        }
    }

    /**
     * The parse only decides the padding, and the original string is then appended unchanged, so
     * "8" becomes "00:08". A null or non-numeric string throws NumberFormatException.
     */
    public static String getFormatDuration(String duration) {
        if (Integer.parseInt(duration) < 10) {
            return "00:0" + duration;
        } else {
            return "00:" + duration;
        }
    }

}
