package be.elririx.ehealth.etee.domain.utils;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Rewrites free text into the characters a DN part may hold: accents are removed, letters are put
 * in upper case ("ß" becomes "SS") and whatever is then still outside [0-9A-Z-_ ] is dropped. The
 * length may change, and applying it twice gives the same result as once.
 */
public final class DiaCriticalTranslator {

    private DiaCriticalTranslator() {
    }

    public static String translate(String s) {
        if (s == null) {
            return null;
        }
        String upper = s.replace("æ", "ae").replace("Æ", "AE").replace("œ", "oe").replace("Œ", "OE")
                .replace("ø", "o").replace("Ø", "O").replace("ł", "l").replace("Ł", "L").replace("đ", "d").replace("Đ", "D")
                .toUpperCase(Locale.ROOT);
        String decomposed = Normalizer.normalize(upper, Normalizer.Form.NFD);
        return decomposed.replaceAll("[^0-9A-Z_ -]", "");
    }
}
