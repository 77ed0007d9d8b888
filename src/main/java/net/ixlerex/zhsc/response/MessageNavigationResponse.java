/*
 * Extends BaseResponse with a data bean wrapping a list of categories, each a display name plus an
 * int id; data and the list can be null when absent.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getNavigationData: the news categories.
 */
public class MessageNavigationResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<NewsCatalogListBean> newsCatalogList;

        public List<NewsCatalogListBean> getNewsCatalogList() {
            return newsCatalogList;
        }

        public static class NewsCatalogListBean {

            private String categoryName;
            /**
             * Reads 0 when absent, which cannot be told apart from a real id of 0.
             */
            private int categoryId;

            public String getCategoryName() {
                return categoryName;
            }

            public int getCategoryId() {
                return categoryId;
            }
        }
    }
}
