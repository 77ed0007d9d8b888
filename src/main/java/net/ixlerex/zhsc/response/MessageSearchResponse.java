/*
 * Extends BaseResponse with data as a list of hits, each a news title and a url string kept as
 * sent; the list is null when absent.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getMessageSearch; url is a path under BASE_URL.
 */
public class MessageSearchResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String newsTitle;
        private String url;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
