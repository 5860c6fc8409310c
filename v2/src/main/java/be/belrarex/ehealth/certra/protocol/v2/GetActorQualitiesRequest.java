/*
 * Request body holding one Id named ssin. The accessors use the upper-case SSIN spelling, but with
 * FIELD access the XML element name comes from the lower-case field.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.core.v2.Id;
import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetActorQualitiesRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetActorQualitiesRequest extends RequestType {

    private Id ssin;

    public Id getSSIN() {
        return ssin;
    }

    public void setSSIN(Id value) {
        this.ssin = value;
    }
}
