/*
 * The outer class holds no fields; each CollectBean ties a collected topic's Id and collection
 * time to the full topic as a SubjectRes2.SubjectBean.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/**
 * 我的收藏（专题）
 */
public class CollectRes2 {

    /**
     * 收藏记录：专题 Id、收藏时间和专题内容
     */
    public static class CollectBean implements Serializable {

        private String TutorialId;
        private String CreatedDate;
        /**
         * SubjectRes2.SubjectBean is Serializable too, which Java serialization needs in order to
         * write this field when a CollectBean is serialized.
         */
        private SubjectRes2.SubjectBean Tutorial;

        public String getTutorialId() {
            return TutorialId;
        }

        public void setTutorialId(String TutorialId) {
            this.TutorialId = TutorialId;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public SubjectRes2.SubjectBean getTutorial() {
            return Tutorial;
        }

        public void setTutorial(SubjectRes2.SubjectBean Tutorial) {
            this.Tutorial = Tutorial;
        }
    }
}
