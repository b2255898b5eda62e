/*
 * Describes a two-level tree: a top entry with an int Id and Detail text holds a list of
 * ChildrenBean, each with its own Id, Name and Detail, and the children hold no further children.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.util.List;

/**
 * 积分说明：积分类别及其子类别
 */
public class IntegralExplainRes {

    private int Id;
    private String Detail;
    /**
     * Null in a new instance rather than empty, so iterating needs a null check when the list was
     * never set.
     */
    private List<ChildrenBean> Children;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public List<ChildrenBean> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildrenBean> Children) {
        this.Children = Children;
    }

    /**
     * 子类别：名称和规则说明
     */
    public static class ChildrenBean {

        /**
         * Ids here are int, unlike the string Ids used by records such as UserInfoResponse.
         */
        private int Id;
        private String Name;
        private String Detail;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }
    }
}
