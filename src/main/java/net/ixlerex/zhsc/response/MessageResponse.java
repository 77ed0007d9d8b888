/*
 * Extends BaseResponse with a data bean holding three independent lists: banners with only an
 * image path, hot topics with a title, comment count and id, and notices with a name, id and
 * labels. Each list can be null when absent, so guard it before iterating.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of messageResponse.
 */
public class MessageResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannerListBean> bannerList;
        private List<CitizenHotListBean> citizenHotList;
        private List<NoticeListBean> noticeList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<CitizenHotListBean> getCitizenHotList() {
            return citizenHotList;
        }

        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        public static class BannerListBean {

            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }

        public static class CitizenHotListBean {

            private String titleName;
            private int commentCount;
            /**
             * titleId and commentCount read 0 when absent, so 0 cannot be told apart from a real
             * zero.
             */
            private int titleId;

            public String getTitleName() {
                return titleName;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getTitleId() {
                return titleId;
            }
        }

        /**
         * Same shape as the notice beans of the home responses but a separate class, so one cannot
         * be assigned to the other.
         */
        public static class NoticeListBean {

            private String noticeName;
            private int noticeId;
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
