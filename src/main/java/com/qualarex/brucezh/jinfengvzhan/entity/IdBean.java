/*
 * A serializable holder for one quiz id string, which is null until it is set.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

import java.io.Serializable;

public class IdBean implements Serializable {

    private String QuizId;

    public String getQuizId() {
        return QuizId;
    }

    public void setQuizId(String QuizId) {
        this.QuizId = QuizId;
    }
}
