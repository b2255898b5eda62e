/*
 * A pull-to-refresh header that the cptr frame drives through its PtrUIHandler hooks. The
 * constructors inflate the header layout into this view, then keep the title text and the frame
 * animation taken from the flag image. The prepare, begin, complete and reset hooks rewrite the
 * title and start or stop that animation. onUIPositionChange swaps the pull and release prompts
 * when a drag crosses the refresh offset.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.indicator.PtrIndicator;
import com.qualarex.brucezh.jinfengvzhan.R;

public class CustomPtrHeader extends FrameLayout implements PtrUIHandler {

    private TextView mTitleTextView;
    private ImageView redFlag;

    private RelativeLayout rlPtrHeader;
    /**
     * Started only in onUIRefreshBegin; onUIRefreshComplete and onUIReset are the hooks that stop
     * it.
     */
    private AnimationDrawable animationDrawable;

    public CustomPtrHeader(Context context) {
        this(context, null);
    }

    public CustomPtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //加载布局
        View header = LayoutInflater.from(context).inflate(R.layout.custom_ptr_header, this, true);

        rlPtrHeader = (RelativeLayout) header.findViewById(R.id.rl_ptr_header);
        redFlag = (ImageView) header.findViewById(R.id.iv_refreshing_header);
        redFlag.setImageResource(R.drawable.refreshing);
        // The cast needs R.drawable.refreshing to be an animation list; any other drawable makes
        // init throw ClassCastException.
        animationDrawable = (AnimationDrawable) redFlag.getDrawable();
        mTitleTextView = (TextView) header.findViewById(R.id.custom_ptr_header_title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    /**
     * Returns the title to the pull prompt and stops the animation, so the next pull starts from a
     * still header.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.pull_to_refresh);
        animationDrawable.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.pull_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.refreshing);
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(final PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.refresh_succeed);
        animationDrawable.stop();
    }

    /**
     * 核心方法，在这里处理下拉时的逻辑
     *
     * @param frame
     * @param isUnderTouch
     * @param status
     * @param ptrIndicator
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        // The drag offset in pixels that counts as far enough to refresh; both positions below are
        // compared against it.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();


        //回到刷新位置以下
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {

            // Reached when a move crosses back under the offset, e.g. offset 100, last 105,
            // current 98. Staying at exactly 100 on both moves matches neither branch.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitleTextView.setText(R.string.pull_to_refresh);
            }
        }
        //超过刷新位置
        else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {

            // Reached when a move goes past the offset, e.g. last 99, current 101. The prompt
            // changes only while the finger is down and the frame is still preparing.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitleTextView.setText(R.string.release_to_refresh);
            }
        }
    }

    /**
     * 松开刷新
     *
     * @param frame
     */
    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // Writes the release prompt only when the frame is not in pull-to-refresh mode; otherwise
        // the title is left as it is.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(R.string.cube_ptr_release_to_refresh);
        }
    }

    /**
     * 下拉刷新
     *
     * @param frame
     */
    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        // Shows the title first, then picks between the two pull prompts by the frame's
        // pull-to-refresh mode.
        mTitleTextView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

}
