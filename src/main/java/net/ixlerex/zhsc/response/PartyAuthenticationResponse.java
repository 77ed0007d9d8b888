/*
 * Extends BaseResponse with a data bean holding one int flag, isPartymember, which reads 0 when
 * not filled; data itself is null when absent.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of partyAuthentication.
 */
public class PartyAuthenticationResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int isPartymember;

        public int getIsPartymember() {
            return isPartymember;
        }
    }
}
