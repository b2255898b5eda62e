/*
 * Carries the extra fields of a push message, namely a target module, a record Id and a type, as
 * three strings with plain getters and setters and no checks.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

/**
 * 推送附加字段：跳转的模块、记录 Id 和类型
 */
public class JpushBean {

    private String Id;
    private String Model;
    private String Type;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
