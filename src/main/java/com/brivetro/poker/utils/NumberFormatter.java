package com.brivetro.poker.utils;

import java.text.DecimalFormat;

/**
 * Class helping to display large numbers in more compact way
 */
public final class NumberFormatter {

    private final static String[] suffixes = {"", "k", "m", "b", "t"};
    private static int maxLength = 4;

    /**
     * @param number that needs to be prettified for higher readability
     * @return formatted pretty string
     */
    public static String formatCompact(double number) {
        DecimalFormat dec = new DecimalFormat("###E0");
        String formatted = dec.format(number);
        // The whole exponent is read, so exponents 0, 3, 6, 9 and 12 map to "", k, m, b and t.
        String suffix = suffixes[Integer.parseInt(formatted.substring(formatted.indexOf('E') + 1)) / 3];
        formatted = formatted.replaceAll("E[0-9]+", suffix);

        // Drops the character before the suffix until at most 4 characters remain. "12.34k"
        // becomes "12.3k", then "12.k", then "12k".
        while (formatted.length() > maxLength || formatted.matches("[0-9]+\\.[a-z]")) {
            formatted = formatted.substring(0, formatted.length() - 2) + formatted.substring(formatted.length() - 1);
        }
        return formatted;
    }
}
