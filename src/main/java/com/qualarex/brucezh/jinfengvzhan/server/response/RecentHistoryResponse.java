/*
 * Holds one recent participation entry: an activity name, an int amount and a date string, with no
 * validity flag or error list.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/*
    近期活动参与情况
 */
public class RecentHistoryResponse implements Serializable {
    private String activeName;
    private int getIntegral;
    private String participateDate;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    /**
     * Named getGetIntegral because the field itself is called getIntegral and the getter puts get
     * in front of it.
     */
    public int getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(int getIntegral) {
        this.getIntegral = getIntegral;
    }

    public String getParticipateDate() {
        return participateDate;
    }

    public void setParticipateDate(String participateDate) {
        this.participateDate = participateDate;
    }
}
