/*
 * Extends BaseResponse with a profile bean holding the identity, contact and status fields of the
 * user, all read through getters only.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of toLogin.
 */
public class LoginResponse extends BaseResponse {

    /**
     * Null when the reply has no data, so check it before reading the profile.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Int fields here read 0 when absent, so an absent userId cannot be told apart from an id
         * of 0.
         */
        private int userId;
        private String userPhone;
        private int faced;
        private String password;
        private String realName;
        private int userSex;
        private String nickName;
        /**
         * Kept as a String, so the value is held exactly as given rather than as a number.
         */
        private String userIdcard;
        private String userEmail;
        /**
         * isRealname, isBankcard, isPartymember and isSign are int flags, not booleans, so any
         * test on them is a numeric comparison, and absence reads 0.
         */
        private int isRealname;
        private int isBankcard;
        private int isPartymember;
        private String headSculpture;
        private int integrals;
        private int isSign;
        private String personalSignature;

        public int getUserId() {
            return userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public int getFaced() {
            return faced;
        }

        public String getPassword() {
            return password;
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

        public int getIsRealname() {
            return isRealname;
        }

        public int getIsBankcard() {
            return isBankcard;
        }

        public int getIsPartymember() {
            return isPartymember;
        }

        public String getHeadSculpture() {
            return headSculpture;
        }

        public int getIntegrals() {
            return integrals;
        }

        public int getIsSign() {
            return isSign;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }
    }
}
