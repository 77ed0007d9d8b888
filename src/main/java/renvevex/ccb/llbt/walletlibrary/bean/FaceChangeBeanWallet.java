/*
 * Serializable holder for two strings, Comm_Auth_Fields and SYS_EVT_TRACE_ID, with plain getters
 * and setters; both start null. The setters store whatever is passed, null included.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

import java.io.Serializable;

public class FaceChangeBeanWallet implements Serializable {
    private String Comm_Auth_Fields, SYS_EVT_TRACE_ID;

    public String getComm_Auth_Fields() {
        return Comm_Auth_Fields;
    }

    public void setComm_Auth_Fields(String comm_Auth_Fields) {
        Comm_Auth_Fields = comm_Auth_Fields;
    }

    public String getSYS_EVT_TRACE_ID() {
        return SYS_EVT_TRACE_ID;
    }

    public void setSYS_EVT_TRACE_ID(String SYS_EVT_TRACE_ID) {
        this.SYS_EVT_TRACE_ID = SYS_EVT_TRACE_ID;
    }
}
