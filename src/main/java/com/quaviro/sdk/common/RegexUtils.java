package com.quaviro.sdk.common;

import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * One or more Chinese characters and nothing else.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");
    /**
     * Mainland ID-card number: 6-digit area code, birth date yyyyMMdd, 3-digit sequence, then a
     * check digit or X.
     */
    private static final Pattern ID_CARD = Pattern.compile(
            "[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]");

    private RegexUtils() {}

    public static boolean isChinese(String input) {
        // matches() needs the whole string, so mixed text or an empty string gives false.
        return CHINESE.matcher(input).matches();
    }

    public static boolean isIdCard(String input) {
        // Checks the form only: the check digit is not computed and any day 01 to 31 passes.
        return ID_CARD.matcher(input).matches();
    }
}
