/*
 * Holds the identifying fields of an issued certificate as a JAXB bean: the subject and issuer
 * distinguished names, the serial number and the validity window. Each getter returns the field
 * exactly as it was set, with no conversion or check.
 */
package be.belrarex.ehealth.certra.core.v2;

import java.util.Calendar;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * FIELD access makes JAXB bind the private fields directly, so element names follow the field
 * names (dn, issuerDN) and not accessor names such as getDN.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateDetailsType {

    private String dn;
    private String issuerDN;
    private String serialNumber;
    private Calendar validNotBefore;
    private Calendar validNotAfter;

    public String getDN() {
        return dn;
    }

    public void setDN(String value) {
        this.dn = value;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(String value) {
        this.issuerDN = value;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    public Calendar getValidNotBefore() {
        return validNotBefore;
    }

    public void setValidNotBefore(Calendar value) {
        this.validNotBefore = value;
    }

    public Calendar getValidNotAfter() {
        return validNotAfter;
    }

    public void setValidNotAfter(Calendar value) {
        this.validNotAfter = value;
    }
}
