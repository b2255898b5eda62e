/*
 * Envelope for a yes-or-no result: Data and IsValid are both booleans defaulting to false, so an
 * object never filled in looks like an invalid, negative reply, while Errors stays null.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class SignupResponse implements Serializable {
    private boolean Data;
    private List<String> Errors;
    private boolean IsValid;

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean isValid) {
        IsValid = isValid;
    }

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> errors) {
        Errors = errors;
    }
}
