/*
 * The outer class holds no fields; a quiz AnswerBean has an Id, a name and a list of
 * QuestionInQuizsBean entries, each wrapping one QuestionBean based on NewAnswerBean.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import com.qualarex.brucezh.jinfengvzhan.entity.NewAnswerBean;

import java.util.List;

/**
 * 在线答题试卷（api/Quizs）
 */
public class OnlineAnswerRes {

    /**
     * 试卷：Id 和题目集合
     */
    public static class AnswerBean {

        private String Id;
        private String QuizName;
        /**
         * Entries wrap the question rather than being it, so reaching question i takes two steps:
         * getQuestionInQuizs().get(i).getQuestion(). The list is null until set.
         */
        private List<QuestionInQuizsBean> QuestionInQuizs;

        public String getId() {
            return Id;
        }

        public String getQuizName() {
            return QuizName;
        }

        public void setQuizName(String QuizName) {
            this.QuizName = QuizName;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public List<QuestionInQuizsBean> getQuestionInQuizs() {
            return QuestionInQuizs;
        }

        public void setQuestionInQuizs(List<QuestionInQuizsBean> QuestionInQuizs) {
            this.QuestionInQuizs = QuestionInQuizs;
        }

        /**
         * 试卷中的题目
         */
        public static class QuestionInQuizsBean {

            /**
             * Null in a new instance, so an entry whose Question was never set returns null from
             * getQuestion.
             */
            private QuestionBean Question;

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
    }
}
