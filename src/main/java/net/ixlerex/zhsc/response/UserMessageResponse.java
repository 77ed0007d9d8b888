/*
 * Carries the full profile: picture, nickname, signature, sex, phone, e-mail, address, points, the
 * sign, real-name and party-member flags, and the real name with userIdcard. It holds every field
 * of UpdateUserResponse's DataBean plus the personal ones that reply lacks.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of getUserMessage: the profile.
 */
public class UserMessageResponse extends BaseResponse {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headSculpture;
        private String nickName;
        private String personalSignature;
        /**
         * userSex and the is-prefixed flags read as 0 when absent.
         */
        private int userSex;
        private String userPhone;
        private String userEmail;
        private String addressName;
        /**
         * The same address as addressName, given as a list of ids; an absent list reads as null,
         * not as an empty list.
         */
        private List<String> addressIdList;
        private int integrals;
        private int isSign;
        private int isRealname;
        private int isPartymember;
        /**
         * realName and userIdcard sit beside isRealname; nothing here checks that they agree.
         */
        private String realName;
        private String userIdcard;

        public String getHeadSculpture() {
            return headSculpture;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getAddressName() {
            return addressName;
        }

        public List<String> getAddressIdList() {
            return addressIdList;
        }

        public int getIntegrals() {
            return integrals;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getIsRealname() {
            return isRealname;
        }

        public int getIsPartymember() {
            return isPartymember;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserIdcard() {
            return userIdcard;
        }
    }
}
