/*
 * Builds a List of NewAnswerBean objects from the response text; unlike most callbacks here, the
 * element type comes from the entity package, not a response class.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.entity.NewAnswerBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AnswerOnlineCall extends Callback<List<NewAnswerBean>> {

    @Override
    public List<NewAnswerBean> parseNetworkResponse(Response response, int id) throws Exception {

        String result = response.body().string();
        List<NewAnswerBean> listData = JsonManager.jsonToList(result, NewAnswerBean.class);
        return listData;
    }
}
