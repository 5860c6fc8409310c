/*
 * Status response holding a list of strings that, unlike the other list responses here, may
 * contain null entries.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The application ids in use; a certificate without one gives a nil entry.
 */
@XmlRootElement(name = "GetExistingApplicationIdsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetExistingApplicationIdsResponse extends StatusResponseType {

    /**
     * nillable makes a null entry marshal as an element with xsi:nil instead of being skipped.
     * List positions therefore survive the round trip, and callers must expect null strings in the
     * list.
     */
    @XmlElement(nillable = true)
    private List<String> applicationIds;

    public List<String> getApplicationIds() {
        if (applicationIds == null) {
            applicationIds = new ArrayList<String>();
        }
        return applicationIds;
    }
}
