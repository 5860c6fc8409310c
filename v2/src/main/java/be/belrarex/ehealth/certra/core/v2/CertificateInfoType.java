/*
 * Describes one certificate request or issued certificate for the client: its key identifier, its
 * owner, the issued details, the request date, whether it may be revoked or replaced and from
 * when, and its contact data and base service usages. JAXB reads and writes the private fields
 * directly. The public key identifier passes through PublicKeyIdentifierAdapter, while every other
 * field is bound as declared. The accessors only store and return. baseServiceUsages has no
 * setter, so callers fill it through the list its getter returns.
 */
package be.belrarex.ehealth.certra.core.v2;

import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifierAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * What the service knows of one requested or issued certificate; the details are absent until it is issued.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateInfoType {

    /**
     * The adapter converts the identifier to and from its XML form whenever the bean is marshalled
     * or unmarshalled.
     */
    @XmlJavaTypeAdapter(PublicKeyIdentifierAdapter.class)
    private PublicKeyIdentifier publicKeyIdentifier;
    private CertificateEntityType certificateEntity;
    private CertificateDetailsType authenticationCertificateDetails;
    private Calendar requestedDate;
    /**
     * These are primitive booleans that default to false. An unmarshalled message that omits these
     * elements therefore reads as neither revocable nor replaceable.
     */
    private boolean revocable;
    private boolean replaceable;
    private Calendar replacementPeriodStartDate;
    private ContactDataType contactData;
    private List<String> baseServiceUsages;

    public PublicKeyIdentifier getPublicKeyIdentifier() {
        return publicKeyIdentifier;
    }

    public void setPublicKeyIdentifier(PublicKeyIdentifier value) {
        this.publicKeyIdentifier = value;
    }

    public CertificateEntityType getCertificateEntity() {
        return certificateEntity;
    }

    public void setCertificateEntity(CertificateEntityType value) {
        this.certificateEntity = value;
    }

    public CertificateDetailsType getAuthenticationCertificateDetails() {
        return authenticationCertificateDetails;
    }

    public void setAuthenticationCertificateDetails(CertificateDetailsType value) {
        this.authenticationCertificateDetails = value;
    }

    public Calendar getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(Calendar value) {
        this.requestedDate = value;
    }

    public boolean isRevocable() {
        return revocable;
    }

    public void setRevocable(boolean value) {
        this.revocable = value;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    public void setReplaceable(boolean value) {
        this.replaceable = value;
    }

    public Calendar getReplacementPeriodStartDate() {
        return replacementPeriodStartDate;
    }

    public void setReplacementPeriodStartDate(Calendar value) {
        this.replacementPeriodStartDate = value;
    }

    public ContactDataType getContactData() {
        return contactData;
    }

    public void setContactData(ContactDataType value) {
        this.contactData = value;
    }

    public List<String> getBaseServiceUsages() {
        // The list is created on the first call, so this getter never returns null. Callers and
        // JAXB work on the same live field, not on a copy.
        if (baseServiceUsages == null) {
            baseServiceUsages = new ArrayList<String>();
        }
        return baseServiceUsages;
    }
}
