package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A revocation contract made by the service; it is sent back unchanged with the revocation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RevocationContractType {

    private TextTypeEx text;

    public TextTypeEx getText() {
        return text;
    }

    public void setText(TextTypeEx value) {
        this.text = value;
    }
}
