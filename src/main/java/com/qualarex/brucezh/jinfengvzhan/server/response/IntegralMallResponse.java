/*
 * Holds one points-priced product listing reply: a validity flag, a list of DataBean product
 * entries and a list of error strings. Every accessor passes its value through with no checks.
 * Anything never set stays at Java's defaults of false, 0 or null. The field names match the keys
 * in the class comment's sample payload, so renaming one breaks that match. The outer class and
 * DataBean are Serializable, but this holds only while the lists stored in them are serializable
 * too.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城
 */

public class IntegralMallResponse implements Serializable {

    /**
     * Data : [{"ProductId":1,"ProductName":"充电宝","ProductDescription":"小米充电宝","PointNeeded":100,"IsCollected":true,"ImageName":"chongdian-b","ThumbnailUrl":"#00a9ed6a-63a7-4a57-870b-521b96d83e46","ImageDescription":"（描述）"}]
     * IsValid : true
     * Errors : []
     */

    public boolean IsValid;
    /**
     * Null until setData runs, so code iterating getData must handle null as well as an empty
     * list.
     */
    private List<DataBean> Data;
    /**
     * Holds error messages as strings; in the sample payload it is empty when IsValid is true.
     */
    private List<String> Errors;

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

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> Errors) {
        this.Errors = Errors;
    }

    /**
     * One product entry. PointNeeded is a point count held as a plain int, 100 in the sample. No
     * code here checks it against a member's balance or rejects a negative value.
     */
    public static class DataBean implements Serializable {
        /**
         * ProductId : 1
         * ProductName : 充电宝
         * ProductDescription : 小米充电宝
         * PointNeeded : 100
         * IsCollected : true
         * ImageName : chongdian-b
         * ThumbnailUrl : #00a9ed6a-63a7-4a57-870b-521b96d83e46
         * ImageDescription : （描述）
         */

        private int ProductId;
        private String ProductName;
        private String ProductDescription;
        private int PointNeeded;
        /**
         * This field is public, unlike its neighbours, so it can be read or written directly as
         * well as through isIsCollected and setIsCollected; both routes touch the same field.
         */
        public boolean IsCollected;
        private String ImageName;
        private String ThumbnailUrl;
        /**
         * ImageUrl is absent from the sample payload, so for replies shaped like it getImageUrl
         * returns null, while ThumbnailUrl and ImageName do carry values.
         */
        private String ImageUrl;
        private String ImageDescription;
        /** 记录类型：1 为兑换记录（我的商品） */
        private int Type;

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductDescription() {
            return ProductDescription;
        }

        public void setProductDescription(String ProductDescription) {
            this.ProductDescription = ProductDescription;
        }

        public int getPointNeeded() {
            return PointNeeded;
        }

        public void setPointNeeded(int PointNeeded) {
            this.PointNeeded = PointNeeded;
        }

        public boolean isIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(boolean IsCollected) {
            this.IsCollected = IsCollected;
        }

        public String getImageName() {
            return ImageName;
        }

        public void setImageName(String ImageName) {
            this.ImageName = ImageName;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String ThumbnailUrl) {
            this.ThumbnailUrl = ThumbnailUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getImageDescription() {
            return ImageDescription;
        }

        public void setImageDescription(String ImageDescription) {
            this.ImageDescription = ImageDescription;
        }

        /**
         * Returns 0 when the reply never set Type, which is distinct from the value 1 named in the
         * field comment.
         */
        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
