/*
 * Groups the three values an upload needs, the owning record's Id, a file type code and the owning
 * module, set once in the constructor and read only through getters.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

/**
 * 文件上传参数：所属记录 Id、文件类型（0 图片，3 语音）、所属模块
 */
public class UploadBean {

    private String Id;
    private String FileType;
    private String Model;

    public UploadBean(String id, String fileType, String model) {
        this.Id = id;
        this.FileType = fileType;
        this.Model = model;
    }

    public String getId() {
        return Id;
    }

    public String getFileType() {
        return FileType;
    }

    public String getModel() {
        return Model;
    }
}
