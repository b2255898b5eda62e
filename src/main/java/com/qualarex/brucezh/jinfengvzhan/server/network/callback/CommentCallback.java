/*
 * Maps a response body to a single CommentBean from the entity package and returns it straight
 * from jsonToBean to the okhttputils library.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.entity.CommentBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CommentCallback extends Callback<CommentBean> {

    @Override
    public CommentBean parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        return JsonManager.jsonToBean(result, CommentBean.class);
    }
}
