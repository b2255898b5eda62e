/*
 * One quiz question: its Id, text, options and a CorrectAnswer whose bits name the right options.
 * Each option's AnswerType is one of those bits, so an option is correct when CorrectAnswer &
 * AnswerType is non-zero. For example, CorrectAnswer 5 (binary 101) marks the options typed 1 and
 * 4.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

import java.util.List;

/**
 * 在线答题的一道题目（api/Questions）
 */
public class NewAnswerBean {

    private String Id;
    private String Subject;
    /** 正确答案，按位表示（1、2、4、8） */
    private int CorrectAnswer;
    private List<QuestionOptionsBean> QuestionOptions;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public int getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(int CorrectAnswer) {
        this.CorrectAnswer = CorrectAnswer;
    }

    public List<QuestionOptionsBean> getQuestionOptions() {
        return QuestionOptions;
    }

    public void setQuestionOptions(List<QuestionOptionsBean> QuestionOptions) {
        this.QuestionOptions = QuestionOptions;
    }

    /**
     * 选项：答案类型（1、2、4、8）和内容
     */
    public static class QuestionOptionsBean {

        /**
         * Holds one bit, not an index, so the third option is 4 rather than 3.
         */
        private int AnswerType;
        private String Content;

        public int getAnswerType() {
            return AnswerType;
        }

        public void setAnswerType(int AnswerType) {
            this.AnswerType = AnswerType;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
