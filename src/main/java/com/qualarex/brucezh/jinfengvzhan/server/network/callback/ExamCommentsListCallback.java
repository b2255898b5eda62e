/*
 * Reads an HTTP response body and converts its JSON into a list of exam comment entries for the
 * subclass's response handler.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsListRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class ExamCommentsListCallback extends Callback<List<ExamCommentsListRes.DataBean>> {
    @Override
    public List<ExamCommentsListRes.DataBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The element class is passed explicitly so JsonManager knows to build DataBean items from
        // the text.
        List<ExamCommentsListRes.DataBean> res =
                JsonManager.jsonToList(result, ExamCommentsListRes.DataBean.class);
        return res;
    }
}
