/*
 * Every region level arrives in one list. An entry's children are the entries whose parentid
 * equals its id, so the levels are rebuilt by filtering on that link.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

/**
 * The region tree of getAddress as one flat list; parentid "0" marks a province.
 */
public class AddressResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * parentid is compared as a string, so the province marker is the text "0", not a number.
         */
        private String parentid;
        private boolean status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentid() {
            return parentid;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
