/*
 * Holder for score-detail types; IntegralScoreBean keeps every ScoreBean field and adds QuizId,
 * which has a getter but no setter here.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.response.ScoreDetailRes2;

/**
 * 积分明细
 */
public class IntegralDetailRes {

    /**
     * 一条积分记录，与 ScoreDetailRes2.ScoreBean 相同
     */
    public static class IntegralScoreBean extends ScoreDetailRes2.ScoreBean {
        /** 答题记录所属的题库 */
        private String QuizId;

        public String getQuizId() {
            return QuizId;
        }
    }
}
