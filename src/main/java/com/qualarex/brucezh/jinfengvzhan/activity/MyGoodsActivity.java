/*
 * Lists the goods the user has collected, fetched by page. onCreate starts the request and then
 * binds an adapter over the still-empty list. When a valid response arrives, initData rebinds with
 * the returned data. The adapter gets a CancelCollectListener, so cancelling a collection reruns
 * the same request and rebuilds the list.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.MyGoodsAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.AppConstant;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.MyGoodsCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.MyGoodsResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyGoodsActivity extends BaseActivity {

	private TextView tvExchangeHis;
	private TextView tvGoodsCollect;
	private ListViewForScrollView lvMyGoodsExchange;
	private ListViewForScrollView lvMyGoodsCollect;

	private List<MyGoodsResponse.DataBean> myGoodsBeanList;
	private MyGoodsAdapter myGoodsAdapter;

	//下拉刷新
	private PtrClassicLayoutCompat ptrClassicFrameLayout;
	/**
	 * pageNum is never changed in this class, so every request asks for page 1 with
	 * AppConstant.pageSize items.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goods);

		init();
		initView();

		// queryCollectedGoodsRequest replaces myGoodsBeanList with a new empty list before it
		// sends the request. The initData call below therefore binds an adapter over that empty
		// list, and the response calls initData again with the real data.
		queryCollectedGoodsRequest();

		initData();
	}

	private void init() {
		setTitle(getString(R.string.title_my_goods));
		CommonUtils.setStatusBarColor(this, R.color.red_bg);
	}

	private void initView() {

		lvMyGoodsExchange = (ListViewForScrollView) findViewById(R.id.lv_my_goods_exchange);
		lvMyGoodsCollect = (ListViewForScrollView) findViewById(R.id.lv_my_goods_collect);
		tvExchangeHis = (TextView) findViewById(R.id.tv_exchange_history);
		tvGoodsCollect = (TextView) findViewById(R.id.tv_goods_collect);

		// The exchange-history heading is hidden from the start. Only the collected-goods list is
		// filled by this activity.
		tvExchangeHis.setVisibility(View.GONE);
	}

	private void initPtrFrameLayout() {

		ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_info);
		CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, this);
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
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
	 * 获取已领取商品
	 */
	private void queryCollectedGoodsRequest() {

		// A fresh list is made on each call, so a refetch after a cancel does not reuse the
		// earlier data.
		myGoodsBeanList = new ArrayList<>();
		LoadDialog.show(mContext);
		action.queryCollectedGoods(pageNum, AppConstant.pageSize, new MyGoodsCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LoadDialog.dismiss(mContext);
				ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
			}

			@Override
			public void onResponse(MyGoodsResponse response, int id) {
				LoadDialog.dismiss(mContext);
				if (response != null) {
					// Only a valid response replaces the data. An empty data list also hides the
					// collected-goods heading.
					if (response.isIsValid()) {
						myGoodsBeanList = response.getData();
						if (myGoodsBeanList != null && myGoodsBeanList.size() == 0) {
							tvGoodsCollect.setVisibility(View.GONE);
						}
						initData();
					}
				}
			}
		});
	}

	private void initData() {

		// A new adapter is built on each call. Its cancel callback leads back to
		// queryCollectedGoodsRequest, which in turn calls this method again with the fresh data.
		myGoodsAdapter = new MyGoodsAdapter(mContext, getAction(), myGoodsBeanList, new CancelCollectListener() {
			@Override
			public void cancel() {
				//取消收藏后刷新列表
				queryCollectedGoodsRequest();
			}
		});
		lvMyGoodsCollect.setAdapter(myGoodsAdapter);
	}

	//取消收藏接口
	public interface CancelCollectListener {
		/**
		 * Called after a collection is cancelled, so the list can be refetched.
		 */
		void cancel();
	}
}
