/*
 * The outer class holds no fields; a SubjectBean is one Serializable topic.
 * CollectRes2.CollectBean nests it, and SubjectRes.SubjectBean extends it without adding fields.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/**
 * 专题列表（api/Tutorials）
 */
public class SubjectRes2 {

    /**
     * 一个专题：标题、内容、视频地址和点击数
     */
    public static class SubjectBean implements Serializable {

        private String Id;
        /**
         * An int type code; this class defines no mapping for its values.
         */
        private int TypeId;
        private String Title;
        private String Content;
        /**
         * One string link per topic; null until set.
         */
        private String Url;
        /** 点击数 */
        private int Count;
        private String CreatedDate;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        /**
         * Count is an int, so a new instance reads zero clicks.
         */
        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        /**
         * CreatedDate stays a raw string; no date parsing happens here.
         */
        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }
    }
}
