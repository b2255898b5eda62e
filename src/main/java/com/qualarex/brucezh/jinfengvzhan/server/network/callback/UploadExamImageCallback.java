/*
 * Parses the upload reply into an UploadExamImageRes, whose Files list carries the returned file
 * links. It uses jsonToBean rather than jsonToList, so the list sits in the object's Files field
 * instead of being the whole result.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.UploadExamImageRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 上传文件后的返回，解析为 UploadExamImageRes
 */
public abstract class UploadExamImageCallback extends Callback<UploadExamImageRes> {

    @Override
    public UploadExamImageRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, UploadExamImageRes.class);
    }
}
