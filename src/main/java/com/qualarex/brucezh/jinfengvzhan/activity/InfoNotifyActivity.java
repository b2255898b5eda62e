/*
 * Fetches real-time news once when the screen is created, lists each item's title and formatted
 * publish time, and opens a centered popup with the tapped item's title and content. Loading runs
 * onCreate → getNotifyData → network callback, which fills the list through showListInfo and only
 * then builds the popup in initPop, so the popup and its two text views exist only after a
 * non-null response. Showing the popup dims the whole activity window to half opacity, and the
 * popup's dismiss listener restores it. The adapter is built over listMessage, and the popup
 * indexes that same list, so a tapped row position maps straight to the item shown.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.InfoNotifyAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.RealNewsCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.InfoNotifyResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.RealNewsRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.SwitchButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * desc: 新闻二级界面：
 */
public class InfoNotifyActivity extends BaseActivity {

    /**
     * Holds this activity, set in onCreate and passed to the loading dialog, toasts, inflation and
     * the adapter.
     */
    private Context mContext;
    private View view;
    private TextView tvTitle;
    private TextView tvContent;
    //PopupWindow窗口
    private PopupWindow window;
    private boolean isOpen = false;
    private SwitchButton mSwitchButton;
    private ListView lvInfoNotify;
    private InfoNotifyAdapter notifyAdapter;
    private View divideInfoNotify;
    private List<InfoNotifyResponse> itemBeanList;
    private UtilCommonAdapter<RealNewsRes.RealNewsBean> adapterPush;
    private List<RealNewsRes.RealNewsBean> listMessage = new ArrayList<>();
    private TextView tvNoInfoNotify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_notify);

        // Must be assigned before initData, because getNotifyData passes it straight to
        // LoadDialog.show.
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setTitle(getString(R.string.title_info_notify));
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        lvInfoNotify = (ListView) findViewById(R.id.lv_info_notify);
        tvNoInfoNotify = (TextView) findViewById(R.id.tv_no_info_notify);
    }


    private void initData() {
        getNotifyData();
    }


    private void initEvent() {
        lvInfoNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The window exists only after a non-null response, which is also the only way
                    // rows appear; the isShowing check stops a second showAtLocation while the
                    // popup is already open.
                    if (!window.isShowing()) {
                        showPopMessage(position);
                    }
            }
        });
    }

    /**
     * 获取实时新闻数据
     */
    private void getNotifyData() {
        // The loading dialog is dismissed on both callback paths, error and response.
        LoadDialog.show(mContext);
        action.getRealNews(new RealNewsCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<RealNewsRes.RealNewsBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // Only null counts as no data here; an empty non-null list still goes through
                // showListInfo and initPop, leaving the empty-state text hidden.
                if (response != null) {
                    showListInfo(response);
                    // Each successful response builds a new PopupWindow and re-points tvTitle and
                    // tvContent at its views, after the list has been filled.
                    initPop();
                } else {
                    //没有数据
                    tvNoInfoNotify.setVisibility(View.VISIBLE);
                    lvInfoNotify.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.push_content_item, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        window.setContentView(view);
        // Focusable and outside-touchable with a background drawable set lets the back key or a
        // touch outside close the popup, which fires the dismiss listener and restores the
        // window's opacity.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);

        /**设置window消失的时候，屏幕恢复背景透明度*/
        window.setOnDismissListener(new poponDismissListener());
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置Popwindow弹出窗体的背景
        window.setBackgroundDrawable(dw);

        //设置popwindow弹出窗体动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // These views are looked up in the popup's own inflated layout, not in the activity's
        // content view.
        tvTitle = (TextView) view.findViewById(R.id.tv_push_content_title);
        tvContent = (TextView) view.findViewById(R.id.tv_push_content_text);


    }

    /**
     * 设置listview
     *
     * @param response
     */
    private void showListInfo(List<RealNewsRes.RealNewsBean> response) {
        // clear empties the previous list object before the field is repointed at the response
        // list.
        listMessage.clear();
        listMessage = response;
        // The adapter is created only on the first call; later calls hand it the new list through
        // onDataChange instead of setting a new adapter.
        if (adapterPush == null) {
            adapterPush = new UtilCommonAdapter<RealNewsRes.RealNewsBean>(mContext, listMessage, R.layout
                    .push_info_item) {

                @Override
                public void convert(UtilViewHolder holder, RealNewsRes.RealNewsBean item) {
                    // A row's title is cleared when the title is empty.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        holder.setText(R.id.tv_activity_push_item_title, item
                                .getTitle());
                    } else {
                        holder.setText(R.id.tv_activity_push_item_title, "");
                    }
                    // The publish time is parsed with the FORMAT_T pattern and shown reformatted
                    // as FORMAT_YMDHM; an empty time blanks the field.
                    if (!TextUtils.isEmpty(item.getPublishedTime())) {
                        TextView tvTime = (TextView) holder.getView(R.id
                                .tv_activity_push_item_time);
                        //解析发布时间
                        Date participateDate = DateUtil.str2Date(item.getPublishedTime(), DateUtil
                                .FORMAT_T);
                        tvTime.setText(DateUtil.date2Str(participateDate,
                                DateUtil.FORMAT_YMDHM));
                    } else {
                        holder.setText(R.id.tv_activity_push_item_time, "");
                    }
                }
            };

            lvInfoNotify.setAdapter(adapterPush);
        } else {
            adapterPush.onDataChange(listMessage);
        }
    }

    /**
     * 弹出详情消息
     *
     * @param position
     */
    private void showPopMessage(int position) {
        // Dims the activity window before the popup appears; poponDismissListener sets it back to
        // 1 when the popup closes.
        backgroundAlpha(0.5f);

        window.showAtLocation(lvInfoNotify, Gravity.CENTER, 0, 0);
        // position comes from the list click and indexes listMessage, the same list the adapter
        // displays.
        tvTitle.setText(listMessage.get(position).getTitle());
        tvContent.setText(listMessage.get(position).getContent());
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity, then still passes the event on to the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //设置popwindow消失监听设置屏幕亮度正常
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied in showPopMessage.
            backgroundAlpha(1f);
        }
    }

}
