/*
 * Names one organization by a typed identifier and a multilingual name, bound by JAXB from its
 * private fields through plain accessors.
 */
package be.belrarex.ehealth.certra.core.v2;

import be.belrarex.ehealth.commons.core.v2.Id;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class OrganizationType {

    private Id identifier;
    private TextTypeEx name;

    public Id getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Id value) {
        this.identifier = value;
    }

    public TextTypeEx getName() {
        return name;
    }

    public void setName(TextTypeEx value) {
        this.name = value;
    }
}
