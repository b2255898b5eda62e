/*
 * Converts the response body into a VerifyPhoneRes with UtilGson.GsonToBean, not the JsonManager
 * helper that the other callbacks use.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.response.VerifyPhoneRes;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilGson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class VerifyPhoneCall extends Callback<VerifyPhoneRes> {

    @Override
    public VerifyPhoneRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //gson转为指定对象
        VerifyPhoneRes verifyPhoneRes= UtilGson.GsonToBean(result,VerifyPhoneRes.class);
        return verifyPhoneRes;
    }
}
