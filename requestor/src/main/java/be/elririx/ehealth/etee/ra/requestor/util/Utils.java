package be.elririx.ehealth.etee.ra.requestor.util;

import java.io.File;
import java.text.Normalizer;
import java.util.regex.Pattern;

public final class Utils {

    // Prevent instantiation
    private Utils() {
    }

    private static final Pattern PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
	 * Removes all diacritical characters. E.g.: à,ä becomes a
	 *
	 * @param text
	 *            the accentuated text
	 * @return the text without accents
	 */
	public static String deAccent(String text) {
		// NFD splits "é" into "e" plus a combining accent, which the pattern then removes; letters
		// with no decomposition, such as "ß", are kept.
		String nfdNormalizedString = Normalizer.normalize(text, Normalizer.Form.NFD);
        return PATTERN.matcher(nfdNormalizedString).replaceAll("");
	}

    public static String getUserHomeDir() {
        return new File(System.getProperty("user.home")).getAbsolutePath();    
    }

    /**
     * Get the user's ehealth home directory.
     *
     * If the directory doesn't exist, it is created: $USER_HOME/ehealth/keystore
     */
    public static String getEhealthHomeDir() {
        // Built with "/" and a trailing slash, so callers can append a file name directly.
        String eHealthHomeDir = getUserHomeDir() + "/ehealth/keystore/";
        File dir = new File(eHealthHomeDir);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the path is returned even if creation failed.
            dir.mkdirs();
        }
        return eHealthHomeDir;
    }

    /**
     * A simple check if a string contains only ASCII letters and digits.
      */
    public static boolean isAlphaNumeric(String s){
        // An empty string matches and yields true.
        return s.matches("[a-zA-Z0-9]*");
        }
}
