/*
 * Holds the uploaded file links as a list of strings, null until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.util.List;

/**
 * 上传文件返回：文件地址列表
 */
public class UploadExamImageRes {

    private List<String> Files;

    public List<String> getFiles() {
        return Files;
    }

    public void setFiles(List<String> Files) {
        this.Files = Files;
    }
}
