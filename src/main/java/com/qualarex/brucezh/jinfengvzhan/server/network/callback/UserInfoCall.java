/*
 * Reads the response body as text and passes it to JsonManager.jsonToBean to build a UserInfoRes;
 * subclasses keep the abstract response handlers.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UserInfoCall extends Callback<UserInfoRes> {
    @Override
    public UserInfoRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        UserInfoRes userInfoResponse= JsonManager.jsonToBean(result,UserInfoRes.class);
        return userInfoResponse;
    }
}
