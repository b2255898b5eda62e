/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): the standard player
 * view. Video playing is a renderer: this view keeps the URL and title, shows the title, a
 * back, a start, a fullscreen and a lock button, and reports start and fullscreen changes
 * to its callbacks.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.io.File;

/**
 * 标准播放器
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    /**
     * setUp ignores cacheWithPlay and cachePath and always returns true. The GSYVideoPlayer
     * library uses those two arguments to cache the video while it plays.
     */
    private String mUrl;
    private String mTitle;
    private boolean mIfCurrentIsFullscreen;
    private boolean mNeedLockFull;
    private boolean mLocked;
    private StandardVideoAllCallBack mVideoAllCallBack;
    private LockClickListener mLockClickListener;

    private TextView mTitleTextView;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private ImageView mLockButton;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** 建立标题栏、开始、全屏和锁定按钮 */
    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    quitFullscreen();
                }
            }
        });
        titleBar.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        titleBar.addView(mTitleTextView);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ImageView startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有地址即视为准备好，否则报告无法开始
                if (mVideoAllCallBack == null) {
                    return;
                }
                // The library's player starts preparing and playing the video on this tap and
                // calls onPrepared only once the media is ready. This stub plays nothing: it
                // reports onPrepared at once when a URL is set, and onClickStartError when none is
                // set.
                if (TextUtils.isEmpty(mUrl)) {
                    mVideoAllCallBack.onClickStartError(mUrl, mTitle, StandardGSYVideoPlayer.this);
                } else {
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        mLockButton = new ImageView(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLocked);
                }
            }
        });
        addView(mLockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    /** 设置视频地址和标题，标题显示在标题栏 */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** 滑动手势：替身不处理手势 */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** 随重力旋转：替身没有方向传感器 */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /** 全屏锁定横屏：替身不旋转画面 */
    public void setLockLand(boolean lockLand) {
    }

    /** 全屏动画：替身没有动画 */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** 全屏时是否显示锁定按钮 */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        mVideoAllCallBack = standardVideoAllCallBack;
    }

    /** 进入全屏 */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Only this view's flag and lock button change here. The library instead adds a separate
        // fullscreen player view to the window.
        mIfCurrentIsFullscreen = true;
        mLockButton.setVisibility(mNeedLockFull ? VISIBLE : GONE);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** 页面中有全屏的播放器时退出全屏并返回 true */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        StandardGSYVideoPlayer player = findFullscreen(((Activity) context).getWindow().getDecorView());
        if (player == null) {
            return false;
        }
        player.quitFullscreen();
        return true;
    }

    private static StandardGSYVideoPlayer findFullscreen(View view) {
        if (view instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) view).mIfCurrentIsFullscreen) {
            return (StandardGSYVideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                StandardGSYVideoPlayer player = findFullscreen(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }

    /** 退出全屏并通知回调 */
    private void quitFullscreen() {
        mIfCurrentIsFullscreen = false;
        mLocked = false;
        mLockButton.setVisibility(GONE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }
}
