/*
 * Parses the body text with JsonManager.jsonToList into a List of isSignUpResponse.ActiveBean, the
 * nested element type, rather than into one whole isSignUpResponse object.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.isSignUpResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class isSignUpCallback extends Callback<List<isSignUpResponse.ActiveBean>> {
    @Override
    public List<isSignUpResponse.ActiveBean> parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed here and can't be read a second time.
        String result = response.body().string();
        List<isSignUpResponse.ActiveBean> listData = JsonManager.jsonToList(result,isSignUpResponse.ActiveBean.class);
        return listData;
    }
}
