/*
 * Holds a single string field, Name, with a getter and setter.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 每日寄语
 */
public class ContentRes {

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
