/*
 * The field names keep their capitals and underscores so they match the reply's keys by name. Both
 * strings are passed on exactly as received, with no checks here.
 */
package net.ixlerex.zhsc.bean;

/**
 * Body of getJHPayParam: the signed CCB pay parameters.
 */
public class JHPayParamBean {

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
