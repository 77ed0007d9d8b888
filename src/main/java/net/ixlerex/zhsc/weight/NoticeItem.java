/*
 * Models one notice for the vertical marquee: a name and an id plus a list of labels, each with
 * text and a stroke colour. Unlike the reply classes it has setters, so callers can build items
 * themselves.
 */
package net.ixlerex.zhsc.weight;

import java.util.List;

/**
 * One notice of the vertical marquee: name, id and its labels.
 */
public class NoticeItem {
    private String noticeName;
    private int noticeId;
    /**
     * Null until setLabels is called; an item with no labels may hold null rather than an empty
     * list.
     */
    private List<LabelsBean> labels;

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public static class LabelsBean {
        private String labelName;
        /**
         * Kept as a string; turning it into a colour is left to whoever draws the label.
         */
        private String strokeColor;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }
    }
}
