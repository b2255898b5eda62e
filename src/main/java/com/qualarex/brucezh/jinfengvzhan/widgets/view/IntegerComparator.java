/*
 * Orders answer-record options by answerType in ascending text order; a null option on either side
 * counts as equal.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import com.qualarex.brucezh.jinfengvzhan.server.response.NewAnswerRecordRes;

import java.util.Comparator;

public class IntegerComparator implements Comparator<NewAnswerRecordRes.QuestionBean.QuestionOptionsBean> {

    public int compare(NewAnswerRecordRes.QuestionBean.QuestionOptionsBean s1, NewAnswerRecordRes.QuestionBean.QuestionOptionsBean s2) {
        int compare = 0;
        if (s1 == null || s2 == null) {
            return compare;
        }

        // Converting to strings makes numbers compare character by character, so a type of 10
        // sorts ahead of 2.
        String answerType1 = String.valueOf(s1.getAnswerType());
        String answerType2 = String.valueOf(s2.getAnswerType());
        //按照answerType升序
        compare = answerType1.compareTo(answerType2);
        return compare;
    }


}
