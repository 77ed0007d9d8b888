/*
 * Carries the profile as saved after an update: picture, nickname, signature, e-mail, points, the
 * sign, real-name and party-member flags, and an address given both as a list of ids and as a
 * name. Unlike UserMessageResponse it has no phone, sex, real name or userIdcard.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of updateUserMessage: the saved profile.
 */
public class UpdateUserResponse extends BaseResponse {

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
        private int integrals;
        private String userEmail;
        private int isSign;
        private int isRealname;
        private int isPartymember;
        /**
         * The address appears twice, as ids and as addressName; nothing here keeps the two in
         * step.
         */
        private List<String> addressIdList;
        private String addressName;

        public String getHeadSculpture() {
            return headSculpture;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getIntegrals() {
            return integrals;
        }

        public String getUserEmail() {
            return userEmail;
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

        public List<String> getAddressIdList() {
            return addressIdList;
        }

        public String getAddressName() {
            return addressName;
        }
    }
}
