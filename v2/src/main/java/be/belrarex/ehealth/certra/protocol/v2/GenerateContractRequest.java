/*
 * The root element that asks the service for a contract. On top of the RequestType fields it
 * carries the signer as an actor, the certificate the contract is for, and the contact data. JAXB
 * reads and writes the three private fields directly. Each accessor only stores and returns, so
 * nothing here checks or requires any field.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.CertificateIdentifierType;
import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GenerateContractRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateContractRequest extends RequestType {

    /**
     * This actor is separate from the one inside the certificate identifier, so the message can
     * name a signer who differs from the certificate's owner.
     */
    private ActorType signer;
    private CertificateIdentifierType certificateIdentifier;
    private ContactDataType contactData;

    public ActorType getSigner() {
        return signer;
    }

    public void setSigner(ActorType value) {
        this.signer = value;
    }

    public CertificateIdentifierType getCertificateIdentifier() {
        return certificateIdentifier;
    }

    public void setCertificateIdentifier(CertificateIdentifierType value) {
        this.certificateIdentifier = value;
    }

    public ContactDataType getContactData() {
        return contactData;
    }

    public void setContactData(ContactDataType value) {
        this.contactData = value;
    }
}
