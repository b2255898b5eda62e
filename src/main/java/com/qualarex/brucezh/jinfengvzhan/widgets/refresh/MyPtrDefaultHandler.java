/*
 * When the frame starts a refresh, it waits 1.5 seconds, redraws the ranking adapter and ends the
 * refresh.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.refresh;

import android.os.Handler;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.qualarex.brucezh.jinfengvzhan.adapter.IntegralRankingAdapter;

public class MyPtrDefaultHandler extends PtrDefaultHandler {
    private PtrClassicFrameLayout frameLayout;

    private IntegralRankingAdapter rankingAdapter;

    public MyPtrDefaultHandler(PtrClassicFrameLayout frameLayout, IntegralRankingAdapter rankingAdapter) {
        this.rankingAdapter = rankingAdapter;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // new Handler() binds to the calling thread's Looper, so onRefreshBegin must run on a
        // thread that has one, usually the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rankingAdapter != null) {
                    rankingAdapter.notifyDataSetChanged();
                }
                // Ends the refresh on the layout given to the constructor, not on the frame passed
                // in.
                frameLayout.refreshComplete();
            }
        }, 1500);
    }

}
