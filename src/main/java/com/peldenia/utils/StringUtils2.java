/*
 * Both helpers use Character.isWhitespace, so tabs and line breaks count as whitespace while a
 * non-breaking space does not.
 */
package com.peldenia.utils;

/**
 * Text checks for user input.
 */
public class StringUtils2 {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String trimTrailingWhitespace(String text) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        // Scans back from the end, so all-whitespace text yields an empty string and leading
        // spaces are kept. Example: " ab  " becomes " ab".
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }
}
