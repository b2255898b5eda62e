/*
 * Holds a news list response as a tree of plain serializable beans with no logic beyond field
 * access. A NewsRes wraps a list of NewsBean items, and each item carries an OrganizationBean, a
 * list of FeaturedNewesBean entries, a list of NewsPhotoesBean entries and an untyped member list.
 * Organization ancestry is modelled as fixed nested classes, four levels deep under each of the
 * two organization roots, and the deepest level stores its parent as a plain Object, so the typed
 * chain stops there. Every setter only assigns its own field and every getter returns the stored
 * reference, so no value is validated, derived or kept in step with another.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the graph: Java serialization of a NewsRes writes listData and, through it, every nested
 * bean it reaches, so each class in the tree implements Serializable. No class here declares a
 * serialVersionUID, so the JVM computes one from each class's structure. Adding, removing or
 * retyping a field changes that value, and bytes written before the change are then rejected with
 * InvalidClassException on reading.
 */
public class NewsRes implements Serializable {

    /**
     * Starts as null, not as an empty list, so code that iterates it must check for null before
     * looping.
     */
    private List<NewsBean> listData;

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * response directly.
     */
    public List<NewsBean> getListData() {
        return listData;
    }

    /**
     * Keeps the caller's list reference as is; null is accepted, and later edits to the passed
     * list show up through getListData.
     */
    public void setListData(List<NewsBean> listData) {
        this.listData = listData;
    }

    /**
     * One news item. It is a static nested class, so it can be created and serialized without a
     * NewsRes instance. The field names start with a capital letter while the accessors follow
     * bean style, so getTitle maps to the property "title" but to the field "Title". Any mapping
     * that binds by field name depends on the capitalized spelling, and renaming a field breaks
     * that binding even when the accessors are left unchanged.
     */
    public static class NewsBean implements Serializable {

        /**
         * Held apart from OrganizationId below: setting one never updates the other, so the two
         * can disagree, and code that needs the id should decide which one it reads.
         */
        private OrganizationBean Organization;
        /**
         * Primitive int, so an item whose id was never set reads as 0, the same as an item whose
         * id really is 0.
         */
        private int NewsId;
        private String OrganizationId;
        private String Title;
        private String Content;
        /**
         * Kept as raw text and never parsed here; comparing two values with compareTo orders them
         * by characters, which matches time order only if every value uses the same fixed-width
         * layout.
         */
        private String PublishedTime;
        /**
         * Any int is accepted, and no constants or checks in this class limit it; an unset value
         * reads as 0.
         */
        private int NewsType;
        private int Counter;
        /**
         * Declared as Object, so callers get no type information and must test the runtime type
         * before casting. For serialization to succeed, whatever is stored here must itself be
         * Serializable.
         */
        private Object Result;
        /**
         * Null until set; an empty list and a null list are different states, and callers must
         * handle both.
         */
        private List<FeaturedNewesBean> FeaturedNewes;
        /**
         * The wildcard type means elements can only be read as Object, and the compiler refuses to
         * add any element other than null through this reference. The stored elements must still
         * be Serializable for the whole response to serialize.
         */
        private List<?> MemberNewes;
        private List<NewsPhotoesBean> NewsPhotoes;

        /**
         * Returns null when no organization was set, so a caller reading a name through it must
         * check the value first.
         */
        public OrganizationBean getOrganization() {
            return Organization;
        }

        public void setOrganization(OrganizationBean Organization) {
            this.Organization = Organization;
        }

        public int getNewsId() {
            return NewsId;
        }

        public void setNewsId(int NewsId) {
            this.NewsId = NewsId;
        }

        public String getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(String OrganizationId) {
            this.OrganizationId = OrganizationId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getPublishedTime() {
            return PublishedTime;
        }

        public void setPublishedTime(String PublishedTime) {
            this.PublishedTime = PublishedTime;
        }

        public int getNewsType() {
            return NewsType;
        }

        public void setNewsType(int NewsType) {
            this.NewsType = NewsType;
        }

        public int getCounter() {
            return Counter;
        }

        public void setCounter(int Counter) {
            this.Counter = Counter;
        }

        public Object getResult() {
            return Result;
        }

        public void setResult(Object Result) {
            this.Result = Result;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this item.
         */
        public List<FeaturedNewesBean> getFeaturedNewes() {
            return FeaturedNewes;
        }

        public void setFeaturedNewes(List<FeaturedNewesBean> FeaturedNewes) {
            this.FeaturedNewes = FeaturedNewes;
        }

        /**
         * Read the elements as Object and check their runtime type; the list cannot be filled
         * through this getter's return type.
         */
        public List<?> getMemberNewes() {
            return MemberNewes;
        }

        public void setMemberNewes(List<?> MemberNewes) {
            this.MemberNewes = MemberNewes;
        }

        /**
         * Same sharing rule as the other list getters: the returned list is the field, and null is
         * possible.
         */
        public List<NewsPhotoesBean> getNewsPhotoes() {
            return NewsPhotoes;
        }

        public void setNewsPhotoes(List<NewsPhotoesBean> NewsPhotoes) {
            this.NewsPhotoes = NewsPhotoes;
        }

        /**
         * First of four organization levels under a news item. Each level has the same ten fields,
         * but each level is its own class, so an instance of one level cannot be assigned where
         * another level is expected, even though the field names line up. Converting between
         * levels means copying field by field.
         */
        public static class OrganizationBean implements Serializable {

            private boolean IsActive;
            /**
             * Latitude and Longitude are int, so only whole numbers can be held, and an unset
             * value reads as 0.
             */
            private int Latitude;
            private String LogoUrl;
            private int Longitude;
            private String Name;
            /**
             * A String id, while ParentOrganizationId is an int, so matching a parent id against
             * another level's OrganizationId needs a conversion: the int 12 has to be compared
             * with the string "12".
             */
            private String OrganizationId;
            private int OrganizationType;
            /**
             * The nested parent object and ParentOrganizationId are set separately. Nothing checks
             * that the id equals the parent's OrganizationId, and either one can be present
             * without the other.
             */
            private ParentOrganizationBeanXX ParentOrganization;
            private int ParentOrganizationId;
            private String ShortName;

            /**
             * Walking up the ancestry means calling getParentOrganization at each level, checking
             * for null each time, and the typed walk ends three steps up, where the parent is an
             * Object.
             */
            public ParentOrganizationBeanXX getParentOrganization() {
                return ParentOrganization;
            }

            public void setParentOrganization(ParentOrganizationBeanXX ParentOrganization) {
                this.ParentOrganization = ParentOrganization;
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

            public int getParentOrganizationId() {
                return ParentOrganizationId;
            }

            public void setParentOrganizationId(int ParentOrganizationId) {
                this.ParentOrganizationId = ParentOrganizationId;
            }

            public int getOrganizationType() {
                return OrganizationType;
            }

            public void setOrganizationType(int OrganizationType) {
                this.OrganizationType = OrganizationType;
            }

            /**
             * The field is already named IsActive, so the boolean getter reads isIsActive; under
             * JavaBeans naming this gives the property "isActive". An unset flag reads as false.
             */
            public boolean isIsActive() {
                return IsActive;
            }

            public void setIsActive(boolean IsActive) {
                this.IsActive = IsActive;
            }

            /**
             * Second organization level, reached from OrganizationBean.getParentOrganization. Its
             * parent field points to the third level, ParentOrganizationBeanX, and every field and
             * accessor mirrors the level above.
             */
            public static class ParentOrganizationBeanXX implements Serializable {

                private boolean IsActive;
                private int Latitude;
                private String LogoUrl;
                private int Longitude;
                private String Name;
                private String OrganizationId;
                private int OrganizationType;
                /**
                 * Typed as the third level, so an assigned parent must be a
                 * ParentOrganizationBeanX. A null parent here ends the typed chain early.
                 */
                private ParentOrganizationBeanX ParentOrganization;
                private int ParentOrganizationId;
                private String ShortName;

                public ParentOrganizationBeanX getParentOrganization() {
                    return ParentOrganization;
                }

                public void setParentOrganization(ParentOrganizationBeanX ParentOrganization) {
                    this.ParentOrganization = ParentOrganization;
                }

                /**
                 * Same String-versus-int id split as the first level, and the same conversion when
                 * matching ids across levels.
                 */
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

                public int getParentOrganizationId() {
                    return ParentOrganizationId;
                }

                public void setParentOrganizationId(int ParentOrganizationId) {
                    this.ParentOrganizationId = ParentOrganizationId;
                }

                public int getOrganizationType() {
                    return OrganizationType;
                }

                public void setOrganizationType(int OrganizationType) {
                    this.OrganizationType = OrganizationType;
                }

                /**
                 * Primitive boolean, so a missing value and an explicit false look the same.
                 */
                public boolean isIsActive() {
                    return IsActive;
                }

                public void setIsActive(boolean IsActive) {
                    this.IsActive = IsActive;
                }

                /**
                 * Third organization level. Its parent field points to ParentOrganizationBean, the
                 * last typed level, so at most two more calls reach the top of this chain.
                 */
                public static class ParentOrganizationBeanX implements Serializable {

                    private boolean IsActive;
                    private int Latitude;
                    private String LogoUrl;
                    private int Longitude;
                    private String Name;
                    private String OrganizationId;
                    private int OrganizationType;
                    /**
                     * Typed as the terminal class; a null here means no fourth level is recorded.
                     */
                    private ParentOrganizationBean ParentOrganization;
                    private int ParentOrganizationId;
                    private String ShortName;

                    public ParentOrganizationBean getParentOrganization() {
                        return ParentOrganization;
                    }

                    public void setParentOrganization(ParentOrganizationBean ParentOrganization) {
                        this.ParentOrganization = ParentOrganization;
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

                    public int getParentOrganizationId() {
                        return ParentOrganizationId;
                    }

                    public void setParentOrganizationId(int ParentOrganizationId) {
                        this.ParentOrganizationId = ParentOrganizationId;
                    }

                    public int getOrganizationType() {
                        return OrganizationType;
                    }

                    public void setOrganizationType(int OrganizationType) {
                        this.OrganizationType = OrganizationType;
                    }

                    public boolean isIsActive() {
                        return IsActive;
                    }

                    public void setIsActive(boolean IsActive) {
                        this.IsActive = IsActive;
                    }

                    /**
                     * Fourth and deepest organization level under a news item. Unlike the three
                     * levels above it, both ParentOrganization and ParentOrganizationId are
                     * Object, so the chain of organization classes ends here and anything further
                     * up is untyped.
                     */
                    public static class ParentOrganizationBean implements Serializable {

                        private boolean IsActive;
                        private int Latitude;
                        private String LogoUrl;
                        private int Longitude;
                        private String Name;
                        private String OrganizationId;
                        private int OrganizationType;
                        /**
                         * Any value, or null, can be stored here; nothing restricts it to an
                         * organization class. It must be Serializable if set, or serializing the
                         * response fails with NotSerializableException.
                         */
                        private Object ParentOrganization;
                        /**
                         * An Object rather than an int, so unlike the levels above this one can
                         * hold null. A caller expecting a number must check the runtime type
                         * before unboxing, and an int stored here arrives boxed as an Integer.
                         */
                        private Object ParentOrganizationId;
                        private String ShortName;

                        /**
                         * Returns a plain Object, so the caller must test its runtime type before
                         * using it as an organization; none of the accessors of the classes above
                         * can be called on it without a cast.
                         */
                        public Object getParentOrganization() {
                            return ParentOrganization;
                        }

                        public void setParentOrganization(Object ParentOrganization) {
                            this.ParentOrganization = ParentOrganization;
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

                        /**
                         * Can return null, so code that reads it as an int must handle null before
                         * unboxing.
                         */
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

        /**
         * One featured entry attached to a news item. It carries its own OrganizationId, its own
         * NewsId and its own organization chain, all stored independently of the enclosing
         * NewsBean's fields of the same name.
         */
        public static class FeaturedNewesBean implements Serializable {

            /**
             * Primitive int, default 0 when never set.
             */
            private int FeaturedNewsId;
            private String OrganizationId;
            /**
             * Typed as Object here, while the organization classes use String for their Name;
             * callers must not assume it is text without checking its type.
             */
            private Object Name;
            private String ImageUrl;
            /**
             * Any int is accepted, and nothing in this class gives its values meaning or limits
             * them.
             */
            private int FeaturedNewsType;
            /**
             * Nothing ties this to the enclosing NewsBean's NewsId. For example, an item with
             * NewsId 7 can hold a featured entry with NewsId 9, and nothing here rejects or
             * reconciles it.
             */
            private int NewsId;
            /**
             * StartTime and EndTime are unparsed strings; nothing here checks that either is
             * present, well formed, or that StartTime comes before EndTime.
             */
            private String StartTime;
            private String EndTime;
            /**
             * Stored only; nothing in this code sorts FeaturedNewes by it, so the list keeps
             * whatever order it was given.
             */
            private int Ordinal;
            /**
             * Root of a second organization chain, built from different classes than NewsBean's
             * chain. An OrganizationBean cannot be assigned here, so data shared between the two
             * chains has to be copied.
             */
            private OrganizationBeanX Organization;

            /**
             * May return null; check it before reading the name or walking the parents.
             */
            public OrganizationBeanX getOrganization() {
                return Organization;
            }

            public void setOrganization(OrganizationBeanX Organization) {
                this.Organization = Organization;
            }

            public int getFeaturedNewsId() {
                return FeaturedNewsId;
            }

            public void setFeaturedNewsId(int FeaturedNewsId) {
                this.FeaturedNewsId = FeaturedNewsId;
            }

            public String getOrganizationId() {
                return OrganizationId;
            }

            public void setOrganizationId(String OrganizationId) {
                this.OrganizationId = OrganizationId;
            }

            public Object getName() {
                return Name;
            }

            public void setName(Object Name) {
                this.Name = Name;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getFeaturedNewsType() {
                return FeaturedNewsType;
            }

            public void setFeaturedNewsType(int FeaturedNewsType) {
                this.FeaturedNewsType = FeaturedNewsType;
            }

            public int getNewsId() {
                return NewsId;
            }

            public void setNewsId(int NewsId) {
                this.NewsId = NewsId;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public int getOrdinal() {
                return Ordinal;
            }

            public void setOrdinal(int Ordinal) {
                this.Ordinal = Ordinal;
            }

            /**
             * First level of the featured entry's organization chain. It has the same ten fields
             * as OrganizationBean, and its parent points to ParentOrganizationBeanXXXXX, from
             * which the levels continue through XXXX to XXX.
             */
            public static class OrganizationBeanX implements Serializable {

                private boolean IsActive;
                private int Latitude;
                private String LogoUrl;
                private int Longitude;
                private String Name;
                private String OrganizationId;
                private int OrganizationType;
                /**
                 * Set separately from ParentOrganizationId below; neither setter updates the
                 * other, so they can disagree.
                 */
                private ParentOrganizationBeanXXXXX ParentOrganization;
                private int ParentOrganizationId;
                private String ShortName;

                public ParentOrganizationBeanXXXXX getParentOrganization() {
                    return ParentOrganization;
                }

                public void setParentOrganization(ParentOrganizationBeanXXXXX ParentOrganization) {
                    this.ParentOrganization = ParentOrganization;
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

                public int getParentOrganizationId() {
                    return ParentOrganizationId;
                }

                public void setParentOrganizationId(int ParentOrganizationId) {
                    this.ParentOrganizationId = ParentOrganizationId;
                }

                public int getOrganizationType() {
                    return OrganizationType;
                }

                public void setOrganizationType(int OrganizationType) {
                    this.OrganizationType = OrganizationType;
                }

                public boolean isIsActive() {
                    return IsActive;
                }

                public void setIsActive(boolean IsActive) {
                    this.IsActive = IsActive;
                }

                /**
                 * Second level of the featured entry's chain, with fields identical to the level
                 * above; its parent is typed as ParentOrganizationBeanXXXX.
                 */
                public static class ParentOrganizationBeanXXXXX implements Serializable {

                    private boolean IsActive;
                    private int Latitude;
                    private String LogoUrl;
                    private int Longitude;
                    private String Name;
                    private String OrganizationId;
                    private int OrganizationType;
                    /**
                     * A null here ends the typed walk at this level.
                     */
                    private ParentOrganizationBeanXXXX ParentOrganization;
                    private int ParentOrganizationId;
                    private String ShortName;

                    public ParentOrganizationBeanXXXX getParentOrganization() {
                        return ParentOrganization;
                    }

                    public void setParentOrganization(ParentOrganizationBeanXXXX ParentOrganization) {
                        this.ParentOrganization = ParentOrganization;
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

                    public int getParentOrganizationId() {
                        return ParentOrganizationId;
                    }

                    public void setParentOrganizationId(int ParentOrganizationId) {
                        this.ParentOrganizationId = ParentOrganizationId;
                    }

                    public int getOrganizationType() {
                        return OrganizationType;
                    }

                    public void setOrganizationType(int OrganizationType) {
                        this.OrganizationType = OrganizationType;
                    }

                    public boolean isIsActive() {
                        return IsActive;
                    }

                    public void setIsActive(boolean IsActive) {
                        this.IsActive = IsActive;
                    }

                    /**
                     * Third level of the featured entry's chain; its parent is the terminal class
                     * ParentOrganizationBeanXXX.
                     */
                    public static class ParentOrganizationBeanXXXX implements Serializable {

                        private boolean IsActive;
                        private int Latitude;
                        private String LogoUrl;
                        private int Longitude;
                        private String Name;
                        private String OrganizationId;
                        private int OrganizationType;
                        /**
                         * Typed as the terminal level, so one more getParentOrganization call
                         * reaches the last typed organization.
                         */
                        private ParentOrganizationBeanXXX ParentOrganization;
                        private int ParentOrganizationId;
                        private String ShortName;

                        public ParentOrganizationBeanXXX getParentOrganization() {
                            return ParentOrganization;
                        }

                        public void setParentOrganization(ParentOrganizationBeanXXX ParentOrganization) {
                            this.ParentOrganization = ParentOrganization;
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

                        public int getParentOrganizationId() {
                            return ParentOrganizationId;
                        }

                        public void setParentOrganizationId(int ParentOrganizationId) {
                            this.ParentOrganizationId = ParentOrganizationId;
                        }

                        public int getOrganizationType() {
                            return OrganizationType;
                        }

                        public void setOrganizationType(int OrganizationType) {
                            this.OrganizationType = OrganizationType;
                        }

                        public boolean isIsActive() {
                            return IsActive;
                        }

                        public void setIsActive(boolean IsActive) {
                            this.IsActive = IsActive;
                        }

                        /**
                         * Deepest level of the featured entry's chain. Like
                         * ParentOrganizationBean, it stores its parent and its parent id as
                         * Object, so the typed ancestry stops here at four levels.
                         */
                        public static class ParentOrganizationBeanXXX implements Serializable {

                            private boolean IsActive;
                            private int Latitude;
                            private String LogoUrl;
                            private int Longitude;
                            private String Name;
                            private String OrganizationId;
                            private int OrganizationType;
                            /**
                             * Accepts any Object or null; if set, it must be Serializable for the
                             * response to serialize.
                             */
                            private Object ParentOrganization;
                            /**
                             * Object rather than int, so null is possible; check the runtime type
                             * before treating it as a number.
                             */
                            private Object ParentOrganizationId;
                            private String ShortName;

                            public Object getParentOrganization() {
                                return ParentOrganization;
                            }

                            public void setParentOrganization(Object ParentOrganization) {
                                this.ParentOrganization = ParentOrganization;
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

                            /**
                             * May return null or any type; an int stored here comes back boxed as
                             * an Integer.
                             */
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
        }

        /**
         * One photo attached to a news item. Its fields are set independently, and its NewsId is
         * not checked against the enclosing NewsBean's NewsId.
         */
        public static class NewsPhotoesBean implements Serializable {

            /**
             * Primitive int, default 0 when never set, so an unset id can't be told apart from 0.
             */
            private int NewsPhotoId;
            private int NewsId;
            /**
             * Typed as Object, so a caller that needs text must check the type first; null is the
             * default.
             */
            private Object ImageName;
            /**
             * ThumbnailUrl and ImageUrl are separate strings; neither is derived from the other,
             * so either can be null while the other is set.
             */
            private String ThumbnailUrl;
            private String ImageUrl;
            /**
             * Object-typed, and the stored value must be Serializable for the response to
             * serialize.
             */
            private Object Description;
            /**
             * Raw text kept as is; no parsing or format check happens here.
             */
            private String UploadedTime;

            public int getNewsPhotoId() {
                return NewsPhotoId;
            }

            public void setNewsPhotoId(int NewsPhotoId) {
                this.NewsPhotoId = NewsPhotoId;
            }

            public int getNewsId() {
                return NewsId;
            }

            public void setNewsId(int NewsId) {
                this.NewsId = NewsId;
            }

            public Object getImageName() {
                return ImageName;
            }

            public void setImageName(Object ImageName) {
                this.ImageName = ImageName;
            }

            public String getThumbnailUrl() {
                return ThumbnailUrl;
            }

            public void setThumbnailUrl(String ThumbnailUrl) {
                this.ThumbnailUrl = ThumbnailUrl;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public Object getDescription() {
                return Description;
            }

            public void setDescription(Object Description) {
                this.Description = Description;
            }

            /**
             * Returns the stored string unchanged, or null if it was never set.
             */
            public String getUploadedTime() {
                return UploadedTime;
            }

            public void setUploadedTime(String UploadedTime) {
                this.UploadedTime = UploadedTime;
            }
        }
    }
}
