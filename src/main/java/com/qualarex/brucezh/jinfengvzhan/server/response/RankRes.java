/*
 * Wraps a list of RankBean rows under listData. Each row holds a member's string id, name, two
 * organization strings, rank and score. RankBean has the same fields as IntegralScoreRes, so data
 * can be copied between the two field by field; no conversion helper exists here.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class RankRes implements Serializable {


    /**
     * Null until setListData runs, and no IsValid or Errors travel with it.
     */
    private List<RankBean> listData;

    public List<RankBean> getListData() {
        return listData;
    }

    public void setListData(List<RankBean> listData) {
        this.listData = listData;
    }

    public static class RankBean implements Serializable {
        /**
         * MemberId : 1
         * MemberName : 张三
         * OrganizationName : 部门名字
         * MemberOrganization : 公司名
         * Rank : 1245
         * Score : 1579
         */

        private String MemberId;
        private String MemberName;
        private String OrganizationName;
        private String MemberOrganization;
        private int Rank;
        private int Score;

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

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberName() {
            return MemberName;
        }

        /**
         * From here down, the setters assign without this. They work because each parameter is
         * lower-case while the field is capitalized; renaming a parameter to the field's name
         * would turn the assignment into a no-op.
         */
        public void setMemberName(String memberName) {
            MemberName = memberName;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String organizationName) {
            OrganizationName = organizationName;
        }

        public String getMemberOrganization() {
            return MemberOrganization;
        }

        public void setMemberOrganization(String memberOrganization) {
            MemberOrganization = memberOrganization;
        }
    }
}
