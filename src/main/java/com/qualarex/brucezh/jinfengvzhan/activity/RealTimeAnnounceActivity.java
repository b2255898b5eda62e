/*
 * Shows a list of push announcements and a switch that stops or resumes push delivery. On creation
 * it binds the views and clears the launcher badge. It then builds the list, either from the
 * bundles of the notification that opened it or from every entry stored in the local database.
 * Finally it sets the switch from a saved flag. Entries already viewed are deleted from the
 * database by notification id, and the preference keys pushSize and isClickPushInfo are set to 0
 * and true.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.AnnounceItemAdapter;
import com.qualarex.brucezh.jinfengvzhan.db.DBManager;
import com.qualarex.brucezh.jinfengvzhan.entity.InfoNotifyEntity;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.badge.BadgeUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.SwitchButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealTimeAnnounceActivity extends BaseActivity {
    private TextView tvAnnounceTitle;
    private TextView tvAnnounceDate;
    private TextView tvAnnounceHour;
    private TextView tvNoAnnounce;
    private ListView lvAnnounce;
    private View divideListLine;
    private AnnounceItemAdapter announceItemAdapter;
    /**
     * Id read from the last notification bundle handled in initData; when both bundles are
     * present, the launch bundle's id overwrites the notify bundle's id.
     */
    private int notificationId;
    /**
     * Rows shown in the list; initData starts it empty and replaces it only with a non-null
     * database result, so it is never null afterwards.
     */
    private List<InfoNotifyEntity> itemBeanList;
    /**
     * Mirror of the isOpen preference, which defaults to true when the key has never been saved.
     */
    private boolean isOpen = true;
    private SwitchButton switchRealAnnounce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_announce);
        // Order matters: initData hides or fills the list views, so initView must have looked them
        // up first.
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        // Opening this screen resets the launcher icon badge count to 0.
        BadgeUtil.setBadgeCount(mContext, 0, R.mipmap.ic_launcher);
        setTitle(getString(R.string.title_info_real_time_announcement));
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        tvAnnounceTitle = (TextView) findViewById(R.id.tv_announce_title);
        tvAnnounceDate = (TextView) findViewById(R.id.tv_announce_date);
        tvAnnounceHour = (TextView) findViewById(R.id.tv_announce_hour);
        lvAnnounce = (ListView) findViewById(R.id.lv_announce);
        divideListLine = findViewById(R.id.divide_announce_list);
        tvNoAnnounce = (TextView) findViewById(R.id.tv_no_announce);
        switchRealAnnounce = (SwitchButton) findViewById(R.id.switch_real_time_announce);
    }

    private void initData() {
        //pushSize置零
        UtilSP.put(mContext, "pushSize", 0);

        Intent intent = getIntent();
        itemBeanList = new ArrayList<>();
        // Notification path: each of the two bundles adds one entry, so the list holds zero, one
        // or two items, each stamped with the current time rather than a stored time.
        if (intent != null && intent.getBooleanExtra("fromNotify", false)) {   //是从通知栏跳转过来的
            if (intent.getBundleExtra("notifyBundle") != null) {
                Bundle bundle = intent.getBundleExtra("notifyBundle");
                InfoNotifyEntity itemBean = new InfoNotifyEntity();
                notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                itemBean.setTitle(title);
                itemBean.setContent(content);
                itemBean.setTime(DateUtil.date2Str(new Date(), DateUtil.FORMAT_MDHM));
                itemBeanList.add(itemBean);
            }
            if (getIntent().getBundleExtra("launchBundle") != null) {
                Bundle bundle = getIntent().getBundleExtra("launchBundle");
                InfoNotifyEntity itemBean = new InfoNotifyEntity();
                notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                itemBean.setTitle(title);
                itemBean.setContent(content);
                itemBean.setTime(DateUtil.date2Str(new Date(), DateUtil.FORMAT_MDHM));
                itemBeanList.add(itemBean);
            }
            // Deletes stored rows matching notificationId; if neither bundle was present the field
            // keeps its default 0, so rows with id 0 are the ones deleted.
            deleteOneEntity(notificationId);
        } else {
            // Every stored announcement is loaded first; the deletion below runs after this load,
            // so the clicked entry still appears in this visit's list.
            if (getLocalInfoData() != null) {
                itemBeanList = getLocalInfoData();
            }

            //在数据库中删除已经点击过的通知
            if (getIntent() != null) {
                // A missing extra yields 0, which then deletes any stored row whose id is 0.
                int notifyId = getIntent().getIntExtra("notifyId", 0);
                deleteOneEntity(notifyId);
            }

        }

        UtilSP.put(mContext, "isClickPushInfo", true);
        //如果没有通知，隐藏通知列表布局
        if (itemBeanList.size() == 0) {
            lvAnnounce.setVisibility(View.GONE);
            tvNoAnnounce.setVisibility(View.VISIBLE);
            divideListLine.setVisibility(View.GONE);
        } else {
            announceItemAdapter = new AnnounceItemAdapter(this, itemBeanList);
            lvAnnounce.setAdapter(announceItemAdapter);
            divideListLine.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        //根据标志来改变switch开关状态
        isOpen = (boolean) UtilSP.get(mContext, "isOpen", true);
        if (isOpen) {
            switchRealAnnounce.setChecked(true);
        } else {
            switchRealAnnounce.setChecked(false);
        }

        // The listener reads the switch's current state. Turning it on resumes push only if push
        // is stopped, and turning it off stops push. Either way the choice is saved under isOpen,
        // so the next visit restores the switch position.
        switchRealAnnounce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchRealAnnounce.isChecked()) {
                    if (JPushInterface.isPushStopped(mContext)) {
                        JPushInterface.resumePush(mContext);
                    }
                    switchRealAnnounce.setChecked(true);
                    UtilSP.put(mContext, "isOpen", true);
                } else {
                    JPushInterface.stopPush(mContext);
                    switchRealAnnounce.setChecked(false);
                    UtilSP.put(mContext, "isOpen", false);
                }
            }
        });
    }

    /**
     * 从数据库中取本地已经存了的数据
     */
    private List<InfoNotifyEntity> getLocalInfoData() {
        // Returns every stored row, with no filter or ordering applied.
        return DBManager.getInstance(mContext).getDaoSession().getInfoNotifyEntityDao().queryBuilder().list();
    }

    /**
     * 把数据存本地数据库
     */
    private void saveInfoData(InfoNotifyEntity infoNotifyEntity) {
        // Inserts one row into the same table that getLocalInfoData reads.
        DBManager.getInstance(mContext).getDaoSession().getInfoNotifyEntityDao().insert(infoNotifyEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 删除指定的已经点击浏览过的通知
     */
    private void deleteOneEntity(int notificationId) {
        // Each stored row whose id equals notificationId is deleted, so duplicates with the same
        // id all go; with an empty table nothing happens.
        if (getLocalInfoData().size() > 0) {
            for (InfoNotifyEntity oneEntity : getLocalInfoData()) {
                if (notificationId == oneEntity.getNotificationId()) {
                    DBManager.getInstance(mContext).getDaoSession().getInfoNotifyEntityDao().delete(oneEntity);
                }
            }
        }
    }

}
