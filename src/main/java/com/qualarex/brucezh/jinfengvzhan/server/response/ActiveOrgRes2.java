/*
 * The outer class holds no fields; each organization is a DataBean with a string Id and a short
 * name, reached only through getters and setters.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 可筛选活动的组织列表（api/organizations）
 */
public class ActiveOrgRes2 {

    /**
     * 组织：Id 和简称
     */
    public static class DataBean {

        /**
         * Both fields are null in a new instance until set.
         */
        private String Id;
        private String ShortName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }
    }
}
