/*
 * JAXB response body for contract generation that carries the status inherited from
 * StatusResponseType plus one ContractType, read and written straight from the field because
 * access is FIELD.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GenerateContractResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateContractResponse extends StatusResponseType {

    private ContractType contract;

    public ContractType getContract() {
        return contract;
    }

    public void setContract(ContractType value) {
        this.contract = value;
    }
}
