/*
 * Request body that holds one public key identifier. ProtocolTest marshals it to check the root
 * name, namespace, Id attribute and SOAP action.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifierAdapter;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "GetCertificateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertificateRequest extends RequestType {

    /**
     * The adapter turns the identifier into element text. In ProtocolTest an identifier built from
     * "0a1b" shows up as 0A1B in the marshalled body.
     */
    @XmlJavaTypeAdapter(PublicKeyIdentifierAdapter.class)
    private PublicKeyIdentifier publicKeyIdentifier;

    public PublicKeyIdentifier getPublicKeyIdentifier() {
        return publicKeyIdentifier;
    }

    public void setPublicKeyIdentifier(PublicKeyIdentifier value) {
        this.publicKeyIdentifier = value;
    }
}
