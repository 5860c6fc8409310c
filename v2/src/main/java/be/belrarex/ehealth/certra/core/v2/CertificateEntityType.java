/*
 * Pairs the kind of entity, either natural person or organization, with the identifier of its
 * certificate, as a JAXB bean bound field by field.
 */
package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateEntityType {

    /**
     * Null until set. JAXB writes the value by the name of its enum constant.
     */
    private EntityType entityType;
    private CertificateIdentifierType certificateIdentifier;

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType value) {
        this.entityType = value;
    }

    public CertificateIdentifierType getCertificateIdentifier() {
        return certificateIdentifier;
    }

    public void setCertificateIdentifier(CertificateIdentifierType value) {
        this.certificateIdentifier = value;
    }
}
