/*
 * Static holder of the application locale and its Requestor resource bundle. Call initialize first
 * to load the bundle. Until then, or if loading fails, translate returns the key itself, formatted
 * with any given parameters. The ErrorCode overload builds an "error." key and falls back to the
 * code's own message when no translation exists.
 */
package be.elririx.ehealth.etee.ra.requestor.i18n;

import be.elririx.ehealth.etee.domain.ErrorCode;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LanguageManager {

    // disallow external construction
    private LanguageManager() {
    }

    private static final Logger LOG = LoggerFactory.getLogger(LanguageManager.class);

    private static Locale locale = Locale.getDefault();

    private static ResourceBundle appBundle;

    public static void initialize(Locale inLocale) {
        LOG.debug("Initializing language to " + inLocale.toString());
        // The locale is updated even if the bundle cannot be loaded; in that case appBundle keeps
        // whatever it held before.
        locale = inLocale;
        try {
            appBundle = ResourceBundle.getBundle("be.elririx.ehealth.etee.ra.requestor.i18n.Requestor", inLocale);
            LOG.debug("Language set to " + inLocale.toString());
        } catch (MissingResourceException e) {
            LOG.error("Cannot set language to " + inLocale.toString());
        }
    }

    public static ResourceBundle getAppBundle()
    {
        return appBundle;
    }

    public static String translate(ErrorCode code, Object... parameters) {
        final String messageKey = "error." + code.getName();
        String message = translate(messageKey, parameters);

        // A missing translation comes back equal to its key, for example a code named X gives back
        // "error.X", so the code's built-in message is used instead.
        return !messageKey.equals(message) ? message : code.getMessage();
    }

    public static String translate(String key, Object... parameters) {
        String returnValue = key;
        ResourceBundle bundle = getAppBundle();
        try {
            // A null bundle (initialize not yet called) and a missing key both end in the catch,
            // leaving the key as the result.
            returnValue = bundle.getString(key);
        } catch (Exception exception) {
            LOG.error("Missing i18n message key in resource bundle for key '{}'", key);
        }

        if (parameters.length != 0) {
            // Formatting applies only when parameters are given, so a pattern is returned raw when
            // called without parameters.
            returnValue = MessageFormat.format(returnValue, parameters);
        }

        return returnValue;
    }

    public static Locale getLocale() {
        return locale;
    }
}
