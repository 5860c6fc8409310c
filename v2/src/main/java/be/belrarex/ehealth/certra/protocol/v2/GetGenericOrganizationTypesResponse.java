/*
 * Status response listing OrganizationIdentifierType values. ProtocolTest serves it from a stub
 * server to exercise the client's status handling.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetGenericOrganizationTypesResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetGenericOrganizationTypesResponse extends StatusResponseType {

    private List<OrganizationIdentifierType> organizationTypes;

    /**
     * Never returns null. A success reply with no types gives an empty list, which is why
     * ProtocolTest can assert a size of 0.
     */
    public List<OrganizationIdentifierType> getOrganizationTypes() {
        if (organizationTypes == null) {
            organizationTypes = new ArrayList<OrganizationIdentifierType>();
        }
        return organizationTypes;
    }
}
