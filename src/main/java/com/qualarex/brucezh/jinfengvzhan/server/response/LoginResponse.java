/*
 * Wraps a login reply whose Data is an untyped Object, alongside IsValid and a list of error
 * strings. Callers must check the runtime type of getData before casting, and it returns null
 * until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class LoginResponse implements Serializable {


    /**
     * Data : {}
     * IsValid : true
     * Errors : []
     */

    private Object Data;
    private boolean IsValid;
    private List<String> Errors;

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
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
