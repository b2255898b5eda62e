/*
 * Shows the user's activities in a list and opens the detail screen for a tapped row. onCreate
 * registers a receiver for the "RefreshMyActive" broadcast, then requests the list; every
 * broadcast repeats the request and replaces the adapter with the new response. The last response
 * is kept in myActiveList so a row click can pass the matching entry, and the receiver is
 * unregistered in onDestroy.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.MyActiveAdapter2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllMyActiveCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllMyActiveResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.util.List;

import okhttp3.Call;

/**
 * 我的活动：已报名、已参加的活动列表，点击进入我的活动详情
 */
public class MyActiveActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvMyActive;
    private List<AllMyActiveResponse> myActiveList;
    private BroadcastReceiver refreshBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.slide_my_active));
        lvMyActive = (ListView) findViewById(R.id.lv_my_active);
        lvMyActive.setOnItemClickListener(this);
        // Registered before the first request, so a refresh broadcast sent while this screen is
        // alive triggers a reload.
        handleRefresh();
        myActiveRequest();
    }

    /**
     * 我的活动请求
     */
    private void myActiveRequest() {
        LoadDialog.show(mContext);
        action.queryMyActive2(new AllMyActiveCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<AllMyActiveResponse> response, int id) {
                LoadDialog.dismiss(mContext);
                // 没有活动时服务器返回 null，列表为空
                myActiveList = response;
                // A new adapter is built from each response rather than updating the old one, so
                // the rows always come from the list now held in myActiveList.
                lvMyActive.setAdapter(new MyActiveAdapter2(mContext, myActiveList));
            }
        });
    }

    /**
     * 详情里报名或取消报名后刷新列表
     */
    private void handleRefresh() {
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                myActiveRequest();
            }
        };
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        registerReceiver(refreshBroadcast, new IntentFilter("RefreshMyActive"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes myActiveList, the list the current adapter was built from, so row and
        // entry match; the entry travels inside the intent, so its type has to be Serializable or
        // Parcelable.
        startActivity(new Intent(mContext, MyActiveDetailActivity.class)
                .putExtra("activeData", myActiveList.get(position)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the registerReceiver in handleRefresh; otherwise the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(refreshBroadcast);
    }
}
