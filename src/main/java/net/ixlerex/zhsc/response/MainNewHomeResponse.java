/*
 * Models a page as a list of groups. Each group is a MultiItemEntity whose item type is its int
 * style, so one multi-item adapter can lay out every row kind. A group holds twelve lists side by
 * side, one per row kind. Nothing in the class ties which list is filled to style, so readers
 * should null-check the one they use. Daily news items are MultiItemEntity too, typed by newType,
 * which allows a nested adapter with its own layouts. Service beans can also be built in code
 * through their constructor, and state is the only value with a setter.
 */
package net.ixlerex.zhsc.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import net.ixlerex.zhsc.bean.AdList2Bean;
import net.ixlerex.zhsc.bean.AdList3Bean;
import net.ixlerex.zhsc.bean.AdListBean;

/**
 * The home page of getHomeData, and the service catalogue of serviceRedact; both bodies are parsed by hand.
 * A group travels in an Intent, so it and all its beans are Serializable.
 */
public class MainNewHomeResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when absent; this and data must be checked before iterating groups.
         */
        private List<AppGroupsBean> appGroups;

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        /**
         * style is the row type: 1001 services, 1002 notices, 1003 banner, 1006 news, 1007 finance, 1008 subjects,
         * 1009 events, 1010 service area, 1011 announcements, 1012-1014 ads.
         */
        public static class AppGroupsBean implements MultiItemEntity, Serializable {

            /**
             * Returned unchanged by getItemType(), so view types equal the codes listed above; a
             * 1003 row, for example, draws from bannerList while the other eleven lists can be
             * null.
             */
            private int style;
            /**
             * No serialVersionUID is declared, so the runtime derives one from the class shape;
             * adding or removing any field changes it, which matters only for serialized bytes
             * kept beyond one build.
             */
            private String groupTitle;
            /**
             * Serializing a group also needs each list's runtime class to be Serializable;
             * java.util.ArrayList is, but a view such as the one subList() returns is not
             * guaranteed to be.
             */
            private List<ServiceListBean> serviceList;
            private List<NoticeListBean> noticeList;
            private List<BannerListBean> bannerList;
            private List<DailyNewsBean> dailyNews;
            private List<FinanceServiceBean> financeService;
            private List<SubjectListBean> subjectList;
            private List<ActivityListBean> activityList;
            private List<ServiceAreaBean> serviceArea;
            private List<AnnouncementListBean> announcementList;
            /**
             * The three ad lists hold beans from the bean package; serializing a group whose ad
             * lists hold elements fails unless those types are Serializable as well, while null or
             * empty lists serialize regardless.
             */
            private List<AdListBean> adListBeans;
            private List<AdList2Bean> adList2;
            private List<AdList3Bean> adList3;

            public String getGroupTitle() {
                return groupTitle;
            }

            public List<ServiceListBean> getServiceList() {
                return serviceList;
            }

            public List<NoticeListBean> getNoticeList() {
                return noticeList;
            }

            public List<BannerListBean> getBannerList() {
                return bannerList;
            }

            public List<DailyNewsBean> getDailyNews() {
                return dailyNews;
            }

            public List<FinanceServiceBean> getFinanceService() {
                return financeService;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public List<ActivityListBean> getActivityList() {
                return activityList;
            }

            public List<ServiceAreaBean> getServiceArea() {
                return serviceArea;
            }

            public List<AnnouncementListBean> getAnnouncementList() {
                return announcementList;
            }

            public List<AdListBean> getAdListBeans() {
                return adListBeans;
            }

            public List<AdList2Bean> getAdList2() {
                return adList2;
            }

            public List<AdList3Bean> getAdList3() {
                return adList3;
            }

            @Override
            public int getItemType() {
                return style;
            }

            /**
             * The constructor does not take serviceProfile, so a bean built in code has it null
             * while one read from a reply can carry it.
             */
            public static class ServiceListBean implements Serializable {

                private int isIdentify;
                private int isLogin;
                private String serviceAndroidurl;
                private int serviceId;
                /**
                 * serviceLink and serviceAndroidurl are separate strings; the class does not
                 * choose between them, so either can be present or null.
                 */
                private String serviceLink;
                private String serviceName;
                /**
                 * fixed, index, imgRes, state and serviceUrlType are set by the constructor, and
                 * only state has a setter to change afterwards.
                 */
                private boolean fixed;
                /**
                 * Nothing here keeps index unique or within range across beans.
                 */
                private int index;
                private int imgRes;
                private int state;
                /**
                 * Reads 0 when nothing fills it.
                 */
                private int serviceUrlType;
                private String serviceProfile;

                /**
                 * Eleven positional parameters, seven of them int, so swapping two int arguments
                 * such as isIdentify and isLogin still compiles and silently mixes values; keep
                 * the order matched to the field list.
                 */
                public ServiceListBean(int isIdentify, int isLogin, String serviceAndroidurl, int serviceId, String serviceLink, String serviceName,
                                       boolean fixed, int index, int imgRes, int state, int serviceUrlType) {
                    this.isIdentify = isIdentify;
                    this.isLogin = isLogin;
                    this.serviceAndroidurl = serviceAndroidurl;
                    this.serviceId = serviceId;
                    this.serviceLink = serviceLink;
                    this.serviceName = serviceName;
                    this.fixed = fixed;
                    this.index = index;
                    this.imgRes = imgRes;
                    this.state = state;
                    this.serviceUrlType = serviceUrlType;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public int getServiceId() {
                    return serviceId;
                }

                public String getServiceLink() {
                    return serviceLink;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public boolean getFixed() {
                    return fixed;
                }

                public int getIndex() {
                    return index;
                }

                public int getImgRes() {
                    return imgRes;
                }

                public int getState() {
                    return state;
                }

                /**
                 * The bean is shared by reference, so setState changes what every list holding
                 * that same object sees; a copy carried through an Intent is a separate object and
                 * does not follow.
                 */
                public void setState(int state) {
                    this.state = state;
                }

                public int getServiceUrlType() {
                    return serviceUrlType;
                }

                public String getServiceProfile() {
                    return serviceProfile;
                }
            }

            public static class NoticeListBean implements Serializable {

                private String noticeName;
                private int noticeId;
                /**
                 * Can be null when absent; guard before iterating.
                 */
                private List<LabelsBean> labels;

                public String getNoticeName() {
                    return noticeName;
                }

                public int getNoticeId() {
                    return noticeId;
                }

                public List<LabelsBean> getLabels() {
                    return labels;
                }

                public static class LabelsBean implements Serializable {

                    private String labelName;
                    private String strokeColor;

                    public String getLabelName() {
                        return labelName;
                    }

                    public String getStrokeColor() {
                        return strokeColor;
                    }
                }
            }

            public static class BannerListBean implements Serializable {

                private String imgPath;
                private String link;

                public String getImgPath() {
                    return imgPath;
                }

                public String getLink() {
                    return link;
                }
            }

            /**
             * Implements MultiItemEntity so a nested list of news can use its own multi-item
             * adapter, keyed on newType.
             */
            public static class DailyNewsBean implements MultiItemEntity, Serializable {

                private int newsId;
                /**
                 * Exposed only through getItemType(); this bean has no getNewType().
                 */
                private int newType;
                private String newsTitle;
                private List<FontListBean> fontList;
                private List<FileListBean> fileList;
                private int commentCount;
                private int dzCount;
                /**
                 * A long, so values beyond the int range fit; absent reads 0.
                 */
                private long createTime;

                public int getNewsId() {
                    return newsId;
                }

                public String getNewsTitle() {
                    return newsTitle;
                }

                public List<FontListBean> getFontList() {
                    return fontList;
                }

                public List<FileListBean> getFileList() {
                    return fileList;
                }

                public int getCommentCount() {
                    return commentCount;
                }

                public int getDzCount() {
                    return dzCount;
                }

                public long getCreateTime() {
                    return createTime;
                }

                @Override
                public int getItemType() {
                    return newType;
                }

                /**
                 * Same fields as the notice LabelsBean but a separate class, so the two are not
                 * interchangeable.
                 */
                public static class FontListBean implements Serializable {

                    private String labelName;
                    private String strokeColor;

                    public String getLabelName() {
                        return labelName;
                    }

                    public String getStrokeColor() {
                        return strokeColor;
                    }
                }

                public static class FileListBean implements Serializable {

                    private String filePath;

                    public String getFilePath() {
                        return filePath;
                    }
                }
            }

            /**
             * Carries the same two link strings as ServiceListBean but no id and no login or
             * identify flags.
             */
            public static class FinanceServiceBean implements Serializable {

                private String serviceAndroidurl;
                private String serviceName;
                private String serviceLink;

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public String getServiceLink() {
                    return serviceLink;
                }
            }

            public static class SubjectListBean implements Serializable {

                /**
                 * Holds only picture and link; ActivityListBean below adds a title and a remark to
                 * the same pair.
                 */
                private String picture;
                private String link;

                public String getPicture() {
                    return picture;
                }

                public String getLink() {
                    return link;
                }
            }

            public static class ActivityListBean implements Serializable {

                private String picture;
                private String title;
                private String remark;
                private String link;

                public String getPicture() {
                    return picture;
                }

                public String getTitle() {
                    return title;
                }

                public String getRemark() {
                    return remark;
                }

                public String getLink() {
                    return link;
                }
            }

            /**
             * Holds only the two link strings, with no name or id.
             */
            public static class ServiceAreaBean implements Serializable {

                private String serviceAndroidurl;
                private String serviceLink;

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceLink() {
                    return serviceLink;
                }
            }

            public static class AnnouncementListBean implements Serializable {

                /**
                 * An int id that reads 0 when absent.
                 */
                private int id;
                private String imgPath;
                private String link;

                public int getId() {
                    return id;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
