/*
 * Maps the response to a ChangePhoneResponse2, a different result type from the
 * LoginRegisterResponse of ChangePhoneCallback; the jsonToBean result is returned directly.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ChangePhoneResponse2;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ChangePhoneCallback2 extends Callback<ChangePhoneResponse2> {


    @Override
    public ChangePhoneResponse2 parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        return JsonManager.jsonToBean(result,ChangePhoneResponse2.class);
    }
}
