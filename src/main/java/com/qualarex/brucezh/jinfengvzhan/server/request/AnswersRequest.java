/*
 * Request payload holding a list of Questions, each tying a member, organization, quiz and
 * question to an int answer type.
 */
package com.qualarex.brucezh.jinfengvzhan.server.request;

import java.util.List;

public class AnswersRequest {
    /**
     * Stays null until setCommitList is called; the list passed in is stored as is, not copied.
     */
    private List<Questions> commitList;

    public List<Questions> getCommitList() {
        return commitList;
    }

    public void setCommitList(List<Questions> commitList) {
        this.commitList = commitList;
    }

    /**
     * Static nested, so it can be built without an AnswersRequest instance; its identifiers are
     * all Strings, while AnswerType is an int that stays 0 if never set.
     */
    public static  class Questions{
        private String MemberId;
        private int AnswerType;
        private String OrganizationId;
        private String QuestionId;
        private String QuizId;

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String memberId) {
            MemberId = memberId;
        }

        public int getAnswerType() {
            return AnswerType;
        }

        public void setAnswerType(int answerType) {
            AnswerType = answerType;
        }

        public String getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(String organizationId) {
            OrganizationId = organizationId;
        }

        public String getQuestionId() {
            return QuestionId;
        }

        public void setQuestionId(String questionId) {
            QuestionId = questionId;
        }

        public String getQuizId() {
            return QuizId;
        }

        public void setQuizId(String quizId) {
            QuizId = quizId;
        }
    }
}
