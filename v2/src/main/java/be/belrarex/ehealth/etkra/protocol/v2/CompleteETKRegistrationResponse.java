/*
 * Status response carrying one byte array, etk, as base64 in XML. getETK returns the stored array
 * itself, so changing it changes the response.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CompleteETKRegistrationResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CompleteETKRegistrationResponse extends StatusResponseType {

    private byte[] etk;

    public byte[] getETK() {
        return etk;
    }

    public void setETK(byte[] value) {
        this.etk = value;
    }
}
