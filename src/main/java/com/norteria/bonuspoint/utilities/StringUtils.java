package com.norteria.bonuspoint.utilities;

/**
 * Text checks shared by the screens.
 */
public class StringUtils {

    /**
     * True for text that holds more than blanks; null and "  " are not valid.
     */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
