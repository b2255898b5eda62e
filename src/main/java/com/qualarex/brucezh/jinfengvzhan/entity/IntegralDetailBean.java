package com.qualarex.brucezh.jinfengvzhan.entity;

import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralDetailRes;

/**
 * 积分明细的一项，与 IntegralDetailRes.IntegralScoreBean 相同
 */
public class IntegralDetailBean extends IntegralDetailRes.IntegralScoreBean {
}
