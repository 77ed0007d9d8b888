/*
 * Carries the account a registration reply returns: one DataBean with the user's id, contact and
 * identity fields, flags and points. Nothing in these classes assigns a field, so each keeps the
 * value the reply filled in or Java's default of null or 0.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of toRegister: the new account.
 */
public class RegisterResponse extends BaseResponse {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String userPhone;
        private String password;
        /**
         * The is-prefixed ints read as 0 when absent, so an absent value can't be told apart from
         * a 0 the reply sent.
         */
        private int isRealname;
        private String realName;
        private int userSex;
        private String nickName;
        private String userIdcard;
        private String userEmail;
        private int isPartymember;
        private String headSculpture;
        private String personalSignature;
        private int isSign;
        /**
         * Points total as a plain int; 0 when absent.
         */
        private int integrals;

        public int getUserId() {
            return userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getPassword() {
            return password;
        }

        public int getIsRealname() {
            return isRealname;
        }

        public String getRealName() {
            return realName;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIdcard() {
            return userIdcard;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public int getIsPartymember() {
            return isPartymember;
        }

        public String getHeadSculpture() {
            return headSculpture;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getIntegrals() {
            return integrals;
        }
    }
}
