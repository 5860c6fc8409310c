/*
 * Bundles a certificate signing request, held as raw bytes, with the contract it answers, the
 * contact data and the base service usages. JAXB binds it field by field, and the usage list is
 * created on first access.
 */
package be.belrarex.ehealth.certra.core.v2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class EHealthCertificateSigningRequestType {

    /**
     * JAXB maps a byte array to base64 binary, so the CSR travels encoded. getCSR returns the
     * stored decoded array itself.
     */
    private byte[] csr;
    private ContractType contract;
    private ContactDataType contactData;
    private List<String> baseServiceUsages;

    public byte[] getCSR() {
        return csr;
    }

    public void setCSR(byte[] value) {
        this.csr = value;
    }

    public ContractType getContract() {
        return contract;
    }

    public void setContract(ContractType value) {
        this.contract = value;
    }

    public ContactDataType getContactData() {
        return contactData;
    }

    public void setContactData(ContactDataType value) {
        this.contactData = value;
    }

    public List<String> getBaseServiceUsages() {
        if (baseServiceUsages == null) {
            baseServiceUsages = new ArrayList<String>();
        }
        return baseServiceUsages;
    }
}
