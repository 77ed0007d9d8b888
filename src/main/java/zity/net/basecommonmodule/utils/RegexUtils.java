/*
 * Validates passwords, e-mail addresses, IPv4 addresses and 18-character ID numbers with fixed
 * patterns. Every check goes through isMatch, which returns false for null or empty input before
 * any matching. The ID check adds a weighted checksum over the first 17 digits.
 */
package zity.net.basecommonmodule.utils;

import java.util.regex.Pattern;

/**
 * 正则校验。
 */
public class RegexUtils {

    /** 8~16 位，字母与数字组合（两者都要有） */
    private static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private static final String REGEX_IP = "^((25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)$";
    private static final String REGEX_ID_CARD18 =
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    /**
     * For example, "abc12345" passes, "12345678" fails the all-digits lookahead and "abcdefgh"
     * fails the all-letters one.
     */
    public static boolean psswordIsQualified(String password) {
        return isMatch(REGEX_PASSWORD, password);
    }

    public static boolean isEmail(CharSequence input) {
        return isMatch(REGEX_EMAIL, input);
    }

    public static boolean isIP(CharSequence input) {
        return isMatch(REGEX_IP, input);
    }

    /**
     * 18 位身份证号：格式与末位校验码都要正确。
     */
    public static boolean isIDCard18Exact(CharSequence input) {
        if (!isMatch(REGEX_ID_CARD18, input)) {
            return false;
        }
        int[] factor = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already fixed the first 17 characters as digits, so subtracting '0'
            // gives each digit's value for the weighted sum.
            sum += (input.charAt(i) - '0') * factor[i];
        }
        // sum % 11 picks the expected last character; when it is 2 the number must end in X. A
        // lowercase x is accepted because the character is uppercased first.
        return Character.toUpperCase(input.charAt(17)) == check[sum % 11];
    }

    private static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
