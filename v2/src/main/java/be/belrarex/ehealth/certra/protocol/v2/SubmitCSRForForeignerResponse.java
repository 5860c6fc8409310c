/*
 * Status response returning a validation URL string and an expiration moment.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.Calendar;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SubmitCSRForForeignerResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class SubmitCSRForForeignerResponse extends StatusResponseType {

    private String validationUrl;
    /**
     * JAXB maps a Calendar to an XML date-time by default. The object is stored and returned as
     * is, so mutating the returned Calendar changes this response.
     */
    private Calendar expirationDate;

    public String getValidationUrl() {
        return validationUrl;
    }

    public void setValidationUrl(String value) {
        this.validationUrl = value;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Calendar value) {
        this.expirationDate = value;
    }
}
