package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetExistingApplicationIdsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetExistingApplicationIdsResponse extends StatusResponseType {

    private List<String> applicationIds;

    public List<String> getApplicationIds() {
        if (applicationIds == null) {
            applicationIds = new ArrayList<String>();
        }
        return applicationIds;
    }
}
