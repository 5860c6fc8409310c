/*
 * Outcome of a service call as a status code and a detail, bound by field; either stays null until
 * set or unmarshalled, so callers check before reading the detail.
 */
package be.belrarex.ehealth.commons.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Status {

    private StatusCode statusCode;
    private StatusDetail statusDetail;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode value) {
        this.statusCode = value;
    }

    public StatusDetail getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(StatusDetail value) {
        this.statusDetail = value;
    }
}
