/*
 * Holds the grouped service catalogue: DataBean has a list of groups, each group a title and its
 * list of services, and each service the same link, name, profile and int settings that
 * SearchServiceResponse lists. Callers walk data, then appGroups, then serviceList, and any of
 * these is null when the reply omits it.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of threeService: the service groups.
 */
public class ThreeServiceResponse extends BaseResponse {

    /**
     * Null when the reply has no data object; check it before reading appGroups.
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

        public static class AppGroupsBean {

            private String groupTitle;
            private List<ServiceListBean> serviceList;

            public String getGroupTitle() {
                return groupTitle;
            }

            public List<ServiceListBean> getServiceList() {
                return serviceList;
            }

            public static class ServiceListBean {

                private String serviceLink;
                private String serviceName;
                /**
                 * isLogin and isIdentify read as 0 when the reply omits them.
                 */
                private int isLogin;
                private int isIdentify;
                private String serviceProfile;
                private int serviceUrlType;
                /**
                 * Kept beside serviceLink; serviceUrlType sits with them, but nothing here ties it
                 * to either.
                 */
                private String serviceAndroidurl;

                public String getServiceLink() {
                    return serviceLink;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }

                public String getServiceProfile() {
                    return serviceProfile;
                }

                public int getServiceUrlType() {
                    return serviceUrlType;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }
            }
        }
    }
}
