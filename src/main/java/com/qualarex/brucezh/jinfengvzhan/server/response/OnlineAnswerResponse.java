/*
 * Models a quiz reply as a tree: DataBean names the quiz and member and holds a list of
 * QuestionsBean, and each question holds its own list of OptionsBean. Alongside the server fields,
 * each question carries an int selected and each option a boolean selected, both changed through
 * their setters. The code here does not keep these two kinds of choice in step. Every class in the
 * tree is Serializable, so a whole quiz with its current choices can be written out together,
 * provided the lists are serializable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class OnlineAnswerResponse implements Serializable {

    /**
     * Data : {"QuizId":2,"QuizName":"测试今日争锋","MemberId":13072,"MemberAnswerTime":"2017-01-01 22:05:00","Questions":[...]}
     * IsValid : true
     * Errors : []
     */

    private DataBean Data;
    public boolean IsValid;
    private List<?> Errors;

    /**
     * Returns null if no Data was set, so getData().getQuestions() would throw; check each level
     * in turn.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public List<?> getErrors() {
        return Errors;
    }

    public void setErrors(List<?> Errors) {
        this.Errors = Errors;
    }

    /**
     * One quiz attempt. MemberAnswerTime is kept as text in the sample's date-and-time pattern and
     * is never parsed here, so comparing or ordering times needs a parse step outside this class.
     */
    public static class DataBean implements Serializable {
        /**
         * QuizId : 2
         * QuizName : 测试今日争锋
         * MemberId : 13072
         * MemberAnswerTime : 2017-01-01 22:05:00
         */

        private int QuizId;
        private String QuizName;
        private int MemberId;
        private String MemberAnswerTime;
        /**
         * Question order is the list order; nothing here sorts or deduplicates questions by
         * QuestionId.
         */
        private List<QuestionsBean> Questions;

        public int getQuizId() {
            return QuizId;
        }

        public void setQuizId(int QuizId) {
            this.QuizId = QuizId;
        }

        public String getQuizName() {
            return QuizName;
        }

        public void setQuizName(String QuizName) {
            this.QuizName = QuizName;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberAnswerTime() {
            return MemberAnswerTime;
        }

        public void setMemberAnswerTime(String MemberAnswerTime) {
            this.MemberAnswerTime = MemberAnswerTime;
        }

        public List<QuestionsBean> getQuestions() {
            return Questions;
        }

        public void setQuestions(List<QuestionsBean> Questions) {
            this.Questions = Questions;
        }

        /**
         * One question. QuestionId is a string identifier, not a number, and QuetionCorrectAnswer
         * and MemberAnswerType are plain ints that are not checked against Options here.
         */
        public static class QuestionsBean implements Serializable {
            /**
             * QuestionId : e08309fe-9178-4faa-8e20-eb184ca84e91
             * QuestionIsMutipleOption : false
             * QuetionCorrectAnswer : 4
             * MemberAnswerType : 1
             */

            private String QuestionId;
            private String QuestionSubject;
            private boolean QuestionIsMutipleOption;
            /**
             * In the sample the correct answer is 4 while the member answer type is 1. The class
             * stores both as given and computes no score from them.
             */
            private int QuetionCorrectAnswer;
            private int MemberAnswerType;
            private List<OptionsBean> Options;
            // 若是单选模式
            private int selected = -1;

            public String getQuestionId() {
                return QuestionId;
            }

            public void setQuestionId(String QuestionId) {
                this.QuestionId = QuestionId;
            }

            public String getQuestionSubject() {
                return QuestionSubject;
            }

            public void setQuestionSubject(String QuestionSubject) {
                this.QuestionSubject = QuestionSubject;
            }

            public boolean isQuestionIsMutipleOption() {
                return QuestionIsMutipleOption;
            }

            public void setQuestionIsMutipleOption(boolean QuestionIsMutipleOption) {
                this.QuestionIsMutipleOption = QuestionIsMutipleOption;
            }

            public int getQuetionCorrectAnswer() {
                return QuetionCorrectAnswer;
            }

            public void setQuetionCorrectAnswer(int QuetionCorrectAnswer) {
                this.QuetionCorrectAnswer = QuetionCorrectAnswer;
            }

            public int getMemberAnswerType() {
                return MemberAnswerType;
            }

            public void setMemberAnswerType(int MemberAnswerType) {
                this.MemberAnswerType = MemberAnswerType;
            }

            public List<OptionsBean> getOptions() {
                return Options;
            }

            public void setOptions(List<OptionsBean> Options) {
                this.Options = Options;
            }

            /**
             * Starts at -1 rather than Java's default 0, so an untouched question can be told
             * apart from one whose stored choice is 0. setSelected accepts any int, including
             * values outside the range of Options.
             */
            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            /**
             * One answer option. Its boolean selected belongs to this option alone, so several
             * options of one question can be true at once, which the question's single int cannot
             * express. Neither setter updates the other.
             */
            public static class OptionsBean implements Serializable {
                /**
                 * OptionAnswerType : 1
                 * selected : false
                 */

                private int OptionAnswerType;
                private String OptionAnserContent;
                /**
                 * This field is public and also reachable through isSelected and setSelected; both
                 * reach the same field, which starts false.
                 */
                public boolean selected;

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public int getOptionAnswerType() {
                    return OptionAnswerType;
                }

                public void setOptionAnswerType(int OptionAnswerType) {
                    this.OptionAnswerType = OptionAnswerType;
                }

                public String getOptionAnserContent() {
                    return OptionAnserContent;
                }

                public void setOptionAnserContent(String OptionAnserContent) {
                    this.OptionAnserContent = OptionAnserContent;
                }
            }
        }
    }
}
