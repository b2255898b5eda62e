/*
 * Stores a single int code, which defaults to 0. This class is not Serializable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

public class ForgetPwdResponse {
        int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
}
