/*
 * Links one answered question, a QuestionBean based on NewAnswerBean, to the chosen answer code.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import com.qualarex.brucezh.jinfengvzhan.entity.NewAnswerBean;

/**
 * 答题记录：所选答案和题目
 */
public class NewAnswerRecordRes {

    /**
     * An int code; this class defines no mapping from its values to answer options.
     */
    private int AnswerType;
    private QuestionBean Question;

    public int getAnswerType() {
        return AnswerType;
    }

    public void setAnswerType(int AnswerType) {
        this.AnswerType = AnswerType;
    }

    public QuestionBean getQuestion() {
        return Question;
    }

    public void setQuestion(QuestionBean Question) {
        this.Question = Question;
    }

    /**
     * 题目，与 NewAnswerBean 相同
     */
    public static class QuestionBean extends NewAnswerBean {
    }
}
