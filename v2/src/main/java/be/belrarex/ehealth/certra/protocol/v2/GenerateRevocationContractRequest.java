/*
 * JAXB request body that asks for a revocation contract and is built from three private fields
 * read through FIELD access. The key identifier, the signing actor and the revocation reason
 * travel as sibling elements under this root. Each element comes after whatever RequestType
 * contributes, and any field left null is left out of the XML.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.RevocationReasonType;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifierAdapter;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "GenerateRevocationContractRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateRevocationContractRequest extends RequestType {

    /**
     * PublicKeyIdentifier is not a plain JAXB bean, so the adapter converts it to and from its XML
     * form on marshal and unmarshal.
     */
    @XmlJavaTypeAdapter(PublicKeyIdentifierAdapter.class)
    private PublicKeyIdentifier publicKeyIdentifier;
    private ActorType signer;
    private RevocationReasonType revocationReason;

    public PublicKeyIdentifier getPublicKeyIdentifier() {
        return publicKeyIdentifier;
    }

    public void setPublicKeyIdentifier(PublicKeyIdentifier value) {
        this.publicKeyIdentifier = value;
    }

    public ActorType getSigner() {
        return signer;
    }

    public void setSigner(ActorType value) {
        this.signer = value;
    }

    public RevocationReasonType getRevocationReason() {
        return revocationReason;
    }

    public void setRevocationReason(RevocationReasonType value) {
        this.revocationReason = value;
    }
}
