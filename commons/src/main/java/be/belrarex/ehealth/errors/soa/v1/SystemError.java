/*
 * As a root element it can be unmarshalled on its own in the package namespace; its one field, the
 * message text, is bound by field.
 */
package be.belrarex.ehealth.errors.soa.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Detail of a SOAP fault raised by the service.
 */
@XmlRootElement(name = "SystemError")
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemError {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }
}
