// Stand-in for the common library's privacy utilities.
package com.melteno.common.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PrivacyUtil {
    /**
     * The European Economic Area: the EU member states, Iceland, Liechtenstein and Norway.
     */
    private static final Set<String> EEA = new HashSet<>(Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));

    public static boolean isEEAUser(String country) {
        return country != null && EEA.contains(country.toUpperCase(Locale.US));
    }
}
