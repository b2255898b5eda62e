/*
 * The outer class holds no fields; each banner DataBean pairs an image Url with an ExtraBean that
 * holds the jump target.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 首页轮播图（api/Carousels）
 */
public class HomeBannerRes {

    /**
     * 轮播图：图片地址和跳转信息
     */
    public static class DataBean {

        private String Url;
        /**
         * Null in a new instance, so a banner with no Extra set carries only its image.
         */
        private ExtraBean Extra;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public ExtraBean getExtra() {
            return Extra;
        }

        public void setExtra(ExtraBean Extra) {
            this.Extra = Extra;
        }

        /**
         * 跳转信息：模块（Activity/Work）和记录 Id
         */
        public static class ExtraBean {

            /**
             * Model and Id are read together, because Id alone does not say which kind of record
             * it belongs to.
             */
            private String Model;
            private String Id;

            public String getModel() {
                return Model;
            }

            public void setModel(String Model) {
                this.Model = Model;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }
        }
    }
}
