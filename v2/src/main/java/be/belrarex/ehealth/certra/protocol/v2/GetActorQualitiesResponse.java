/*
 * Status response with a yes/no flag and a list of OrganizationType entries, both marshalled
 * directly from their fields.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetActorQualitiesResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetActorQualitiesResponse extends StatusResponseType {

    /**
     * Primitive boolean, so it is always marshalled and reads false when the element is absent
     * from a reply.
     */
    private boolean naturalPersonAuthorization;
    private List<OrganizationType> organizationAuthorizations;

    public boolean isNaturalPersonAuthorization() {
        return naturalPersonAuthorization;
    }

    public void setNaturalPersonAuthorization(boolean value) {
        this.naturalPersonAuthorization = value;
    }

    /**
     * Creates the list on first call and then returns that same live instance. There is no setter,
     * so callers add entries to the returned list, and an empty reply gives an empty list, never
     * null.
     */
    public List<OrganizationType> getOrganizationAuthorizations() {
        if (organizationAuthorizations == null) {
            organizationAuthorizations = new ArrayList<OrganizationType>();
        }
        return organizationAuthorizations;
    }
}
