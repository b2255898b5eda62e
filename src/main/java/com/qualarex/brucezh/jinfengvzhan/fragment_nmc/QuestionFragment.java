/*
 * Shows the list of submitted questions and lets each row either open a detail screen or play its
 * first voice clip. The list is fetched through the hosting InteractionOnlineActivity's action
 * object. Loading runs through initData, triggered here by pull-to-refresh or by a RefreshEvent
 * with code 0 posted on the default EventBus, and showData then binds the result to a new adapter.
 * onPlayClick toggles playback and keeps the clicked row's labels so that the countdown callbacks
 * onTick and onFinish can update them. The pause and duration fields are shared between the click
 * handler and those callbacks.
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
import com.qualarex.brucezh.jinfengvzhan.adapter_nmc.InteractionQuestionAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.QuestionCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.QuestionRes;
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

public class QuestionFragment extends Fragment implements InteractionQuestionAdapter.InteractQuestionItemClickListener, RecordPlayUtil2.OnTimeCountDownListener {

    private InteractionOnlineActivity mActivity;
    private Context mContext;
    private View rootView;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private RecyclerView rvQuestionList;
    private List<QuestionRes.DataBean> mDataList;
    private InteractionQuestionAdapter mAdapter;

    /**
     * These hold the labels of the row last clicked for playback, which onTick and onFinish write
     * to. Both stay null until the first play click.
     */
    private TextView tvTime, tvPlay;
    /**
     * Starts at -1, which is read as "nothing played yet" below.
     */
    private int lastPosition = -1;
    /**
     * This is true after the user stops a clip, and it keeps onTick and onFinish from touching the
     * time label.
     */
    private boolean pause;
    /**
     * This is the clip length taken from the bean when playback starts and read back by onFinish.
     * It must parse as an int for getFormatDuration.
     */
    private String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question, container, false);

        init();
        initView();
        initPtrFrameLayout();

        return rootView;
    }

    /**
     * The host must be an InteractionOnlineActivity or the cast throws ClassCastException. The
     * isRegistered check avoids EventBus's error on a second register when the view is created
     * again.
     */
    private void init() {
        mContext = getContext();
        mActivity = (InteractionOnlineActivity) getActivity();
        mDataList = new ArrayList<>();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        rvQuestionList = (RecyclerView) rootView.findViewById(R.id.rv_question_list);
    }

    /**
     * Auto load-more is off, and the load-more listener only reports completion with more-data set
     * to true, so reaching the end of the list fetches nothing.
     */
    private void initPtrFrameLayout() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_question_list_container);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setAutoLoadMoreEnable(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload starts 1500 ms after the pull. refreshComplete runs as soon as
                // initData has issued the request, so the header closes before the response
                // arrives and the LoadDialog covers the wait.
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
     * The dialog is dismissed on both the error path and the response path. A null or empty
     * response leaves the list already on screen unchanged.
     */
    private void initData() {
        LoadDialog.show(mContext);
        mActivity.getAction().getSubmitQuestions(new QuestionCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, getString(R.string.get_question_list_fail));
            }

            @Override
            public void onResponse(List<QuestionRes.DataBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null && response.size() > 0) {
                    showData(response);
                }
            }
        });

    }

    public void showData(List<QuestionRes.DataBean> dataList) {
        mDataList.clear();

        // After the clear, the field points at the caller's list, so later clicks index the same
        // list the new adapter holds.
        mDataList = dataList;
        // Each call attaches a fresh layout manager and adapter instead of notifying the existing
        // adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvQuestionList.setLayoutManager(manager);
        mAdapter = new InteractionQuestionAdapter(mDataList, this);
        rvQuestionList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The value 1 here, against 2 in the help list, separates the two sources for the shared
        // detail activity. Passing the bean as an extra requires DataBean to be Serializable or
        // Parcelable.
        Intent detail = new Intent(mContext, InteractionDetailActivity.class);
        detail.putExtra("Interaction", 1);
        detail.putExtra("data", mDataList.get(position));
        startActivity(detail);
    }

    @Override
    public void onPlayClick(View view, TextView play, int position) {
        tvTime = (TextView) view;
        tvPlay = play;
        RecordPlayUtil2 recordPlayUtil = new RecordPlayUtil2(this);
        QuestionRes.DataBean bean = mDataList.get(position);
        List<String> voices = bean.getVoiceUrl();
        if (voices != null && voices.size() > 0) {
            if (mAdapter != null) {
                // When a different row played before, its position goes in as both index and
                // payload, so the adapter rebinds that earlier row.
                if (lastPosition != -1 && lastPosition != position) {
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

            // Recorded only when the item has a voice URL.
            lastPosition = position;
        }
    }

    /**
     * Only refresh code 0 reloads the list; other codes are ignored.
     */
    @Subscribe
    public void onEvent(RefreshEvent event){
        if(event.getRefreshCode() == 0){
            initData();
        }
    }

    /**
     * Unregistering here pairs with the registration in onCreateView, so events stop reaching a
     * fragment whose views are gone.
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
     * Values 0 to 9 get a leading zero, so 3 gives "00:03" and 42 gives "00:42".
     */
    private String getFormatTime(long time) {
        if (time < 10) {
            return "00:0" + time;
        } else {
            return "00:" + time;
        }
    }

    /**
     * The string is parsed only for the comparison and then appended as given, so "5" becomes
     * "00:05". A null or non-numeric value throws NumberFormatException.
     */
    public static String getFormatDuration(String duration) {
        if (Integer.parseInt(duration) < 10) {
            return "00:0" + duration;
        } else {
            return "00:" + duration;
        }
    }
}
