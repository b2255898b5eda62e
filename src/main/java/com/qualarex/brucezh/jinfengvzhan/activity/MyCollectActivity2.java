/*
 * Shows the user's collected items in three collapsible sections on one screen. dataRequest
 * fetches the whole collection behind a loading dialog. handleData splits it by tutorial type into
 * three lists, and showListData binds each list to its own ListView and hides any section that is
 * empty. Tapping a section header toggles that list open or shut, and tapping a row opens
 * ActivitySubjectInfo with that item. A "RefreshCollect" broadcast reruns the fetch for as long as
 * the activity is alive.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.CollectItemAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.CollectVideoAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CollectCall2;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCollectActivity2 extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the latest response. The three listData lists are the per-section subsets, and they
	 * are the same objects that the adapters and the row-click handlers read.
	 */
	private List<CollectRes2.CollectBean> listCollect = new ArrayList<>();
	private List<CollectRes2.CollectBean> listData1 = new ArrayList<>();
	private List<CollectRes2.CollectBean> listData2 = new ArrayList<>();
	private List<CollectRes2.CollectBean> listData3 = new ArrayList<>();

	private ListViewForScrollView lvPolicy;
	private ListViewForScrollView lvKnowledge;
	private ListViewForScrollView lvVideo;
	private CollectItemAdapter collectPolicyAdapter;
	private CollectItemAdapter collectKnowledgeAdapter;
	private CollectVideoAdapter collectVideoAdapter;

	private LinearLayout llPolicy;
	private LinearLayout llKnowledge;
	private LinearLayout llVideo;

	private View infoLine;
	private View publicityLine;
	private View articlesLine;

	private ImageView ivPolicy;
	private ImageView ivKnowledge;
	private ImageView ivVideo;

	private View infoTopLine;
	private View infoBottomLine;
	private View publicityTopLine;
	private View publicityBottomLine;
	private View articleTopLine;
	private View articleBottomLine;

	/**
	 * Each flag records whether its section is expanded. They start false (collapsed), onClick
	 * flips them, and showListData forces a flag back to false when its section turns out empty.
	 */
	private boolean collectPolicyArrow;
	private boolean collectKnowledgeArrow;
	private boolean collectVideoArrow;

	/**
	 * Static handle to the live instance. init sets it, and onDestroy clears it only if it still
	 * points at this instance.
	 */
	public static MyCollectActivity2 myColl;
	private BroadcastReceiver refreshBroadcast;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_collect);

		// Views must be found before initListeners attaches handlers to them. The first request is
		// made after that, so its results land in lists that are already wired.
		init();
		initView();
		initListeners();
		dataRequest();

		//刷新数据广播变化
		handleRefresh();
	}

	private void init() {
		myColl = this;
		CommonUtils.setStatusBarColor(this, R.color.red_bg);

		setTitle(getString(R.string.title_info_collect));
	}

	private void initView() {

		llPolicy = (LinearLayout) findViewById(R.id.ll_collect_info);
		llKnowledge = (LinearLayout) findViewById(R.id.ll_collect_publicity);
		llVideo = (LinearLayout) findViewById(R.id.ll_collect_articles);
		lvPolicy = (ListViewForScrollView) findViewById(R.id.lv_collect_info);
		lvKnowledge = (ListViewForScrollView) findViewById(R.id.lv_collect_publicity);
		lvVideo = (ListViewForScrollView) findViewById(R.id.lv_collect_articles);
		ivPolicy = (ImageView) findViewById(R.id.iv_collect_info);
		ivKnowledge = (ImageView) findViewById(R.id.iv_collect_publicity);
		ivVideo = (ImageView) findViewById(R.id.iv_collect_articles);

		infoLine = findViewById(R.id.divide_info_list_top);
		publicityLine = findViewById(R.id.divide_publicity_list_top);
		articlesLine = findViewById(R.id.divide_article_list_top);

		infoTopLine = findViewById(R.id.divide_info_top);
		infoBottomLine = findViewById(R.id.divide_info_bottom);
		publicityTopLine = findViewById(R.id.divide_publicity_top);
		publicityBottomLine = findViewById(R.id.divide_publicity_bottom);
		articleTopLine = findViewById(R.id.divide_article_top);
		articleBottomLine = findViewById(R.id.divide_article_bottom);


	}


	private void initListeners() {

		llPolicy.setOnClickListener(this);
		llKnowledge.setOnClickListener(this);
		llVideo.setOnClickListener(this);

		// position indexes listData1 directly. This holds because lvPolicy's adapter is built over
		// listData1 itself, so rows and entries match one to one. The other two lists follow the
		// same pairing.
		lvPolicy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
				intent.putExtra("collectInfo", (Serializable) listData1.get(position));
				startActivity(intent);
			}
		});
		lvKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
				intent.putExtra("collectInfo", (Serializable) listData2.get(position));
				startActivity(intent);
			}
		});
		lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ActivitySubjectInfo.class);
				intent.putExtra("collectInfo", (Serializable) listData3.get(position));
				startActivity(intent);
			}
		});

	}

	@Override
	public void onLeftClick(View v) {
		super.onLeftClick(v);
	}

	private void handleRefresh() {

		// Any broadcast with the "RefreshCollect" action triggers a full refetch through
		// dataRequest. The receiver is registered once here and unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter("RefreshCollect");
		refreshBroadcast = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dataRequest();
			}
		};
		registerReceiver(refreshBroadcast, intentFilter);
	}

	/**
	 * 收藏列表数据请求
	 */
	private void dataRequest() {
		// The dialog is dismissed in both callbacks. On error only a toast with the exception
		// message is shown, and the lists keep their previous contents.
		LoadDialog.show(mContext);
		action.getMyCollect(new CollectCall2() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LoadDialog.dismiss(mContext);
				ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
			}

			@Override
			public void onResponse(List<CollectRes2.CollectBean> response, int id) {
				LoadDialog.dismiss(mContext);
				// A null response changes nothing, so the sections already on screen stay as they
				// were.
				if (response != null) {
					handleData(response);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each header tap toggles its section. When expanded, the arrow turns down and the list
		// and its divider are hidden; otherwise the arrow turns up and both are shown. For
		// example, the first tap on the info header, with collectPolicyArrow false, shows lvPolicy
		// and sets the flag true.
		switch (v.getId()) {
			case R.id.ll_collect_info:
				if (collectPolicyArrow) {
					ivPolicy.setBackgroundResource(R.mipmap.collect_arrow_down);
					collectPolicyArrow = false;
					lvPolicy.setVisibility(View.GONE);
					infoLine.setVisibility(View.GONE);
				} else {
					ivPolicy.setBackgroundResource(R.mipmap.collect_arrow_up);
					collectPolicyArrow = true;
					lvPolicy.setVisibility(View.VISIBLE);
					infoLine.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ll_collect_publicity:
				if (collectKnowledgeArrow) {
					ivKnowledge.setBackgroundResource(R.mipmap.collect_arrow_down);
					collectKnowledgeArrow = false;
					lvKnowledge.setVisibility(View.GONE);
					publicityLine.setVisibility(View.GONE);
				} else {
					ivKnowledge.setBackgroundResource(R.mipmap.collect_arrow_up);
					collectKnowledgeArrow = true;
					lvKnowledge.setVisibility(View.VISIBLE);
					publicityLine.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ll_collect_articles:
				if (collectVideoArrow) {
					ivVideo.setBackgroundResource(R.mipmap.collect_arrow_down);
					collectVideoArrow = false;
					lvVideo.setVisibility(View.GONE);
					articlesLine.setVisibility(View.GONE);
				} else {
					ivVideo.setBackgroundResource(R.mipmap.collect_arrow_up);
					collectVideoArrow = true;
					lvVideo.setVisibility(View.VISIBLE);
					articlesLine.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	private void handleData(List<CollectRes2.CollectBean> response) {

		// The per-section lists are emptied first, so a refresh replaces the rows instead of
		// appending to them.
		listData1.clear();
		listData2.clear();
		listData3.clear();
		// This empties the list kept from the previous call (at first the initial empty list)
		// before the field is pointed at the new response.
		listCollect.clear();

		listCollect = response;

		// Items are sorted by tutorial typeId: 0 goes to policy, 1 to knowledge and 2 to video.
		// Items with a null tutorial or any other type are dropped. For example, types 0, 0, 2,
		// null, 3 give listData1 two items and listData3 one item, and leave listData2 empty, so
		// its section is hidden.
		for (int n = 0; n < listCollect.size(); n++) {
			if (listCollect.get(n).getTutorial() != null) {
				int type = listCollect.get(n).getTutorial().getTypeId();
				if (type == 0) {
					listData1.add(listCollect.get(n));
				} else if (type == 1) {
					listData2.add(listCollect.get(n));
				} else if (type == 2) {
					listData3.add(listCollect.get(n));
				}
			}
		}
		//列表填充
		showListData();
	}

	/**
	 * A section's header and its top and bottom dividers appear only when its list has items. An
	 * empty section also hides its list and is reset to collapsed. Otherwise the list's visibility
	 * is left to the arrow state, and a new adapter is set on each call.
	 */
	private void showListData() {
		if (listData1.size() > 0) {
			llPolicy.setVisibility(View.VISIBLE);
			infoTopLine.setVisibility(View.VISIBLE);
			infoBottomLine.setVisibility(View.VISIBLE);
			collectPolicyAdapter = new CollectItemAdapter(mContext, listData1);
			lvPolicy.setAdapter(collectPolicyAdapter);
		} else {
			llPolicy.setVisibility(View.GONE);
			infoTopLine.setVisibility(View.GONE);
			infoBottomLine.setVisibility(View.GONE);
			lvPolicy.setVisibility(View.GONE);
			infoLine.setVisibility(View.GONE);
			ivPolicy.setBackgroundResource(R.mipmap.collect_arrow_down);
			collectPolicyArrow = false;
		}

		if (listData2.size() > 0) {
			llKnowledge.setVisibility(View.VISIBLE);
			publicityTopLine.setVisibility(View.VISIBLE);
			publicityBottomLine.setVisibility(View.VISIBLE);
			collectKnowledgeAdapter = new CollectItemAdapter(mContext, listData2);
			lvKnowledge.setAdapter(collectKnowledgeAdapter);
		} else {
			llKnowledge.setVisibility(View.GONE);
			publicityTopLine.setVisibility(View.GONE);
			publicityBottomLine.setVisibility(View.GONE);
			lvKnowledge.setVisibility(View.GONE);
			publicityLine.setVisibility(View.GONE);
			ivKnowledge.setBackgroundResource(R.mipmap.collect_arrow_down);
			collectKnowledgeArrow = false;
		}

		// The video section uses CollectVideoAdapter, while the other two sections use
		// CollectItemAdapter.
		if (listData3.size() > 0) {
			llVideo.setVisibility(View.VISIBLE);
			articleTopLine.setVisibility(View.VISIBLE);
			articleBottomLine.setVisibility(View.VISIBLE);
			collectVideoAdapter = new CollectVideoAdapter(mContext, listData3);
			lvVideo.setAdapter(collectVideoAdapter);
		} else {
			llVideo.setVisibility(View.GONE);
			lvVideo.setVisibility(View.GONE);
			articlesLine.setVisibility(View.GONE);
			ivVideo.setBackgroundResource(R.mipmap.collect_arrow_down);
			collectVideoArrow = false;
			articleTopLine.setVisibility(View.GONE);
			articleBottomLine.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in handleRefresh, so broadcasts stop reaching the destroyed
		// activity.
		unregisterReceiver(refreshBroadcast);
		// The check keeps a newer instance's reference from being wiped when an older instance is
		// destroyed later.
		if (myColl == this) {
			myColl = null;
		}
	}
}
