/*
 * Holds only the access_token string, with the underscore kept in both the field and accessor
 * names.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 登录获取的 token
 */
public class TokenRes {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
