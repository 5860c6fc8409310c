package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A certificate contract made by the service; it is sent back unchanged with the CSR.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContractType {

    private String dn;
    private TextTypeEx text;

    public String getDN() {
        return dn;
    }

    public void setDN(String value) {
        this.dn = value;
    }

    public TextTypeEx getText() {
        return text;
    }

    public void setText(TextTypeEx value) {
        this.text = value;
    }
}
