/*
 * Request body bundling an actor, a raw CSR and contact data as three JAXB fields, each omitted
 * when null.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SubmitCSRForForeignerRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class SubmitCSRForForeignerRequest extends RequestType {

    private ActorType foreignPerson;
    /**
     * Raw bytes marshalled as base64. The setter keeps the caller's array itself, so changing that
     * array after setCSR changes what is sent.
     */
    private byte[] csr;
    private ContactDataType contactData;

    public ActorType getForeignPerson() {
        return foreignPerson;
    }

    public void setForeignPerson(ActorType value) {
        this.foreignPerson = value;
    }

    public byte[] getCSR() {
        return csr;
    }

    public void setCSR(byte[] value) {
        this.csr = value;
    }

    public ContactDataType getContactData() {
        return contactData;
    }

    public void setContactData(ContactDataType value) {
        this.contactData = value;
    }
}
