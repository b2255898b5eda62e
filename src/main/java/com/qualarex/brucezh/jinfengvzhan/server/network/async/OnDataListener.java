/*
 * Each method takes the same requestCode, so one listener can serve several requests and tell
 * their results apart by that code.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.async;

import com.qualarex.brucezh.jinfengvzhan.server.network.http.HttpException;

public interface OnDataListener {

    // 通过doInBackground方法在子线程中进行网络请求
    Object doInBackground(int requestCode, String id) throws HttpException;

    // 通过onSuccess方法将请求结果返回
    void onSuccess(int requestCode, Object result);

    // 通过onFailure方法进行错误处理
    void onFailure(int requestCode, int state, Object result);
}
