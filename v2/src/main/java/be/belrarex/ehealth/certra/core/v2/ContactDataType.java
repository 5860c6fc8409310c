/*
 * Carries the general and private email addresses and phone numbers of a contact as plain strings,
 * bound by JAXB from the private fields. Nothing here checks their format or requires any of them.
 */
package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ContactDataType {

    /**
     * Each field stays null when its element is absent from the message.
     */
    private String emailGeneral;
    private String emailPrivate;
    private String phoneGeneral;
    private String phonePrivate;

    public String getEmailGeneral() {
        return emailGeneral;
    }

    public void setEmailGeneral(String value) {
        this.emailGeneral = value;
    }

    public String getEmailPrivate() {
        return emailPrivate;
    }

    public void setEmailPrivate(String value) {
        this.emailPrivate = value;
    }

    public String getPhoneGeneral() {
        return phoneGeneral;
    }

    public void setPhoneGeneral(String value) {
        this.phoneGeneral = value;
    }

    public String getPhonePrivate() {
        return phonePrivate;
    }

    public void setPhonePrivate(String value) {
        this.phonePrivate = value;
    }
}
