/*
 * Envelope holding a single int count as Data with a validity flag and an error list; Data reads 0
 * when never set, the same as a real count of zero.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class SignWeekCountRes implements Serializable {

    private int Data;
    private List<String> Errors;
    /**
     * Public, so it can be read and written without going through isIsValid and setIsValid.
     */
    public boolean IsValid;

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
