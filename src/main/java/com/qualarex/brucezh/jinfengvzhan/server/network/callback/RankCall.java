package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

/**
 * 分组排名列表，与 AllRankCall 相同，解析为 RankRes.RankBean 的列表
 */
public abstract class RankCall extends AllRankCall {
}
