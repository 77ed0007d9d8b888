/*
 * Extends BaseResponse with one data bean whose only value is userId; getData() is null until data
 * is filled, and an unset userId reads 0.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of the SMS-code requests; data is read only by the forgotten-password screen.
 */
public class GetCodeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
