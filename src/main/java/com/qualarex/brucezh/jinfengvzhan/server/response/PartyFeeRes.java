/*
 * Wraps the reply to a fee submission: an int Data result, IsValid and error strings. Data
 * defaults to 0, the same value shown in the sample, so an unset field cannot be told apart from a
 * returned 0.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 党费提交结果
 */

public class PartyFeeRes implements Serializable {

    /**
     * Data : 0
     * IsValid : true
     * Errors : []
     */

    private int Data;
    private boolean IsValid;
    private List<String> Errors;

    public int getData() {
        return Data;
    }

    public void setData(int Data) {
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
