// Stand-in for the common library's string utilities.
package com.melteno.common.util;

import java.util.Locale;

public class StringUtil {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
