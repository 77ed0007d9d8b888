/*
 * Carries one read-only message field; there is no setter here, so it starts as null.
 */
package zity.net.basecommonmodule.commonbase;

/**
 * Common part of every server reply: the message to show the user.
 */
public class BaseResponse {
    private String user_msg;

    public String getUser_msg() {
        return user_msg;
    }
}
