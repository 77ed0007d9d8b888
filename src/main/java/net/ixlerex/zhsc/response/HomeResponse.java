/*
 * Models the home page as a head banner plus a list of groups, each group holding a banner, a
 * service list and a notice list. Unlike the MultiItemEntity variant, style here is a String and
 * groups carry no item type, so callers branch on style by comparing strings. The head banner
 * nests one level deeper. Its image path and the service status are typed Object, so their runtime
 * type depends on what was stored and must be checked before a cast.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

/**
 * The home page of homeResponse (getAppHome), parsed by hand; style is "1001", "1002" or "1004".
 */
public class HomeResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reached as getData().getHeadBanner().getGroupChidrens().getImgPath(); any link in that
         * chain can be null, so each step needs a check before the next call.
         */
        private HeadBannerBean headBanner;
        private List<AppGroupsBean> appGroups;

        public HeadBannerBean getHeadBanner() {
            return headBanner;
        }

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        public static class HeadBannerBean {

            private GroupChidrensBean groupChidrens;

            public GroupChidrensBean getGroupChidrens() {
                return groupChidrens;
            }

            public static class GroupChidrensBean {

                /**
                 * Typed Object, so a String, some other value or null can sit here; test with
                 * instanceof before casting, or a ClassCastException follows.
                 */
                private Object imgPath;

                public Object getImgPath() {
                    return imgPath;
                }
            }
        }

        public static class AppGroupsBean {

            /**
             * Compare with the literal first, e.g. "1001".equals(getStyle()): == compares
             * references and can be false for equal text, and getStyle().equals(...) throws when
             * style is null.
             */
            private String style;
            private String groupTitle;
            /**
             * An absent value reads false.
             */
            private boolean showService;
            private BannerBean banner;
            private List<ServiceListBean> serviceList;
            private List<NoticeListBean> noticeList;

            public String getStyle() {
                return style;
            }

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

            public static class BannerListBean {
            }

            public static class ServiceListBean {

                private int serviceId;
                private String serviceLink;
                /**
                 * isLogin and isIdentify are ints and read 0 when absent.
                 */
                private int isLogin;
                private int isIdentify;
                private String serviceAndroidurl;
                private String serviceName;
                private String serviceProfile;
                /**
                 * Typed Object like imgPath, so its runtime type must be checked before use.
                 */
                private Object serviceStatus;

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

                public Object getServiceStatus() {
                    return serviceStatus;
                }
            }

            public static class NoticeListBean {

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

                public static class LabelsBean {

                    private String labelName;
                    /**
                     * Kept as a String; parsing it into a color is left to the reader.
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
