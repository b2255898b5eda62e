/*
 * Converts a response into a List of ContentRes objects; reading or parsing errors are thrown from
 * parseNetworkResponse rather than handled here.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ContentRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class ContentCall extends Callback<List<ContentRes>> {

    @Override
    public List<ContentRes> parseNetworkResponse(Response response, int id) throws Exception {

        String result = response.body().string();
        // The element class ContentRes drives the conversion.
        List<ContentRes> list = JsonManager.jsonToList(result, ContentRes.class);
        return list;
    }
}
