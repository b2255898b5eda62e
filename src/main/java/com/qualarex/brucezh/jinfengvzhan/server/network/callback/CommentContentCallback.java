/*
 * Parses a response into a List of CommentContentResponse objects via jsonToList; the list
 * returned here is what subclasses receive in onResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.CommentContentResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class CommentContentCallback extends Callback<List<CommentContentResponse>> {

    @Override
    public List<CommentContentResponse> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Each element of the parsed JSON is built as a CommentContentResponse.
        List<CommentContentResponse> activeBeen = JsonManager.jsonToList(result,CommentContentResponse.class);
        return  activeBeen;
    }
}
