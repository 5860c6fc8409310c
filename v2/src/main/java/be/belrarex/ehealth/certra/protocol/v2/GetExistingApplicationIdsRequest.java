/*
 * Request body carrying one organization Id, sent as a single element that is omitted when left
 * null.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.core.v2.Id;
import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetExistingApplicationIdsRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetExistingApplicationIdsRequest extends RequestType {

    private Id organizationIdentifier;

    public Id getOrganizationIdentifier() {
        return organizationIdentifier;
    }

    public void setOrganizationIdentifier(Id value) {
        this.organizationIdentifier = value;
    }
}
