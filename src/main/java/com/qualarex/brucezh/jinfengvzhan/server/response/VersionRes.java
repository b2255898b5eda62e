/*
 * Describes one version entry: an id, edition text, a URL, an int Type, creation time, a force
 * flag and a list of VersionDetailsBean items, each tied back by its VersionId string. Both
 * classes only store and return values. The details list is kept and handed out by reference, not
 * copied, and stays null until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class VersionRes implements Serializable {

    private String Id;
    private String Edition;
    private String Url;
    private int Type;
    private String CreatedDate;
    private List<VersionDetailsBean> VersionDetails;
    /**
     * Unlike the other fields this one starts with a lowercase letter; isForce and setForce map it
     * to a property named force, and it defaults to false.
     */
    private boolean isForce;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String Edition) {
        this.Edition = Edition;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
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

    public List<VersionDetailsBean> getVersionDetails() {
        return VersionDetails;
    }

    public void setVersionDetails(List<VersionDetailsBean> VersionDetails) {
        this.VersionDetails = VersionDetails;
    }

    public static class VersionDetailsBean implements Serializable {

        private int Id;
        /**
         * A String, the same type as the outer Id, while this bean's own Id is an int.
         */
        private String VersionId;
        private String Content;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getVersionId() {
            return VersionId;
        }

        public void setVersionId(String VersionId) {
            this.VersionId = VersionId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
