/*
 * Serializable set of general and private phone numbers and e-mail addresses, set once by the
 * constructor and read through getters, with no setters.
 */
package be.elririx.ehealth.etee.domain.csr;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ContactData implements Serializable {

    private static final long serialVersionUID = 1L;

	private String phoneGeneral;
    private String phonePrivate;
    private String emailGeneral;
    private String emailPrivate;
    
    public ContactData(String phoneGeneral, String phonePrivate, String emailGeneral, String emailPrivate) {
        this.phoneGeneral = phoneGeneral;
        this.phonePrivate = phonePrivate;
        this.emailGeneral = emailGeneral;
        this.emailPrivate = emailPrivate;
    }

    public String getPhoneGeneral() {
        return phoneGeneral;
    }

    public String getPhonePrivate() {
        return phonePrivate;
    }

    public String getEmailGeneral() {
        return emailGeneral;
    }

    public String getEmailPrivate() {
        return emailPrivate;
    }
    
    @Override
    public String toString() {
        // Builds a multi-line description with commons-lang ToStringBuilder, reading each field
        // through its getter and listing the e-mail addresses before the phone numbers under
        // capitalised labels; null fields are printed by the builder as a placeholder instead of
        // failing.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("EmailGeneral", getEmailGeneral());
        builder.append("EmailPrivate", getEmailPrivate());
        builder.append("PhoneGeneral", getPhoneGeneral());
        builder.append("PhonePrivate", getPhonePrivate());
        return builder.toString();
    }
}
