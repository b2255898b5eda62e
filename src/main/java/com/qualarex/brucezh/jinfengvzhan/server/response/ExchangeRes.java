/*
 * Wraps a list of ExchangeBean items. ExchangeBean declares no fields, so each item carries no
 * data, and listData is null until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class ExchangeRes implements Serializable {

    private List<ExchangeBean> listData;

    public List<ExchangeBean> getListData() {
        return listData;
    }

    public void setListData(List<ExchangeBean> listData) {
        this.listData = listData;
    }

    /**
     * An empty Serializable type: instances exist but hold no fields.
     */
    public static class ExchangeBean implements Serializable {
    }
}
