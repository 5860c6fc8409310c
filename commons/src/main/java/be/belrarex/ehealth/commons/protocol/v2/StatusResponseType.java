package be.belrarex.ehealth.commons.protocol.v2;

import be.belrarex.ehealth.commons.core.v2.Status;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A response that carries the outcome of the call in its Status.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StatusResponseType extends ResponseType {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        this.status = value;
    }
}
