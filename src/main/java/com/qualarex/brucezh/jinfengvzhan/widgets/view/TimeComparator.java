/*
 * Sorts help-list entries by createdDate, largest string first; a null entry on either side
 * compares equal.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;

import java.util.Comparator;

public class TimeComparator implements Comparator<HelpListRes.HelpListBean> {
    public int compare(HelpListRes.HelpListBean s1, HelpListRes.HelpListBean s2) {
        int compare = 0;
        if (s1 == null || s2 == null) {
            return compare;
        }

        // String order matches time order only when every date uses the same fixed-width format
        // with the largest unit first.
        String answerType1 = s1.getCreatedDate();
        String answerType2 = s2.getCreatedDate();

        //按照创建时间降序
        compare = answerType2.compareTo(answerType1);
        return compare;
    }


}
