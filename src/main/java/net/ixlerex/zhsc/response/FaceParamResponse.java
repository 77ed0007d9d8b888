/*
 * Carries the same two signed strings as JHPayParamBean, plus the fields it inherits from
 * BaseResponse. getData returns null when the reply has no data object.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getFaceParam: the signed wallet parameters.
 */
public class FaceParamResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Tprt_Parm;
        private String Bsn_Data;

        public String getTprt_Parm() {
            return Tprt_Parm;
        }

        public String getBsn_Data() {
            return Bsn_Data;
        }
    }
}
