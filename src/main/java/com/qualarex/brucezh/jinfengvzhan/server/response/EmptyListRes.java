/*
 * Wraps a list of field-less EmptyBean items, so only the list's size carries information;
 * listDData is null until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class EmptyListRes implements Serializable {
    private List<EmptyBean> listDData;

    public List<EmptyBean> getListDData() {
        return listDData;
    }

    public void setListDData(List<EmptyBean> listDData) {
        this.listDData = listDData;
    }

    public static class EmptyBean implements Serializable{

    }
}
