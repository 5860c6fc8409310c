/*
 * Static string checks and a trimming helper. The check methods dereference their argument, so a
 * null string raises NullPointerException.
 */
package be.elririx.ehealth.etee.domain.utils;

import org.apache.commons.lang.Validate;

public final class StringUtils {

    public static boolean containsOnlySimpleCharacters(String string) {
        // String.matches needs the whole string to match, and the * lets an empty string pass.
        return string.matches("^[0-9A-Z-_ ]*");
    }

    public static boolean hasLengthBetween(String string, int bottom, int top) {
        // Both bounds are inclusive.
        return (string.length() >= bottom) && (string.length() <= top);
    }

    public static String limitLength(String string, int length) {
        Validate.notEmpty(string);
        // Cuts first, then trims, so the result can be shorter than length: "AB CD" limited to 3
        // becomes "AB".
        return string.length() > length ? string.substring(0, length).trim() : string.trim();
    }

    public static boolean containsOnlyUppercaseCharacters(String string) {
        // ASCII A-Z only; an empty string passes.
        return string.matches("[A-Z]*");
    }

    public static boolean hasNoLeadingOrTrailingSpaces(String string) {
        return string.equals(string.trim());
    }

    private StringUtils() {
    }
}
