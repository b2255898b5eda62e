/*
 * Gives every screen that extends it a shared title bar and a request helper. onCreate installs
 * activity_base, creates JinFengAction on this context, sends the left button to onLeftClick and
 * both right-hand views to onRightClick, then registers the activity with AppManager; onDestroy
 * unregisters it. setContentView is overridden so a subclass layout goes into the frame below the
 * bar instead of replacing the window, which means a subclass must call super.onCreate before
 * setContentView, since the frame only exists after it.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.AppManager;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;

/**
 * 界面基类：标题栏（左返回、中标题、右文字或图标），页面布局放在标题栏下方，
 * 提供 mContext 与网络请求 action
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; subclasses use it for toasts, dialogs and intents.
     */
    protected Context mContext;
    /**
     * Created once per activity in onCreate; subclasses send their server requests through it.
     */
    protected JinFengAction action;

    private RelativeLayout rlTitleBar; // 标题栏
    private TextView tvTitleLeft, tvTitleMiddle, tvTitleRight; // 返回，标题，右侧文字
    private ImageView ivTitleRight; // 右侧图标
    private FrameLayout flBaseContent; // 页面内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        action = new JinFengAction(mContext);
        // The super call is needed here because this class's own setContentView only fills the
        // content frame, which does not exist until activity_base is in place.
        super.setContentView(R.layout.activity_base);
        rlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_bar_left);
        tvTitleMiddle = (TextView) findViewById(R.id.tv_title_bar_middle);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_bar_right);
        ivTitleRight = (ImageView) findViewById(R.id.iv_title_bar_right);
        flBaseContent = (FrameLayout) findViewById(R.id.fl_base_content);

        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        // 子类自己设置的监听会替换这里的 onRightClick
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        };
        // Text and icon share one listener, so whichever of them the layout shows ends in
        // onRightClick.
        tvTitleRight.setOnClickListener(rightListener);
        ivTitleRight.setOnClickListener(rightListener);
        // Paired with removeActivity in onDestroy, so AppManager only holds screens that have not
        // been destroyed yet.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 页面布局放到标题栏下方
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first lets a second call swap the page layout instead of stacking both layouts
        // in the frame.
        flBaseContent.removeAllViews();
        // Passing the frame as parent with attach true adds the inflated tree to it at once, and
        // the layout's root params are read against the FrameLayout.
        LayoutInflater.from(this).inflate(layoutResID, flBaseContent, true);
    }

    /**
     * 标题栏中间显示标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // The super call keeps the window title in step even when the bar does not exist yet.
        super.setTitle(title);
        if (tvTitleMiddle != null) { // onCreate 之前没有标题栏
            tvTitleMiddle.setText(title);
        }
    }

    /**
     * 网络请求
     */
    public JinFengAction getAction() {
        return action;
    }

    public TextView getTvTitleMiddle() {
        return tvTitleMiddle;
    }

    public TextView getTvTitleRight() {
        return tvTitleRight;
    }

    public ImageView getIvTitleRight() {
        return ivTitleRight;
    }

    /**
     * 显示或隐藏整个标题栏
     */
    public void setHeadVisibility(int visibility) {
        rlTitleBar.setVisibility(visibility);
    }

    /**
     * 显示或隐藏返回
     */
    public void setLeftVisibility(int visibility) {
        tvTitleLeft.setVisibility(visibility);
    }

    /**
     * 显示或隐藏右侧图标
     */
    public void setRightVisibility(int visibility) {
        // Only the icon is toggled; the right-hand text keeps its own visibility, which a subclass
        // sets through getTvTitleRight.
        ivTitleRight.setVisibility(visibility);
    }

    /**
     * 点击返回，默认关闭页面
     */
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * 点击右侧文字或图标
     */
    public void onRightClick(View v) {
    }
}
