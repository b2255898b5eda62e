/*
 * The outer class holds no fields; each TitleBean pairs an int Id with a display Name.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 排名分类
 */
public class TitleRes {

    /**
     * 分类：Id 和名称
     */
    public static class TitleBean {

        /**
         * Id is an int, zero in a new instance.
         */
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
