/*
 * Wraps a reply whose payload is a single boolean. Data and IsValid are both public and default to
 * false, so an unset instance reads as a failed result. Errors holds message strings, and the
 * sample shows it can list several reasons at once.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class NormalResponse implements Serializable{

    /**
     * Data : false
     * IsValid : false
     * Errors : ["会员ID所属的非常态活动次数不足","服务器错误!"]
     */

    public boolean Data;
    public boolean IsValid;
    private List<String> Errors;

    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> Errors) {
        this.Errors = Errors;
    }
}
