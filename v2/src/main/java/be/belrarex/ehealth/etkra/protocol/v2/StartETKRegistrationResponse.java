/*
 * Status response carrying a challenge as a byte array in base64, null until set or unmarshalled.
 * getChallenge returns the stored array without copying it.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StartETKRegistrationResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class StartETKRegistrationResponse extends StatusResponseType {

    private byte[] challenge;

    public byte[] getChallenge() {
        return challenge;
    }

    public void setChallenge(byte[] value) {
        this.challenge = value;
    }
}
