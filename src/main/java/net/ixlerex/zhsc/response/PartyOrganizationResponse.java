/*
 * Holds a reply whose data is a list of party branches, each a name and an integer id; nothing
 * here assigns the fields.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getPartyList: the party branches.
 */
public class PartyOrganizationResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String partyOrgName;
        /**
         * Reads as 0 when the reply leaves it out.
         */
        private int partyOrgId;

        public String getPartyOrgName() {
            return partyOrgName;
        }

        public int getPartyOrgId() {
            return partyOrgId;
        }
    }
}
