/*
 * Same body-to-object path as UserInfoCall, but it targets UserInfoResponse and returns the parsed
 * value directly, with the handlers still left to subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UserInfoCallback extends Callback<UserInfoResponse> {
    @Override
    public UserInfoResponse parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result,UserInfoResponse.class);
    }
}
