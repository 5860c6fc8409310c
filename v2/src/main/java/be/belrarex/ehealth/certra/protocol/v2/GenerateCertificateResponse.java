/*
 * The root element that answers a certificate request. It holds the status fields of
 * StatusResponseType plus a flag telling whether the request was validated automatically.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GenerateCertificateResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateCertificateResponse extends StatusResponseType {

    /**
     * This is a primitive, so an absent element reads as false.
     */
    private boolean automaticallyValidated;

    public boolean isAutomaticallyValidated() {
        return automaticallyValidated;
    }

    public void setAutomaticallyValidated(boolean value) {
        this.automaticallyValidated = value;
    }
}
