/*
 * One text in one language, written by JAXB as element content with the language code in a Lang
 * attribute.
 */
package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
public class LocalizedString {

    /**
     * TextTypeEx finds values by comparing this code with Locale.getLanguage, ignoring case.
     */
    @XmlAttribute(name = "Lang")
    private String lang;
    @XmlValue
    private String value;

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
