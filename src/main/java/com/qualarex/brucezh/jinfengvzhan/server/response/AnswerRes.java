/*
 * Holds one boolean Result, false until set, so an unfilled instance reads as negative.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class AnswerRes implements Serializable {

    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
