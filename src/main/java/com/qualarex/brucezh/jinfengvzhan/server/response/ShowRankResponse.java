/*
 * Wraps one ranking entry in an envelope that carries a validity flag and a list of error strings
 * next to the Data payload. The envelope and DataBean only store values. Nothing ties IsValid to
 * whether Errors is empty or Data is set, so each has to be checked on its own.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class ShowRankResponse implements Serializable {
    private DataBean Data;
    private List<String> Errors;
    /**
     * Public, so it can be written directly as well as through setIsValid; both paths change the
     * same field.
     */
    public boolean IsValid;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> Errors) {
        this.Errors = Errors;
    }

    /**
     * One member's ranking row: id, name, points, organization name and a position index, each
     * defaulting to 0 or null.
     */
    public static class DataBean implements Serializable {
        private int MemberId;
        private String MemberName;
        private int Point;
        private String OrganizationName;

        /**
         * Reads 0 when never set; nothing in this class says whether the index counts from 0 or
         * from 1.
         */
        private int OrderIndex;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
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
    }
}
