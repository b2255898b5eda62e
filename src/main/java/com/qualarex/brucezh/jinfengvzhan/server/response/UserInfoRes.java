/*
 * Adds one string date to every field it inherits from UserInfoResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 登录后的用户信息（api/users/UserInfo），即 UserInfoResponse，另有入党日期 DateOfEntry
 */
public class UserInfoRes extends UserInfoResponse {

    /**
     * Kept as raw text, separate from the inherited JoinPartyDate.
     */
    private String DateOfEntry;

    public String getDateOfEntry() {
        return DateOfEntry;
    }

    public void setDateOfEntry(String DateOfEntry) {
        this.DateOfEntry = DateOfEntry;
    }
}
