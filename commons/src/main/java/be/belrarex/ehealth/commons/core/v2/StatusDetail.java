package be.belrarex.ehealth.commons.core.v2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;

/**
 * Elements that the context knows come back as their JAXB objects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StatusDetail {

    @XmlAnyElement(lax = true)
    private List<Object> anies;

    public List<Object> getAnies() {
        if (anies == null) {
            anies = new ArrayList<Object>();
        }
        return anies;
    }
}
