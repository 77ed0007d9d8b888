/*
 * Extends BaseResponse with a page of news rows in data and a separate total count. Each row is a
 * MultiItemEntity whose getItemType() returns newType, so a multi-item adapter picks a layout per
 * row, and getNewType() returns the same value.
 */
package net.ixlerex.zhsc.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getMessageContent and getNews: one page of news; newType is the row type.
 */
public class MessageNewsResponse extends BaseResponse {

    /**
     * Sent alongside data, so data.size() covers one page while total can be larger; with total 25
     * and 10 rows per page, 20 loaded rows still leave 5 to fetch.
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {

        private int newsId;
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

        public int getNewType() {
            return newType;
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

        public static class FontListBean {

            private String labelName;
            /**
             * Kept as a String; turning it into a color is left to the reader.
             */
            private String strokeColor;

            public String getLabelName() {
                return labelName;
            }

            public String getStrokeColor() {
                return strokeColor;
            }
        }

        public static class FileListBean {

            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
