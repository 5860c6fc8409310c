/*
 * The root element of a certificate request message. It holds the fields inherited from
 * RequestType plus one eHealth CSR, which carries the CSR bytes, the contract, the contact data
 * and the base service usages.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.EHealthCertificateSigningRequestType;
import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GenerateCertificateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateCertificateRequest extends RequestType {

    /**
     * JAXB binds this under the field name eHealthCSR, not under the accessor name.
     */
    private EHealthCertificateSigningRequestType eHealthCSR;

    public EHealthCertificateSigningRequestType getEHealthCSR() {
        return eHealthCSR;
    }

    public void setEHealthCSR(EHealthCertificateSigningRequestType value) {
        this.eHealthCSR = value;
    }
}
