/*
 * Holds a member's score records as a tree of serializable beans: the outer object carries a list
 * of ScoreBean entries, each entry may point to an ActivityBean, and each activity may point to an
 * OrganizationBean. No member computes or checks anything. Each getter returns the stored value or
 * reference and each setter overwrites it, so a field never set reads 0, false or null. None of
 * the four classes declares serialVersionUID, so the runtime derives one from each class's fields
 * and methods. Adding, removing or retyping a field changes it and stops earlier serialized
 * instances from being read back.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class ScoreDetailRes implements Serializable {

    /**
     * Null until setListData is called; no empty list is created by default, so callers must check
     * for null before iterating.
     */
    private List<ScoreBean> listData;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
     * this object too.
     */
    public List<ScoreBean> getListData() {
        return listData;
    }

    /**
     * Keeps the given reference without copying it; passing null returns the field to its unset
     * state.
     */
    public void setListData(List<ScoreBean> listData) {
        this.listData = listData;
    }

    /**
     * One score entry. It holds ActivityId and OrganizationId as plain strings next to the nested
     * Activity object, and nothing here keeps them consistent with the ids inside that object.
     */
    public static class ScoreBean implements Serializable {
        /**
         * Field names begin with a capital letter, and Java serialization records these exact
         * names, so renaming one breaks reading data serialized under the old name.
         */
        private ActivityBean Activity;
        private String ActivityDescription;
        private String ActivityId;
        private int CreditItemId;
        /**
         * The time is kept as unparsed text; any date handling is left to the code that reads it.
         */
        private String LoggedTime;
        private String MemberId;
        private int MemberLogId;

        public ActivityBean getActivity() {
            return Activity;
        }

        public void setActivity(ActivityBean activity) {
            Activity = activity;
        }

        private String OrganizationId;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an entry that really
         * scored zero points.
         */
        private int Point;

        public int getMemberLogId() {
            return MemberLogId;
        }

        public void setMemberLogId(int memberLogId) {
            MemberLogId = memberLogId;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String memberId) {
            MemberId = memberId;
        }

        public String getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(String organizationId) {
            OrganizationId = organizationId;
        }

        public int getCreditItemId() {
            return CreditItemId;
        }

        public void setCreditItemId(int creditItemId) {
            CreditItemId = creditItemId;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int point) {
            Point = point;
        }

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String activityId) {
            ActivityId = activityId;
        }

        public String getActivityDescription() {
            return ActivityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            ActivityDescription = activityDescription;
        }

        public String getLoggedTime() {
            return LoggedTime;
        }

        public void setLoggedTime(String loggedTime) {
            LoggedTime = loggedTime;
        }

        /**
         * Activity details nested inside a score entry; like its parent it only stores and returns
         * values.
         */
        public static class ActivityBean implements Serializable {
            private String ActivityName;
            private String CreatedDate;
            private int Id;
            /**
             * Null unless set, so code reaching an organization from a ScoreBean must check both
             * Activity and Organization for null along the way.
             */
            private OrganizationBean Organization;
            private String OrganizationId;
            private String PartyBranchName;
            private String StartTime;

            public OrganizationBean getOrganization() {
                return Organization;
            }

            public void setOrganization(OrganizationBean organization) {
                Organization = organization;
            }

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getOrganizationId() {
                return OrganizationId;
            }

            public void setOrganizationId(String organizationId) {
                OrganizationId = organizationId;
            }

            public String getPartyBranchName() {
                return PartyBranchName;
            }

            public void setPartyBranchName(String partyBranchName) {
                PartyBranchName = partyBranchName;
            }

            public String getActivityName() {
                return ActivityName;
            }

            public void setActivityName(String activityName) {
                ActivityName = activityName;
            }

            public String getCreatedDate() {
                return CreatedDate;
            }

            public void setCreatedDate(String createdDate) {
                CreatedDate = createdDate;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String startTime) {
                StartTime = startTime;
            }

            /**
             * Organization details nested inside an activity, the innermost level of the tree.
             */
            public static class OrganizationBean implements Serializable {

                private boolean IsActive;
                /**
                 * Latitude and Longitude are ints, so they hold whole numbers only.
                 */
                private int Latitude;
                private String LogoUrl;
                private int Longitude;
                private String Name;
                private String OrganizationId;
                private int OrganizationType;
                /**
                 * ParentOrganization and ParentOrganizationId are typed as Object, so they accept
                 * any value and readers must check the runtime type before casting.
                 */
                private Object ParentOrganization;
                private Object ParentOrganizationId;
                private String ShortName;

                public Object getParentOrganization() {
                    return ParentOrganization;
                }

                public void setParentOrganization(Object parentOrganization) {
                    ParentOrganization = parentOrganization;
                }



                public String getOrganizationId() {
                    return OrganizationId;
                }

                public void setOrganizationId(String OrganizationId) {
                    this.OrganizationId = OrganizationId;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getShortName() {
                    return ShortName;
                }

                public void setShortName(String ShortName) {
                    this.ShortName = ShortName;
                }

                public String getLogoUrl() {
                    return LogoUrl;
                }

                public void setLogoUrl(String LogoUrl) {
                    this.LogoUrl = LogoUrl;
                }

                public int getLongitude() {
                    return Longitude;
                }

                public void setLongitude(int Longitude) {
                    this.Longitude = Longitude;
                }

                public int getLatitude() {
                    return Latitude;
                }

                public void setLatitude(int Latitude) {
                    this.Latitude = Latitude;
                }

                public Object getParentOrganizationId() {
                    return ParentOrganizationId;
                }

                public void setParentOrganizationId(Object ParentOrganizationId) {
                    this.ParentOrganizationId = ParentOrganizationId;
                }



                public int getOrganizationType() {
                    return OrganizationType;
                }

                public void setOrganizationType(int OrganizationType) {
                    this.OrganizationType = OrganizationType;
                }



                /**
                 * The doubled prefix comes from the field name IsActive; under JavaBeans naming
                 * this getter exposes a boolean property called isActive.
                 */
                public boolean isIsActive() {
                    return IsActive;
                }

                public void setIsActive(boolean IsActive) {
                    this.IsActive = IsActive;
                }
            }
        }
    }
}
