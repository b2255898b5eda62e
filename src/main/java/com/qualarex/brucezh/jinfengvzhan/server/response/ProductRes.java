/*
 * Wraps a list of ProductBean entries under listData. There are no IsValid or Errors fields, so
 * success or failure is not carried by this class. Each entry has an id, name, a Quantities count,
 * a description, a point price, a type and a creation date kept as text.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 积分选购（产品列表）
 */

public class ProductRes implements Serializable {

    /**
     * This is the only field and is null until setListData runs. Its lower-case name differs from
     * the capitalized keys used inside ProductBean.
     */
    private List<ProductBean> listData;

    public List<ProductBean> getListData() {
        return listData;
    }

    public void setListData(List<ProductBean> listData) {
        this.listData = listData;
    }

    public static class ProductBean implements Serializable {
        /**
         * ProductId : 15
         * Name : 张三
         * Quantities : 1579
         * Description : 个的
         * PointNeeded : 1573
         * Type : 1
         * CreatedDate : 2017-02-01
         */

        private int ProductId;
        private String Name;
        /**
         * Quantities and PointNeeded are unrelated ints; the sample's 1579 and 1573 are
         * independent values, and nothing checks either for zero or a negative.
         */
        private int Quantities;
        private String Description;
        private int PointNeeded;
        private int Type;
        /**
         * CreatedDate stays a date string and is never parsed here.
         */
        private String CreatedDate;

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getQuantities() {
            return Quantities;
        }

        public void setQuantities(int Quantities) {
            this.Quantities = Quantities;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getPointNeeded() {
            return PointNeeded;
        }

        public void setPointNeeded(int PointNeeded) {
            this.PointNeeded = PointNeeded;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }
    }
}
