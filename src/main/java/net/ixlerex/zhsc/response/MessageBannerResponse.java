/*
 * Extends BaseResponse with a data bean wrapping bannerList, whose entries carry only an image
 * path and no link; both data and bannerList can be null, so guard each level.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getMessageBanner.
 */
public class MessageBannerResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannerListBean> bannerList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public static class BannerListBean {

            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
