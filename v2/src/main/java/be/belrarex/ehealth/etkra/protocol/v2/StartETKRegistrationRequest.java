/*
 * Request body carrying a public encryption key as raw bytes, base64 in XML. The array is stored
 * by reference, so changes made to it before marshalling are what gets sent.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StartETKRegistrationRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class StartETKRegistrationRequest extends RequestType {

    private byte[] publicEncryptionKey;

    public byte[] getPublicEncryptionKey() {
        return publicEncryptionKey;
    }

    public void setPublicEncryptionKey(byte[] value) {
        this.publicEncryptionKey = value;
    }
}
