/*
 * Models the home page as a list of groups. Each group is a MultiItemEntity whose getItemType()
 * returns the int style, so a multi-item adapter can pick one row layout per group. Every group
 * holds a banner, a service list and a notice list side by side. Nothing in the class ties which
 * of them is filled to style, so readers should null-check the one they use.
 */
package net.ixlerex.zhsc.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The home page of homeResponse (getAppHome) as typed rows, parsed by hand; style is the row type 1001, 1002 or 1004.
 */
public class HomeDataResponse {

    /**
     * Stays null when the body carries no data, so a call such as getData().getAppGroups() must be
     * guarded.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AppGroupsBean> appGroups;

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        public static class AppGroupsBean implements MultiItemEntity {

            /**
             * Returned as-is by getItemType(), so view types equal the server codes; a 1004 group,
             * for example, is laid out by whatever layout is registered for 1004.
             */
            private int style;
            private String groupTitle;
            /**
             * An absent value reads false.
             */
            private boolean showService;
            private BannerBean banner;
            private List<ServiceListBean> serviceList;
            private List<NoticeListBean> noticeList;

            public String getGroupTitle() {
                return groupTitle;
            }

            public boolean isShowService() {
                return showService;
            }

            public BannerBean getBanner() {
                return banner;
            }

            public List<ServiceListBean> getServiceList() {
                return serviceList;
            }

            public List<NoticeListBean> getNoticeList() {
                return noticeList;
            }

            @Override
            public int getItemType() {
                return style;
            }

            public static class BannerBean {

                private String img;
                private String link;

                public String getImg() {
                    return img;
                }

                public String getLink() {
                    return link;
                }
            }

            public static class ServiceListBean {

                private int serviceId;
                private String serviceLink;
                /**
                 * isLogin and isIdentify are ints rather than booleans and read 0 when absent;
                 * what each number means lies with the code that compares them.
                 */
                private int isLogin;
                private int isIdentify;
                private String serviceAndroidurl;
                private String serviceName;
                private String serviceProfile;

                public int getServiceId() {
                    return serviceId;
                }

                public String getServiceLink() {
                    return serviceLink;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public String getServiceProfile() {
                    return serviceProfile;
                }
            }

            public static class NoticeListBean {

                private String noticeName;
                private int noticeId;
                /**
                 * Can be null when absent, so check before iterating.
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

                public static class LabelsBean {

                    private String labelName;
                    /**
                     * Held as a String and can be null; turning it into a color is left to the
                     * reader.
                     */
                    private String strokeColor;

                    public String getLabelName() {
                        return labelName;
                    }

                    public String getStrokeColor() {
                        return strokeColor;
                    }
                }
            }
        }
    }
}
