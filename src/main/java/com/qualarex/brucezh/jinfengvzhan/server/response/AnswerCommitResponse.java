/*
 * Holds one boolean from an answer submission, read through getIsValid rather than the usual
 * isIsValid form.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 提交答案返回
 */
public class AnswerCommitResponse {

    private boolean IsValid;

    public boolean getIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }
}
