/*
 * Parses a JSON array into a list of ActiveOrgRes2.DataBean for the subclass's onResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ActiveOrgRes2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 活动组织列表，解析为 ActiveOrgRes2.DataBean 的列表
 */
public abstract class OrganizationCallback2 extends Callback<List<ActiveOrgRes2.DataBean>> {

    /**
     * A missing or empty body yields null rather than an empty list, so handlers must check for
     * null; malformed JSON throws.
     */
    @Override
    public List<ActiveOrgRes2.DataBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, ActiveOrgRes2.DataBean.class);
    }
}
