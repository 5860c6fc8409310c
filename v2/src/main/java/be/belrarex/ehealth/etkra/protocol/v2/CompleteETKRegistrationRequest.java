/*
 * Request body carrying a single byte array, toBeRegistered, marshalled as base64. The setter
 * stores the caller's array without copying it.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CompleteETKRegistrationRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CompleteETKRegistrationRequest extends RequestType {

    private byte[] toBeRegistered;

    public byte[] getToBeRegistered() {
        return toBeRegistered;
    }

    public void setToBeRegistered(byte[] value) {
        this.toBeRegistered = value;
    }
}
