/*
 * Shows a pull-to-refresh list of activities that can be narrowed by organization, by activity
 * type or by an attendance sort, each picked from a drop-down popup under one of three header
 * bars. A pull refresh fetches the organization list, which fills the organization popup, and the
 * full activity list; picking a popup row sends the matching filter request. Each successful
 * response stores its result in its own list, installs that list in the adapter and sets one of
 * four mode flags while clearing the other three. onItemClick reads those flags to know which list
 * a tapped row index belongs to. A tap opens the detail screen and records the list code, index
 * and id that getSingleActivity uses to replace that one entry.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.ActivePopAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.AllActiveAdapter2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllActiveCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.OrganizationCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.ActiveOrgRes2;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @description 活动
 */

public class PartyBuildActive extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View divideActiveList;
    private ListView lvAllActive;
    private LinearLayout llActiveBelong;
    private ImageView ivStreetArrows;
    private LinearLayout llActiveCategory;
    private ImageView ivCategoryArrows;
    private LinearLayout llActiveVitality;
    private ImageView ivSortArrows;
    private ListView lvPopWindow;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private PopupWindow popupWindow;
    private RelativeLayout rlPopArrow;
    private TextView tvTitleRight;
    private AllActiveAdapter2 activeAdapter;
    /**
     * True when the next response should replace the current list and rebuild the adapter, false
     * when it should be appended. It is set true by a pull refresh and by a popup row click, and
     * false by the load-more listener.
     */
    private boolean isRefresh = true;
    /**
     * Starts true so that, before any filter response arrives, a row tap is resolved against
     * allActiveList.
     */
    private boolean isAllActive = true;
    /**
     * isAllActive and these three flags are written together by each response handler so that
     * exactly one is true afterwards; onItemClick relies on that to pick a single list.
     */
    private boolean isFilterOrganization;
    private boolean isFilterActive;
    private boolean isFilterAttend;
    private List<ActiveOrgRes2.DataBean> activeOrgList;
    private List<AllActiveResponse2.ActiveBean> filterOrgList; // 组织过滤出来的数据
    private List<AllActiveResponse2.ActiveBean> filterTypeList; // 类型过滤出来的数据
    private List<AllActiveResponse2.ActiveBean> filterAttendList; // 参与排序后的数据
    private List<AllActiveResponse2.ActiveBean> allActiveList; // 全部活动的数据
    private List<String> popBelongList; // 组织的弹出框数据
    private List<String> popCategoryList; // 活动类型的弹出框数据
    private List<String> popVitalityList; // ’活跃度‘的弹出框数据
    private List<String> popBelongListId; // 弹出框所有活动组织名称的id
    private boolean isFirstRefresh = true;
    private String type;
    /**
     * Id of the last tapped activity; getSingleActivity sends it to fetch a fresh copy.
     */
    private String activityId;
    /**
     * Row index of the last tapped activity within the list that flag names.
     */
    private int activityPosition;
    /**
     * Which list the last tap came from: 1 all, 2 organization filter, 3 type filter, 4 attendance
     * sort, as set in onItemClick.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init calls run in this order because initView's scroll listener uses
        // ptrClassicFrameLayout, and initListeners needs the title view and the views looked up in
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_active);
        CommonUtils.setStatusBarColor(this, R.color.status_bar_color);
        initTitle();
        initPopData();
        initList();
        initPtrFrameLayout();
        initView();
        initListeners();
    }

    /***
     * 根据活动Id刷新某一个活动
     */
    private void getSingleActivity() {
        // Fetches one activity by the stored activityId and writes it back at activityPosition in
        // the list that flag selects, then rebuilds the adapter on that list so the row shows the
        // new data.
        action.refreshSingleActivity(activityId, new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                // Takes only the first returned bean as the replacement for the tapped row.
                AllActiveResponse2.ActiveBean activeBean = response.get(0);
                switch (flag) {
                    case 1:
                        allActiveList.set(activityPosition, activeBean);
                        activeAdapter = new AllActiveAdapter2(mContext, allActiveList);
                        lvAllActive.setAdapter(activeAdapter);
                        break;
                    case 2:
                        filterOrgList.set(activityPosition, activeBean);
                        activeAdapter = new AllActiveAdapter2(mContext, filterOrgList);
                        lvAllActive.setAdapter(activeAdapter);
                        break;

                    case 3:
                        filterTypeList.set(activityPosition, activeBean);
                        activeAdapter = new AllActiveAdapter2(mContext, filterTypeList);
                        lvAllActive.setAdapter(activeAdapter);
                        break;

                    case 4:
                        filterAttendList.set(activityPosition, activeBean);
                        activeAdapter = new AllActiveAdapter2(mContext, filterAttendList);
                        lvAllActive.setAdapter(activeAdapter);
                        break;
                }
                // If flag matched none of the four cases, this notifies whatever adapter is
                // currently installed.
                activeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        tvTitleRight = getTvTitleRight();
        // The right title slot starts hidden in the base layout, so it must be made visible before
        // it can take clicks to the "my activities" screen.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("我的活动");
        getTvTitleMiddle().setText("活动");
    }

    private void initList() {
        // Each list starts empty and non-null so the filter handlers and onItemClick can call
        // size, get and addAll before any request has returned.
        allActiveList = new ArrayList<>();
        activeOrgList = new ArrayList<>();
        filterOrgList = new ArrayList<>();
        filterTypeList = new ArrayList<>();
        filterAttendList = new ArrayList<>();
        popBelongListId = new ArrayList<>();
    }

    private void initView() {
        divideActiveList = findViewById(R.id.divide_active_list);
        llActiveBelong = (LinearLayout) findViewById(R.id.ll_active_ascription);
        llActiveCategory = (LinearLayout) findViewById(R.id.ll_active_category);
        llActiveVitality = (LinearLayout) findViewById(R.id.ll_active_vitality);
        ivCategoryArrows = (ImageView) findViewById(R.id.iv_category_arrows);
        ivStreetArrows = (ImageView) findViewById(R.id.iv_street_arrows);
        ivSortArrows = (ImageView) findViewById(R.id.iv_sort_arrows);
        lvAllActive = (ListView) findViewById(R.id.lv_ptr_active);
        lvAllActive.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row is at the top, so a downward
                // drag in the middle of the list scrolls the list instead of starting a refresh.
                if (firstVisibleItem == 0) {
                    ptrClassicFrameLayout.setEnabled(true);
                } else {
                    ptrClassicFrameLayout.setEnabled(false);
                }
            }
        });
    }

    private void initPtrFrameLayout() {
        try {
            ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_active);
            // The automatic load-more trigger is turned off here, and setLoadEnabled also keeps
            // load more turned off after each response.
            ptrClassicFrameLayout.setAutoLoadMoreEnable(false);
            CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        } catch (Exception e) {
            e.getMessage();
        }
        // 刷新
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a 1.5-second delay, both requests are sent and the refresh header is
                // closed at once; the responses arrive later, and the loading dialog covers that
                // wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        // The organization request fills the popup names and ids, and the activity
                        // request resets the list and the mode to the full list.
                        getOrgReq();
                        allActiveReq();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                }, 1500);
            }
        });
        // 加载更多
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Clearing isRefresh makes the next response append rather than replace; this
                // listener sends no request itself and reports completion with false.
                isRefresh = false;
                ptrClassicFrameLayout.loadMoreComplete(false);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes an open filter popup so it does not stay attached while the activity is no longer
        // visible.
        dissmissPop(popupWindow);
        isFirstRefresh = !isFirstRefresh;
    }

    private void initListeners() {
        // All four header views and the list share this activity as their listener; onClick and
        // onItemClick tell the sources apart by view id.
        tvTitleRight.setOnClickListener(this);
        llActiveBelong.setOnClickListener(this);
        llActiveCategory.setOnClickListener(this);
        llActiveVitality.setOnClickListener(this);
        lvAllActive.setOnItemClickListener(this);
    }

    /***
     * 获取所有活动接口
     */
    private void allActiveReq() {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        LoadDialog.show(mContext);
        action.allActive2(new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // A null body leaves the current list and mode unchanged.
                if (response != null) {
                    handleAllActiveRes(response);
                }
            }
        });
    }

    private void handleAllActiveRes(List<AllActiveResponse2.ActiveBean> response) {
        // Switches the screen back to the unfiltered mode, so later row taps index into
        // allActiveList.
        isAllActive = true;
        isFilterActive = false;
        isFilterAttend = false;
        isFilterOrganization = false;
        if (isRefresh) {
            // On refresh the response list itself becomes the backing list, and a new adapter is
            // built on it; on append the existing adapter is only notified, which assumes it is
            // still backed by allActiveList.
            allActiveList = response;
            activeAdapter = new AllActiveAdapter2(mContext, allActiveList);
            lvAllActive.setAdapter(activeAdapter);
            setDivideVisibility(allActiveList);
            setLoadEnabled(allActiveList);
        } else {
            allActiveList.addAll(response);
            activeAdapter.notifyDataSetChanged();
            setDivideVisibility(allActiveList);
            setLoadEnabled(allActiveList);
        }
    }

    /***
     * 组织获取活动接口
     */
    private void filterByOrgReq(String id) {
        LoadDialog.show(mContext);
        // The id comes from popBelongListId at the tapped popup row, matching the organization
        // name shown there.
        action.filterByOrganization2(id, new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    isFilterOrganization = true;
                    isAllActive = false;
                    isFilterActive = false;
                    isFilterAttend = false;
                    // Replace on refresh or append otherwise, as in handleAllActiveRes, but
                    // against filterOrgList and the organization mode.
                    if (isRefresh) {
                        filterOrgList = response;
                        activeAdapter = new AllActiveAdapter2(mContext, filterOrgList);
                        lvAllActive.setAdapter(activeAdapter);
                        setDivideVisibility(filterOrgList);
                        setLoadEnabled(filterOrgList);
                    } else {
                        filterOrgList.addAll(response);
                        activeAdapter.notifyDataSetChanged();
                        setDivideVisibility(filterOrgList);
                        setLoadEnabled(filterOrgList);
                    }
                } else {
                    // A null body empties the adapter currently on screen, while the mode flags
                    // keep their previous values.
                    activeAdapter.clear();
                }
            }
        });
    }

    /***
     * 活动类型获取活动接口
     */
    private void filterByActiveTypeReq(String type) {
        LoadDialog.show(mContext);
        action.filterByActiveType2(type, new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    isFilterActive = true;
                    isAllActive = false;
                    isFilterAttend = false;
                    isFilterOrganization = false;
                    if (isRefresh) {
                        // Popup clicks always set isRefresh, so a type filter normally replaces
                        // filterTypeList; the append branch rebuilds the adapter instead of
                        // notifying it.
                        filterTypeList = response;
                        activeAdapter = new AllActiveAdapter2(mContext, filterTypeList);
                        lvAllActive.setAdapter(activeAdapter);
                        setDivideVisibility(filterTypeList);
                        setLoadEnabled(filterTypeList);
                    } else {
                        filterTypeList.addAll(response);
                        activeAdapter = new AllActiveAdapter2(mContext, filterTypeList);
                        lvAllActive.setAdapter(activeAdapter);
                        setDivideVisibility(filterTypeList);
                        setLoadEnabled(filterTypeList);
                    }
                } else {
                    activeAdapter.clear();
                }
            }
        });
    }

    /***
     * 参与排序获取活动接口
     */
    private void filterByAttendReq(int orderBy) {
        LoadDialog.show(mContext);
        // orderBy is the popup row index, 0 or 1, from the vitality popup.
        action.filterByActiveAttend2(orderBy, new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    // Unlike the other two filters, a null body here leaves both the list and the
                    // adapter untouched.
                    isFilterAttend = true;
                    isAllActive = false;
                    isFilterActive = false;
                    isFilterOrganization = false;
                    if (isRefresh) {
                        filterAttendList = response;
                        activeAdapter = new AllActiveAdapter2(mContext, filterAttendList);
                        lvAllActive.setAdapter(activeAdapter);
                        setDivideVisibility(filterAttendList);
                        setLoadEnabled(filterAttendList);
                    } else {
                        filterAttendList.addAll(response);
                        activeAdapter.notifyDataSetChanged();
                        setDivideVisibility(filterAttendList);
                        setLoadEnabled(filterAttendList);
                    }
                }
            }
        });
    }

    /***
     * 初始化pop弹出框数据
     */
    private void initPopData() {
        // The category and vitality choices are fixed here; the organization choices stay empty
        // until getOrgReq succeeds, and until then onClick does not open that popup.
        popBelongList = new ArrayList<>();
        popCategoryList = new ArrayList<>();
        popVitalityList = new ArrayList<>();
        // The category labels must stay identical to the strings compared in the popup click
        // handler, which maps them to request types.
        popCategoryList.add("全部");
        popCategoryList.add("组织生活");
        popCategoryList.add("志愿服务");
        popVitalityList.add("活动热度");
        popVitalityList.add("活动时间");
    }

    /***
     * 获取组织列表的接口
     */
    private void getOrgReq() {
        LoadDialog.show(mContext);
        action.queryActiveOrganization2(new OrganizationCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<ActiveOrgRes2.DataBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    // The received list is kept whole; only name and id are copied into the popup
                    // lists.
                    activeOrgList = response;
                    // Clearing before refilling stops a second refresh from doubling the names.
                    if (popBelongList != null && popBelongList.size() > 0) {
                        popBelongList.clear();
                    }
                    // 名称与id需保持一一对应
                    popBelongListId.clear();
                    // Name i and id i come from the same bean, so popup row i always maps to the
                    // id of the organization shown in it.
                    if (activeOrgList != null && activeOrgList.size() > 0) {
                        for (int i = 0; i < activeOrgList.size(); i++) {
                            popBelongList.add(activeOrgList.get(i).getShortName());
                            popBelongListId.add(activeOrgList.get(i).getId());
                        }
                    }
                }
            }
        });
    }


    /***
     * pop的初始化
     */
    private void initPopWindow(final View v, final List<String> contentList) {

        // 一个pop布局View
        View popWindowView = LayoutInflater.from(mContext).inflate(R.layout.pop_list, null);
        // 滑动箭头
        rlPopArrow = (RelativeLayout) popWindowView.findViewById(R.id.rl_pop_arrow);
        // A new popup and a new list view are built on every header click; rlPopArrow and
        // lvPopWindow are reassigned, so later listeners see the latest popup.
        lvPopWindow = (ListView) popWindowView.findViewById(R.id.lv_pop);
        // 1、创建PopupWindow
        popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2、设置内容View
        popupWindow.setContentView(popWindowView);
        // 3、设置适配器
        lvPopWindow.setAdapter(new ActivePopAdapter(mContext, R.layout.pop_item_active, contentList));
        // Called after the adapter is set because it measures rows taken from that adapter, and
        // after rlPopArrow is assigned because it also sizes and shows that arrow.
        setListViewHeightBasedOnChildren(lvPopWindow);
        // 4、设置pop关闭监听，用于还原箭头图标
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The header view v, captured from the click, decides which arrow returns to the
                // down icon when this popup closes.
                switch (v.getId()) {
                    case R.id.ll_active_ascription:

                        ivStreetArrows.setImageResource(R.mipmap.arrow_down);
                        break;
                    case R.id.ll_active_category:

                        ivCategoryArrows.setImageResource(R.mipmap.arrow_down);
                        break;
                    case R.id.ll_active_vitality:

                        ivSortArrows.setImageResource(R.mipmap.arrow_down);
                        break;
                }
            }
        });
        // 5、设置pop
        popupWindow.setTouchable(true);
        // With outside touches enabled and a non-null background drawable, a tap outside the popup
        // dismisses it, which also fires the dismiss listener above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        // 6、展开pop
        switch (v.getId()) {
            case R.id.ll_active_ascription:
                // The horizontal offset differs by header, 12, 0 or -12 pixels, so the popup is
                // shifted to the right under the left header and to the left under the right one.
                popupWindow.showAsDropDown(v, 12, 0);
                break;
            case R.id.ll_active_category:
                popupWindow.showAsDropDown(v, 0, 0);
                break;
            case R.id.ll_active_vitality:
                popupWindow.showAsDropDown(v, -12, 0);
                break;
        }
        // 7、pop listView的点击事件
        lvPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any filter choice replaces the current list rather than appending to it.
                isRefresh = true;
                switch (v.getId()) {
                    case R.id.ll_active_ascription:
                        // Row position indexes popBelongListId, which getOrgReq filled in step
                        // with the names shown in this popup.
                        String num = popBelongListId.get(position);
                        filterByOrgReq(num);
                        break;

                    case R.id.ll_active_category:

                        // Labels are matched by text, not by position; "全部" reloads the unfiltered
                        // list instead of sending a type filter.
                        if ("组织生活".equals(contentList.get(position))) {
                            type = "4";
                            filterByActiveTypeReq(type);
                        } else if ("志愿服务".equals(contentList.get(position))) {
                            type = "5";
                            filterByActiveTypeReq(type);
                        } else if ("全部".equals(contentList.get(position))) {
                            allActiveReq();
                        }

                        break;
                    case R.id.ll_active_vitality:
                        // Only rows 0 and 1 exist in the vitality popup, and each one passes its
                        // own index as the sort order.
                        if (position == 0) {
                            filterByAttendReq(position);
                        }
                        if (position == 1) {
                            filterByAttendReq(position);
                        }
                        break;
                }
                // The popup is closed after the request is sent, and the dismiss listener restores
                // the header arrow.
                dissmissPop(popupWindow);
            }
        });
        // 8、pop的滚动监听
        lvPopWindow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scroll hint is used only for lists of five or more rows, the same limit at
                // which setListViewHeightBasedOnChildren caps the visible height; it hides while
                // the user drags or flings and reappears when scrolling stops.
                if (lvPopWindow.getAdapter().getCount() >= 5) {
                    if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        rlPopArrow.setVisibility(View.GONE);
                    } else {
                        rlPopArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlPopArrow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /***
     * @param listView 设置pop高度的
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            // The popup list grows to at most five rows; longer lists scroll, and the arrow hint
            // is shown. For example, 8 items of 40 px with a 1 px divider gives 5 × 40 + 4 × 1 =
            // 204 px, because the divider term counts only the rows shown.
            if (listAdapter.getCount() >= 5) {
                rlPopArrow.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) { // 最多统计前5项
                    View listItem = listAdapter.getView(i, null, listView);
                    // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 for both axes, so
                    // each row reports its natural height.
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }
            } else {
                rlPopArrow.setVisibility(View.GONE);
                for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                    View listItem = listAdapter.getView(i, null, listView);
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }
            }

            // The caller must pass a list with at least one row; onClick only opens a popup for a
            // non-empty list, and the single-row measure below reads row 0.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = totalHeight + (listView.getDividerHeight() * (Math.min(listAdapter.getCount(), 5) - 1));
            listView.setLayoutParams(params);


            // Row 0 is measured again so the arrow overlay can be exactly one row tall.
            View listItem = lvPopWindow.getAdapter().getView(0, null, lvPopWindow);
            listItem.measure(0, 0); // 计算子项View 的宽高
            int oneItemHeight = listItem.getMeasuredHeight(); // 单个子项的高度
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, oneItemHeight);
            // Bottom gravity in the popup's FrameLayout places the arrow over the last visible
            // row, where it shows that more rows lie below.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, 0, 0);
            rlPopArrow.setLayoutParams(layoutParams);
        }
    }


    private void dissmissPop(PopupWindow popupWindow) {
        // Null-safe so onStop can call it before any popup has been created.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_right:
                startActivity(new Intent(mContext, MyActiveActivity.class));
                break;

            // Each header opens its popup only when there are entries, then switches its arrow to
            // the open icon; the popup's dismiss listener later sets it back.
            case R.id.ll_active_category:
                if (popCategoryList != null && popCategoryList.size() > 0) {
                    initPopWindow(v, popCategoryList);
                    ivCategoryArrows.setImageResource(R.mipmap.bule_arrows);
                }
                break;
            case R.id.ll_active_ascription:
                // The organization popup stays closed until a refresh has loaded at least one
                // organization.
                if (popBelongList != null && popBelongList.size() > 0) {
                    initPopWindow(v, popBelongList);
                    ivStreetArrows.setImageResource(R.mipmap.bule_arrows);
                }
                break;
            case R.id.ll_active_vitality:
                if (popVitalityList != null && popVitalityList.size() > 0) {
                    initPopWindow(v, popVitalityList);
                    ivSortArrows.setImageResource(R.mipmap.bule_arrows);
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mode flags are exclusive, so only one branch runs; position indexes the list that is
        // currently installed in the adapter.
        if (isAllActive) {
            activityId = allActiveList.get(position).getId();
            // The detail screen is started before the position and flag are recorded; both are
            // stored for getSingleActivity to refresh this row afterwards.
            setActiveData(activityId);
            activityPosition = position;
            flag = 1;
        }
        if (isFilterOrganization) {
            activityId = filterOrgList.get(position).getId();
            setActiveData(activityId);
            activityPosition = position;
            flag = 2;
        }
        if (isFilterActive) {
            activityId = filterTypeList.get(position).getId();
            setActiveData(activityId);
            activityPosition = position;
            flag = 3;
        }
        if (isFilterAttend) {
            activityId = filterAttendList.get(position).getId();
            setActiveData(activityId);
            activityPosition = position;
            flag = 4;
        }
    }

    /**
     * 根据活动Id跳转
     *
     * @param activityId
     */
    private void setActiveData(String activityId) {
        Intent activeDetail = new Intent(mContext, ActiveDetailActivity.class);
        // An empty or null id skips the launch, so no detail screen opens for a bean without an
        // id.
        if (!TextUtils.isEmpty(activityId)) {
            activeDetail.putExtra("ActivityId", activityId);
            startActivity(activeDetail);
        }
    }

    private void setDivideVisibility(List<AllActiveResponse2.ActiveBean> allActiveList) {
        // The divider under the header is shown only while the list has rows; a null list leaves
        // its visibility as it was.
        if (allActiveList != null) {
            if (allActiveList.size() > 0) {
                divideActiveList.setVisibility(View.VISIBLE);
            } else {
                divideActiveList.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 判断加载是否可用
     */
    private void setLoadEnabled(List<AllActiveResponse2.ActiveBean> allActiveList) {
        // For any non-null list, both branches pass false to setLoadMoreEnable, whether the list
        // holds 10 or more rows or fewer; a null list leaves the setting unchanged.
        if (allActiveList != null) {
            if (allActiveList.size() >= 10) {
                ptrClassicFrameLayout.setLoadMoreEnable(false);
            } else {
                ptrClassicFrameLayout.setLoadMoreEnable(false);
            }
        }
    }
}
