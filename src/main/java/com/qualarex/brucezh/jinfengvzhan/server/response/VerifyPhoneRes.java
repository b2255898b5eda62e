/*
 * Carries a single boolean Result, which reads false until setResult is called.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class VerifyPhoneRes implements Serializable {

    private boolean Result;

    public boolean getResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }
}
