package be.elririx.ehealth.etee.domain.utils;

import java.util.regex.Pattern;

/**
 * Syntax check of a local@domain address: a dot-atom local part of at most 64 characters, and a
 * domain of dot-separated labels that ends in an alphabetic top-level label.
 */
public final class EmailValidator {

    private static final String ATOM = "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+";
    private static final String LABEL = "[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    private static final Pattern LOCAL_PART = Pattern.compile(ATOM + "(?:\\." + ATOM + ")*");
    private static final Pattern DOMAIN = Pattern.compile("(?:" + LABEL + "\\.)+[A-Za-z]{2,63}");

    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        int at = email.lastIndexOf('@');
        if (at < 1 || at > 64 || email.length() - at - 1 > 255) {
            return false;
        }
        return LOCAL_PART.matcher(email.substring(0, at)).matches()
                && DOMAIN.matcher(email.substring(at + 1)).matches();
    }
}
