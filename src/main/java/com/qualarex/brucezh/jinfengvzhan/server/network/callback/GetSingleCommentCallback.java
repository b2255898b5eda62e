/*
 * Decodes a response body into a single ExamCommentsListRes.DataBean, the element type that
 * ExamCommentsListCallback returns as a list.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsListRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class GetSingleCommentCallback extends Callback<ExamCommentsListRes.DataBean> {
    @Override
    public ExamCommentsListRes.DataBean parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // JsonManager is asked for one bean, not a list, so the result is a single comment entry.
        ExamCommentsListRes.DataBean res =
                JsonManager.jsonToBean(result, ExamCommentsListRes.DataBean.class);
        return res;
    }
}
