/*
 * A serializable holder for two ints, CorrectAnswer and AnswerType, with a getter and setter for
 * each; both stay 0 until they are set.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

import java.io.Serializable;

public class CorrectTypeBean implements Serializable {

    /**
     * CorrectAnswer : 0
     * AnswerType : 0
     */

    private int CorrectAnswer;
    private int AnswerType;

    public int getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(int CorrectAnswer) {
        this.CorrectAnswer = CorrectAnswer;
    }

    public int getAnswerType() {
        return AnswerType;
    }

    public void setAnswerType(int AnswerType) {
        this.AnswerType = AnswerType;
    }
}
