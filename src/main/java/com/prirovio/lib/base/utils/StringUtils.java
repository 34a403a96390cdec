/*
 * Null-tolerant string helpers: emptiness checks, null-to-empty conversion, a mobile-number
 * pattern, tidying of numbers and URLs, and emoji detection by code point.
 */
package com.prirovio.lib.base.utils;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String valueOf(Object obj) {
        // Unlike String.valueOf, a null gives an empty string, not "null".
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 中国大陆手机号：11 位数字，以 1 开头，第二位 3-9
     */
    public static boolean isPhoneNumber(String phone) {
        // matches requires the whole string to fit, so spaces or a country prefix fail;
        // "13800138000" passes.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 数值去掉多余的小数位："100.00" 为 "100"，"1.50" 为 "1.5"；非数值原样返回
     */
    public static String format(String number) {
        if (isEmpty(number)) {
            return "";
        }
        try {
            // The input is trimmed before parsing. toPlainString avoids exponent form: "100.00"
            // strips to 1E+2 and prints as "100". On NumberFormatException the original input,
            // untrimmed, is returned.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 补全协议头，没有时加 http://
     */
    public static String formatUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        url = url.trim();
        // Any text containing "://" counts as having a scheme, even if it is not at the start.
        return url.contains("://") ? url : "http://" + url;
    }

    /**
     * URLEncoder 把空格编成 "+"，作为链接参数时应为 "%20"
     */
    public static String formatUrlParam(String encoded) {
        return nullToEmpty(encoded).replace("+", "%20");
    }

    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Steps one code point at a time, so characters above U+FFFF, which include most emoji,
        // are tested as one value and not as two surrogate halves.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        // The ranges cover the supplementary emoji blocks, Miscellaneous Symbols, Dingbats, Arrows
        // and Miscellaneous Symbols and Arrows, plus zero-width joiner, keycap, variation selector
        // 16 and a few single symbols. A plain arrow or © therefore also counts as emoji.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF)
                || cp == 0x200D || cp == 0x20E3 || cp == 0xFE0F
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122 || cp == 0x3030 || cp == 0x303D;
    }
}
