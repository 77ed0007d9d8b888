/*
 * Extends BaseResponse with data as a list directly, each entry pairing a picture with a link; the
 * list is null when absent, so check it before iterating.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getMessageAdvertising.
 */
public class MessageAdvertisingResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String link;
        private String picture;

        public String getLink() {
            return link;
        }

        public String getPicture() {
            return picture;
        }
    }
}
