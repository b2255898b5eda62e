/*
 * Serializable member record shared by CommentContentResponse, ExamCommentsListRes and
 * QuestionRes, and inherited by UserInfoRes. It holds nine fields with getters and setters. Its
 * nested OrganizationBean is also Serializable, so the whole record can be serialized together.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/**
 * 党员信息（api/Members），也用作各记录中的 Member / ApplicationUser
 */
public class UserInfoResponse implements Serializable {

    private String Id;
    private String Name;
    private String ImageUrl;
    /** 性别：1 男，2 女 */
    private int Gender;
    /**
     * Dates stay raw strings; no parsing or format check happens here.
     */
    private String DateOfBirth;
    private String JoinPartyDate;
    private String HomeAddress;
    /**
     * OrganizationId and the nested Organization are set separately; nothing here keeps them
     * consistent.
     */
    private String OrganizationId;
    /**
     * Null until set, so getOrganization().getName() fails when no organization was filled in.
     */
    private OrganizationBean Organization;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    /**
     * Gender is an int and reads 0 in a new instance, which is neither of the coded values.
     */
    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    public String getJoinPartyDate() {
        return JoinPartyDate;
    }

    public void setJoinPartyDate(String JoinPartyDate) {
        this.JoinPartyDate = JoinPartyDate;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String HomeAddress) {
        this.HomeAddress = HomeAddress;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(String OrganizationId) {
        this.OrganizationId = OrganizationId;
    }

    public OrganizationBean getOrganization() {
        return Organization;
    }

    public void setOrganization(OrganizationBean Organization) {
        this.Organization = Organization;
    }

    /**
     * 所属组织
     */
    public static class OrganizationBean implements Serializable {

        /**
         * This is the only field of OrganizationBean; the organization's Id is kept on the outer
         * class.
         */
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
