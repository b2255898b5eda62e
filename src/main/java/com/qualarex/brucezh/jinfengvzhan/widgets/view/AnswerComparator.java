/*
 * Orders answer options by answerType in ascending text order; a null option on either side counts
 * as equal.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import com.qualarex.brucezh.jinfengvzhan.entity.NewAnswerBean;

import java.util.Comparator;

public class AnswerComparator implements Comparator<NewAnswerBean.QuestionOptionsBean> {

    public int compare(NewAnswerBean.QuestionOptionsBean s1, NewAnswerBean.QuestionOptionsBean s2) {
        int compare = 0;
        if (s1 == null || s2 == null) {
            return compare;
        }

        // The values are compared as strings, so numeric types sort by characters: 10 comes before
        // 9.
        String answerType1 = String.valueOf(s1.getAnswerType());
        String answerType2 = String.valueOf(s2.getAnswerType());
        //按照answerType升序
        compare = answerType1.compareTo(answerType2);
        return compare;
    }


}
