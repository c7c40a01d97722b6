// Stand-in for blankj utilcode (com.blankj.utilcode.util). The served builds of utilcode are
// AndroidX-only and cannot sit beside the support library, so this package holds only the utils
// and members the app calls, written from its calls.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    // A mainland China mobile number: 11 digits, "1" then 3..9, then nine more digits.
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
