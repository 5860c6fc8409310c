/*
 * Status response returning a RevocationContractType, the same type RevokeRequest carries, so a
 * caller can pass the contract it gets back here into a RevokeRequest.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.RevocationContractType;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GenerateRevocationContractResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateRevocationContractResponse extends StatusResponseType {

    private RevocationContractType contract;

    public RevocationContractType getContract() {
        return contract;
    }

    public void setContract(RevocationContractType value) {
        this.contract = value;
    }
}
