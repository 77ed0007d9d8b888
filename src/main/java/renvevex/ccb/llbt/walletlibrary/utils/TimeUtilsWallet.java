/*
 * Passes straight through to BankUtilsWallet's singleton, so both give the same time format.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

public class TimeUtilsWallet {

    /**
     * 获取当前手机的时间, as BankUtilsWallet formats it (yyyyMMddHHmmssSSS).
     */
    public static String getCurrentTimeYMDHMSS() {
        return BankUtilsWallet.getInstance().getCurrentTimeYMDHMSS();
    }
}
