package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

/**
 * 设为最佳答案的返回，与 ListEmptyCall 相同，解析为 EmptyRes
 */
public abstract class SetBestCallback extends ListEmptyCall {
}
