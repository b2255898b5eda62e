/*
 * Parses the banner reply as one PartyLearnBannerResponse object; the result goes to the
 * subclass's onResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.PartyLearnBannerResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 党业学习轮播图，解析为 PartyLearnBannerResponse
 */
public abstract class PartyLearnBannerCallback extends Callback<PartyLearnBannerResponse> {

    /**
     * Reads the whole body as a string first, so the body stream is spent after this call; an
     * empty body gives null.
     */
    @Override
    public PartyLearnBannerResponse parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, PartyLearnBannerResponse.class);
    }
}
