/*
 * Holds the account and password submitted for login; the only constructor takes both values, and
 * neither is checked for null or emptiness.
 */
package com.qualarex.brucezh.jinfengvzhan.server.request;

/*
    登录提交信息
 */
public class LoginRequest {
    private String UserAccount;
    private String Password;

    /**
     * Reads UserAccount despite its name; no accessor is named after that field.
     */
    public String getMobilephone() {
        return UserAccount;
    }

    public void setMobilephone(String mobilephone) {
        this.UserAccount = mobilephone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public LoginRequest(String loginName, String loginPassword) {
        this.UserAccount = loginName;
        this.Password = loginPassword;
    }
}
