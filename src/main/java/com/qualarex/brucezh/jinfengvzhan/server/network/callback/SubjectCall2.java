/*
 * Parses the same way as SubjectCall, but each list element is a SubjectRes2.SubjectBean.
 * SubjectRes.SubjectBean only extends that class, so both callbacks fill the same fields and
 * differ only in the element type.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 专题列表（视频/知识），解析为 SubjectRes2.SubjectBean 的列表
 */
public abstract class SubjectCall2 extends Callback<List<SubjectRes2.SubjectBean>> {

    @Override
    public List<SubjectRes2.SubjectBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, SubjectRes2.SubjectBean.class);
    }
}
