/*
 * Wraps one DataBean holding the name, phone, identity, cstId and Comm_Auth_Fields strings, each
 * with a getter and a setter; ActivateFaceRecognitionDataWallet extends both classes to add a
 * certificate type.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

/**
 * 刷脸识别请求对象: who is checked, for the bank's face check.
 */
public class FaceRecognitionDataWallet {
    /**
     * Null until setData is called; getData does not create one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Every field is a String, so a phone number keeps any leading zeros.
         */
        private String phone;
        private String identity;
        private String cstId;
        private String Comm_Auth_Fields;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public String getComm_Auth_Fields() {
            return Comm_Auth_Fields;
        }

        public void setComm_Auth_Fields(String comm_Auth_Fields) {
            Comm_Auth_Fields = comm_Auth_Fields;
        }
    }
}
