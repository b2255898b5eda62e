/*
 * Wraps a ranking reply: IsValid, a list of DataBean rows and an Errors list whose element type is
 * left open. Each row gives a member's id, name, organization, points and position. Getters and
 * setters pass values through unchanged, so the order and content of rows are whatever was set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜
 */

public class IntegralRankResponse implements Serializable {

    /**
     * MemberId : 1
     * Point : 10
     * OrderIndex : 1
     */

    /**
     * IsValid : true
     * Data : []
     * Errors : []
     */

    public boolean IsValid;
    private List<DataBean> Data;
    /**
     * Because this is declared List<?>, elements can be read only as Object, and setErrors accepts
     * a list of any element type.
     */
    private List<?> Errors;

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public List<?> getErrors() {
        return Errors;
    }

    public void setErrors(List<?> Errors) {
        this.Errors = Errors;
    }

    public static class DataBean implements Serializable {
        private int MemberId;
        /**
         * Point and OrderIndex are independent ints, and nothing here derives one from the other.
         * A row with 10 points and index 1, as in the sample, is taken exactly as given.
         */
        private int Point;
        private String OrganizationName;
        private int OrderIndex;
        private String MemberName;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int Point) {
            this.Point = Point;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String OrganizationName) {
            this.OrganizationName = OrganizationName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }
    }
}
