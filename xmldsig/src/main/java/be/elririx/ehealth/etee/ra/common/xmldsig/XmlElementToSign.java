/*
 * Pairs an XPath expression locating an element with the name of the attribute whose value becomes
 * that element's signature reference id.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

public class XmlElementToSign {
    private final String elementLocation;

    private final String idAttribute;

    public XmlElementToSign(String elementLocation, String idAttribute) {
        this.elementLocation = elementLocation;
        this.idAttribute = idAttribute;
    }

    public String getElementLocation() {
        return elementLocation;
    }

    public String getIdAttribute() {
        return idAttribute;
    }
}
