/*
 * Describes an available app update: whether it can and must be installed, its number, the title
 * and text to show, where the package is, and its name.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of updateVersion; a null data means no update.
 */
public class UpdateVersionResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int isCanUpdate;
        /**
         * A whole number, so versions compare as ints rather than as dotted strings.
         */
        private int version;
        private String title;
        private String content;
        private String appPath;
        /**
         * Like isCanUpdate, reads as 0 when the reply omits it.
         */
        private int isMustUpdate;
        private String appName;

        public int getIsCanUpdate() {
            return isCanUpdate;
        }

        public int getVersion() {
            return version;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAppPath() {
            return appPath;
        }

        public int getIsMustUpdate() {
            return isMustUpdate;
        }

        public String getAppName() {
            return appName;
        }
    }
}
