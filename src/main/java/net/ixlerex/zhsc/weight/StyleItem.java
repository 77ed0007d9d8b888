/*
 * Plain data holder: a StyleItem carries a list of StyleBean labels, each pairing a name with a
 * stroke color string, with getters and setters only.
 */
package net.ixlerex.zhsc.weight;

import java.util.List;

public class StyleItem {
    private List<StyleBean> labels;

    public List<StyleBean> getLabels() {
        return labels;
    }

    public void setLabels(List<StyleBean> labels) {
        this.labels = labels;
    }

    public static class StyleBean{
        private String labelName;
        /**
         * Stored as unparsed text, so nothing checks its format when set.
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
