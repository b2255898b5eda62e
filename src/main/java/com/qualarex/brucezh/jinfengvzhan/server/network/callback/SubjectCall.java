/*
 * Turns an HTTP response body into a list of SubjectRes.SubjectBean, which the request code
 * receives as the Callback result. Subclasses still supply the remaining abstract Callback
 * methods.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 专题列表，解析为 SubjectRes.SubjectBean 的列表
 */
public abstract class SubjectCall extends Callback<List<SubjectRes.SubjectBean>> {

    /**
     * string() reads the whole body into memory, and a body can be read this way only once.
     */
    @Override
    public List<SubjectRes.SubjectBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, SubjectRes.SubjectBean.class);
    }
}
