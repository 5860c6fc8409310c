/*
 * Identifies one certificate by the actor it belongs to and an application id, as a JAXB bean
 * bound field by field with plain accessors.
 */
package be.belrarex.ehealth.certra.core.v2;

import be.belrarex.ehealth.commons.core.v2.ActorType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateIdentifierType {

    private ActorType actor;
    /**
     * May be null. Nothing here checks it or requires it.
     */
    private String applicationId;

    public ActorType getActor() {
        return actor;
    }

    public void setActor(ActorType value) {
        this.actor = value;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String value) {
        this.applicationId = value;
    }
}
