package be.belrarex.ehealth.monitoring.core.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 *    BLOB
 *            a Binary Large Object (the value would be a Base64 encoded
 *            base64Binary object)
 *            
 *    XML
 *            a raw XML fragment (it could be an XML Document)
 *            
 *    STRING
 *            a simple String
 *            
 * 
 * <p>Java class for TypeOfElementType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TypeOfElementType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ARRAY"/>
 *     &lt;enumeration value="INTEGER"/>
 *     &lt;enumeration value="HASH"/>
 *     &lt;enumeration value="BLOB"/>
 *     &lt;enumeration value="FLOAT"/>
 *     &lt;enumeration value="XML"/>
 *     &lt;enumeration value="STRING"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TypeOfElementType")
@XmlEnum
public enum TypeOfElementType {

    ARRAY,
    INTEGER,
    HASH,
    BLOB,
    FLOAT,
    XML,
    STRING;

    /**
     * Returns the constant name, which is also the XML value because no constant overrides it.
     * Renaming a constant changes the wire value.
     */
    public String value() {
        return name();
    }

    /**
     * Enum valueOf is case-sensitive. An unknown name throws IllegalArgumentException and null
     * throws NullPointerException.
     */
    public static TypeOfElementType fromValue(String v) {
        return valueOf(v);
    }

}
