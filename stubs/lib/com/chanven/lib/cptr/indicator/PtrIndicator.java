/*
 * Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): the pulled-down
 * distance of a PtrFrameLayout.
 */
package com.chanven.lib.cptr.indicator;

/**
 * 下拉位置
 */
public class PtrIndicator {

    private int currentPosY;
    private int lastPosY;

    /** 记录新的位置 */
    public void setCurrentPos(int posY) {
        lastPosY = currentPosY;
        currentPosY = posY;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }
}
