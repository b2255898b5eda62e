/*
 * Envelope for a boolean result with a validity flag and an error list, all stored as given.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class UploadResponse implements Serializable {
    /**
     * IsValid and Data are public and can be set directly; isValid and setValid read and write the
     * same field under the property name valid.
     */
    public boolean IsValid;
    public boolean Data;
    private List<String> Errors;

    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    public boolean getData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> errors) {
        Errors = errors;
    }

}
