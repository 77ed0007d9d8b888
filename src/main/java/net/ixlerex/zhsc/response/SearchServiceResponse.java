/*
 * Holds the services a search reply lists, each with its links, name and profile text, plus int
 * settings for URL type, login and identification. getData is null when the reply carries no list.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of searchService.
 */
public class SearchServiceResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String serviceLink;
        private String serviceName;
        /**
         * Reads as 0 when absent, like the other int fields here.
         */
        private int serviceUrlType;
        private int isLogin;
        private int isIdentify;
        private String serviceProfile;
        /**
         * A second address kept beside serviceLink; nothing in this class says which one a caller
         * opens.
         */
        private String serviceAndroidurl;

        public String getServiceLink() {
            return serviceLink;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceUrlType() {
            return serviceUrlType;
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

        public String getServiceAndroidurl() {
            return serviceAndroidurl;
        }
    }
}
