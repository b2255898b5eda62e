/*
 * Holds one ranking row: place, name, total points, the company or department it belongs to, and a
 * ranking type, each set and read through plain accessors. Unlike the neighbouring reply classes,
 * it has no list wrapper or validity flag. All int fields read 0 until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class IntegralRankingResponse implements Serializable {
    /*
        排行榜名次
     */
    private int rankingNum;

    /*
        名字
     */
    private String rankName;

    /*
        总积分数
     */
    private int totalIntegral;

    /*
        公司/部门名字
     */
    private String belong;

    /*
        排行榜类型
     */
    private int rankType;

    public int getRankingNum() {
        return rankingNum;
    }

    public void setRankingNum(int rankingNum) {
        this.rankingNum = rankingNum;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
