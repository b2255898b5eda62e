/*
 * Wraps a list of DataBean profiles alongside IsValid and error strings. Each profile has a string
 * id, full and short names, two image locations and a description. Fields pass through their
 * accessors unchanged; an unset IsValid reads false and unset references read null.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 模范榜样/数据详情返回
 */

public class PioneerResponse implements Serializable {
    /**
     * IsValid : true
     * Errors : []
     */

    public boolean IsValid;
    /**
     * Null until set, so callers must treat a missing list and an empty list as different states.
     */
    private List<DataBean> Data;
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
     * One profile. PioneerId is a String, unlike the int ids in several other replies, so lookups
     * by it compare text.
     */
    public static class DataBean implements Serializable {
        /**
         * PioneerId : c272270f-483d-49d6-8042-fc51d01b4c71
         * Description : 真实的学习
         */

        private String PioneerId;
        private String Name;
        /**
         * ShortName is stored separately from Name. Nothing here derives one from the other, so
         * either may be null on its own.
         */
        private String ShortName;
        private String ImageUrl;
        private String ThumbnailUrl;
        private String Description;

        public String getPioneerId() {
            return PioneerId;
        }

        public void setPioneerId(String PioneerId) {
            this.PioneerId = PioneerId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String ThumbnailUrl) {
            this.ThumbnailUrl = ThumbnailUrl;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }
    }
}
