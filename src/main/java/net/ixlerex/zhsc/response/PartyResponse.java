/*
 * Holds the reply that ApiService.partyResponse decodes for the party page: besides the fields
 * inherited from BaseResponse it carries a token and a DataBean payload. DataBean groups one top
 * banner, a list of help-poor entries and a list of party module entries, each a static nested
 * bean with plain getters and setters. Nothing here validates or defaults a value, so any object
 * or list the reply omits stays null and any int it omits stays 0. Callers must null-check before
 * iterating a list or reading the banner.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

public class PartyResponse extends BaseResponse {

    /**
     * Payload of the reply; null when no data is present, so callers of getData must check it
     * before reaching into the nested beans.
     */
    private DataBean data;
    /**
     * Token returned alongside the payload, stored exactly as received with no parsing or checking
     * here.
     */
    private String token;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested, so reflective converters can create it without an enclosing PartyResponse
     * instance; the same holds for the three beans inside it.
     */
    public static class DataBean {

        private TopBannerBean topBanner;
        /**
         * Either list may be null or empty, and its order is the order the reply gives; nothing
         * here sorts or filters it.
         */
        private List<HelpPoorListBean> helpPoorList;
        private List<PartyModuleListBean> partyModuleList;

        public TopBannerBean getTopBanner() {
            return topBanner;
        }

        public void setTopBanner(TopBannerBean topBanner) {
            this.topBanner = topBanner;
        }

        public List<HelpPoorListBean> getHelpPoorList() {
            return helpPoorList;
        }

        public void setHelpPoorList(List<HelpPoorListBean> helpPoorList) {
            this.helpPoorList = helpPoorList;
        }

        public List<PartyModuleListBean> getPartyModuleList() {
            return partyModuleList;
        }

        public void setPartyModuleList(List<PartyModuleListBean> partyModuleList) {
            this.partyModuleList = partyModuleList;
        }

        public static class TopBannerBean {

            private String bannerName;
            private String imgPath;

            public String getBannerName() {
                return bannerName;
            }

            public void setBannerName(String bannerName) {
                this.bannerName = bannerName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }

        public static class HelpPoorListBean {

            private int commentCount;
            /**
             * An absent id stays 0, which cannot be told apart from a real id of 0.
             */
            private int dynamicId;
            private String dynamicTitle;

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getDynamicId() {
                return dynamicId;
            }

            public void setDynamicId(int dynamicId) {
                this.dynamicId = dynamicId;
            }

            public String getDynamicTitle() {
                return dynamicTitle;
            }

            public void setDynamicTitle(String dynamicTitle) {
                this.dynamicTitle = dynamicTitle;
            }
        }

        public static class PartyModuleListBean {

            /**
             * Kept as a plain int rather than a boolean, and its values are not interpreted
             * anywhere in this class; an absent value also reads as 0, the same as isLogin below.
             */
            private int isAuthentication;
            private int isLogin;
            /**
             * The Android link, the iOS link and moduleLink are stored side by side; choosing
             * which one to open is left to the caller.
             */
            private String moduleAndroidurl;
            private int moduleId;
            private String moduleIosurl;
            private String moduleLink;
            private String moduleName;

            public int getIsAuthentication() {
                return isAuthentication;
            }

            public void setIsAuthentication(int isAuthentication) {
                this.isAuthentication = isAuthentication;
            }

            public int getIsLogin() {
                return isLogin;
            }

            public void setIsLogin(int isLogin) {
                this.isLogin = isLogin;
            }

            public String getModuleAndroidurl() {
                return moduleAndroidurl;
            }

            public void setModuleAndroidurl(String moduleAndroidurl) {
                this.moduleAndroidurl = moduleAndroidurl;
            }

            public int getModuleId() {
                return moduleId;
            }

            public void setModuleId(int moduleId) {
                this.moduleId = moduleId;
            }

            public String getModuleIosurl() {
                return moduleIosurl;
            }

            public void setModuleIosurl(String moduleIosurl) {
                this.moduleIosurl = moduleIosurl;
            }

            public String getModuleLink() {
                return moduleLink;
            }

            public void setModuleLink(String moduleLink) {
                this.moduleLink = moduleLink;
            }

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }
        }
    }
}
