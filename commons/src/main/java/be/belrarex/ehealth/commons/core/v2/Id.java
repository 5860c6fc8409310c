/*
 * Type and value of one identifier, both plain strings that JAXB reads and writes through the
 * fields; either stays null until set or unmarshalled.
 */
package be.belrarex.ehealth.commons.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A typed identifier, such as SSIN or CBE.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Id {

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
