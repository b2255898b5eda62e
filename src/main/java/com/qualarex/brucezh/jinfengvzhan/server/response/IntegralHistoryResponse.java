/*
 * Wraps a list of point-log entries with a validity flag and an error list. Each DataBean holds
 * int ids, a credit type, a point value and a logged time string. Every accessor just reads or
 * writes one field, and unset ints read 0.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class IntegralHistoryResponse implements Serializable{

    private List<DataBean> Data;
    /**
     * A wildcard list: getErrors gives elements only as Object, and setErrors accepts a list of
     * any element type.
     */
    private List<?> Errors;
    /**
     * Public, so code can set it directly as well as through setIsValid.
     */
    public boolean IsValid;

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

    /**
     * Like the outer class, DataBean is Serializable, so a response whose Data holds elements
     * can be serialized.
     */
    public static class DataBean implements Serializable {

        private int MemberId;
        private int CreditType;
        /**
         * The field and its accessors, getAvtivityId and setAvtivityId, share this exact spelling,
         * so any code that refers to them must use it.
         */
        private int AvtivityId;
        private String ActivityName;
        /**
         * Stored as given with no sign check, and reads 0 if never set.
         */
        private int Point;
        private String LoggedTime;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public int getCreditType() {
            return CreditType;
        }

        public void setCreditType(int CreditType) {
            this.CreditType = CreditType;
        }

        public int getAvtivityId() {
            return AvtivityId;
        }

        public void setAvtivityId(int AvtivityId) {
            this.AvtivityId = AvtivityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int Point) {
            this.Point = Point;
        }

        public String getLoggedTime() {
            return LoggedTime;
        }

        public void setLoggedTime(String LoggedTime) {
            this.LoggedTime = LoggedTime;
        }
    }
}
