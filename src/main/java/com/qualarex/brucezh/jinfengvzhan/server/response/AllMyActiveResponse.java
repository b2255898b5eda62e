/*
 * Inherits every field of ScoreDetailRes2.ScoreBean and adds three booleans for display.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 我的活动记录，即 ScoreDetailRes2.ScoreBean，另有客户端按 Type 设置的显示标记
 */
public class AllMyActiveResponse extends ScoreDetailRes2.ScoreBean {

    /**
     * All three flags start false in a new instance; nothing in this class sets them from Type, so
     * they stay false until a setter is called.
     */
    private boolean SignIn;
    private boolean SignUp;
    private boolean NoHandle;

    public boolean isSignIn() {
        return SignIn;
    }

    public void setSignIn(boolean SignIn) {
        this.SignIn = SignIn;
    }

    public boolean isSignUp() {
        return SignUp;
    }

    public void setSignUp(boolean SignUp) {
        this.SignUp = SignUp;
    }

    public boolean isNoHandle() {
        return NoHandle;
    }

    public void setNoHandle(boolean NoHandle) {
        this.NoHandle = NoHandle;
    }
}
