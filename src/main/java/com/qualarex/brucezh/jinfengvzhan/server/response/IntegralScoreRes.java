/*
 * Carries one member's score summary: id, name, two organization strings, rank and score, all read
 * and written through plain accessors. RankRes.RankBean has the same six fields, so one member's
 * data fits either shape.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class IntegralScoreRes implements Serializable {

    /**
     * MemberId : 1
     * MemberName : 张三
     * Rank : 1245
     * Score : 1579
     */

    private String MemberId;
    private String MemberName;
    private String OrganizationName;
    private String MemberOrganization;
    /**
     * Rank and Score are separate ints with no link checked here; in the sample, a rank of 1245
     * sits beside a score of 1579.
     */
    private int Rank;
    private int Score;

    /**
     * MemberId is a String here, while IntegralRankResponse.DataBean holds it as an int, so
     * comparing ids across the two needs a conversion.
     */
    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String OrganizationName) {
        this.OrganizationName = OrganizationName;
    }

    public String getMemberOrganization() {
        return MemberOrganization;
    }

    public void setMemberOrganization(String MemberOrganization) {
        this.MemberOrganization = MemberOrganization;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int Rank) {
        this.Rank = Rank;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }
}
