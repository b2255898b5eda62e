/*
 * Pairs one boolean result with a validity flag and an error list. All three are set
 * independently, and nothing here ties them together.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class GoodsCollectResponse implements Serializable {

    private boolean Data;
    /**
     * Public, so code can write it directly or through setIsValid.
     */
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
