package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 我的商品（收藏/兑换），与积分商城返回 IntegralMallResponse 相同
 */
public class MyGoodsResponse extends IntegralMallResponse {
}
