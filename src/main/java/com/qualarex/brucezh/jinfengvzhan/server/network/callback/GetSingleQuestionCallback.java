/*
 * Turns a response body into one QuestionRes.DataBean and returns it as the result the library
 * delivers to the subclass.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.QuestionRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class GetSingleQuestionCallback extends Callback<QuestionRes.DataBean> {
    @Override
    public QuestionRes.DataBean parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The parsed bean is returned as is, and none of its fields are checked here.
        QuestionRes.DataBean res = JsonManager.jsonToBean(result, QuestionRes.DataBean.class);
        return res;
    }
}
