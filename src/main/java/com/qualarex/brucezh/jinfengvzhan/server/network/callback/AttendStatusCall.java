/*
 * Parses a response into a List of EmptyRes objects through JsonManager.jsonToList; the caller
 * gets the list, not a wrapper object.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AttendStatusCall extends Callback<List<EmptyRes>> {

    @Override
    public List<EmptyRes> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // EmptyRes.class tells jsonToList which type to create for each element.
        List<EmptyRes> excellentResponse = JsonManager.jsonToList(result,EmptyRes.class);
        return  excellentResponse;
    }
}
