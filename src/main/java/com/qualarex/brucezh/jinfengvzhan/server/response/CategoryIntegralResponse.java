/*
 * Response model with a validity flag, a list of per-member credit records and an errors list of
 * unspecified element type. Each DataBean pairs a MemberId with one ActivityCreditBean, which
 * holds an activity type and a MonthCreditsBean of twelve float totals, one per calendar month.
 * Every class is Serializable, and the accessors only read and write fields.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class CategoryIntegralResponse implements Serializable {

    /**
     * Java default is false, so an unfilled instance reads as not valid.
     */
    private boolean IsValid;
    /**
     * Data starts null; getData() returns null until set, so check before iterating.
     */
    private List<DataBean> Data;
    /**
     * Errors is List<?>, so elements come back untyped and only null can be added through
     * getErrors() without a cast; readers must check each element's type.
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

        /**
         * MemberId is an int here, while AnswersRequest carries member ids as String, so moving
         * between them needs a conversion.
         */
        private int MemberId;
        /**
         * Null until set; a record without credit data gives null from getActivityCredit().
         */
        private ActivityCreditBean ActivityCredit;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public ActivityCreditBean getActivityCredit() {
            return ActivityCredit;
        }

        public void setActivityCredit(ActivityCreditBean ActivityCredit) {
            this.ActivityCredit = ActivityCredit;
        }

        /**
         * Static nested, so it can be created without a DataBean instance.
         */
        public static class ActivityCreditBean implements Serializable{

            /**
             * ActivityType is a bare int code; nothing here names or checks its values.
             */
            private int ActivityType;
            /**
             * Null when unset, so check getMonthCredits() before reading any month.
             */
            private MonthCreditsBean MonthCredits;

            public int getActivityType() {
                return ActivityType;
            }

            public void setActivityType(int ActivityType) {
                this.ActivityType = ActivityType;
            }

            public MonthCreditsBean getMonthCredits() {
                return MonthCredits;
            }

            public void setMonthCredits(MonthCreditsBean MonthCredits) {
                this.MonthCredits = MonthCredits;
            }

            /**
             * Twelve named month fields rather than an array, so a yearly total must add all
             * twelve getters; months with no data stay 0.0f.
             */
            public static class MonthCreditsBean implements Serializable{

                /**
                 * A float keeps about seven significant digits: a credit of 1234567.89 is stored
                 * as 1234567.875 and prints as 1234567.9.
                 */
                private float January;
                private float February;
                private float March;
                private float April;
                private float May;
                private float June;
                private float July;
                private float August;
                private float September;
                private float October;
                private float November;
                private float December;

                public float getJanuary() {
                    return January;
                }

                public void setJanuary(float January) {
                    this.January = January;
                }

                public float getFebruary() {
                    return February;
                }

                public void setFebruary(float February) {
                    this.February = February;
                }

                public float getMarch() {
                    return March;
                }

                public void setMarch(float March) {
                    this.March = March;
                }

                public float getApril() {
                    return April;
                }

                public void setApril(float April) {
                    this.April = April;
                }

                public float getMay() {
                    return May;
                }

                public void setMay(float May) {
                    this.May = May;
                }

                public float getJune() {
                    return June;
                }

                public void setJune(float June) {
                    this.June = June;
                }

                public float getJuly() {
                    return July;
                }

                public void setJuly(float July) {
                    this.July = July;
                }

                public float getAugust() {
                    return August;
                }

                public void setAugust(float August) {
                    this.August = August;
                }

                public float getSeptember() {
                    return September;
                }

                public void setSeptember(float September) {
                    this.September = September;
                }

                public float getOctober() {
                    return October;
                }

                public void setOctober(float October) {
                    this.October = October;
                }

                public float getNovember() {
                    return November;
                }

                public void setNovember(float November) {
                    this.November = November;
                }

                public float getDecember() {
                    return December;
                }

                public void setDecember(float December) {
                    this.December = December;
                }
            }
        }
    }
}
