package be.belrarex.ehealth.certra.core.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A text in several languages, one LocalizedString for each language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TextTypeEx {

    private List<LocalizedString> values;

    public List<LocalizedString> getValues() {
        if (values == null) {
            values = new ArrayList<LocalizedString>();
        }
        return values;
    }

    /**
     * The value in the locale's language, or else the first value; null only when there is none.
     */
    public LocalizedString getValueOrDefault(Locale locale) {
        LocalizedString value = find(locale);
        if (value == null && !getValues().isEmpty()) {
            value = getValues().get(0);
        }
        return value;
    }

    /**
     * Replaces the value for the locale's language, or adds it.
     */
    public void putValue(Locale locale, String text) {
        LocalizedString value = find(locale);
        if (value == null) {
            value = new LocalizedString();
            value.setLang(locale.getLanguage());
            getValues().add(value);
        }
        value.setValue(text);
    }

    private LocalizedString find(Locale locale) {
        for (LocalizedString value : getValues()) {
            if (locale.getLanguage().equalsIgnoreCase(value.getLang())) {
                return value;
            }
        }
        return null;
    }
}
