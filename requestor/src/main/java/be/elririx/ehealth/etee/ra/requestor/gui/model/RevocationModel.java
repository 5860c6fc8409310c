/*
 * Keeps the state of a certificate revocation: the revocable personal and organisation
 * certificates, the one chosen, the reason and the contract, as an Observable the revocation
 * screens can watch. Setters that affect the selection mark the model changed but never notify; a
 * caller must then call notifyObservers with an argument, because the no-argument form is blocked.
 * The two lists are created lazily, so their getters never return null.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.model;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.RevocationContractType;
import be.belrarex.ehealth.certra.core.v2.RevocationReasonType;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class RevocationModel extends Observable {

    /**
     * Contains the list of revocable personal certificates
     */
    protected List<CertificateInfoType> revocablePersonalCertificate;

    /**
     * Contains the list of revocable organisation certificates
     */
    protected List<CertificateInfoType> revocableOrganizationCertificate;

    /**
     * The selected certificate (personal or organisation)
     */
    private CertificateInfoType selectedCertificate;

    /**
     * Reset to null by clear, and a change to it marks the model changed.
     */
    private RevocationReasonType revocationReason;

    /**
     * Not touched by clear, and setting it does not mark the model changed.
     */
    private RevocationContractType revocationContract;

    /**
     * Forces every notification to carry an argument; setChanged alone sends nothing until
     * notifyObservers(arg) runs.
     */
    @Override
    public void notifyObservers() {
        throw new IllegalStateException("Observers should always be notified with an argument.");
    }

    /**
     * Creates an empty list on first access so callers can add or clear without null checks.
     */
    public List<CertificateInfoType> getRevocablePersonalCertificates() {
        if (this.revocablePersonalCertificate == null) {
            this.revocablePersonalCertificate = new ArrayList<>();
        }
        return this.revocablePersonalCertificate;
    }

    /**
     * The list is stored as given, so later changes to the caller's list show here; a null stored
     * here becomes a new empty list on the next get.
     */
    public void setRevocablePersonalCertificate(List<CertificateInfoType> revocablePersonalCertificate) {
        this.revocablePersonalCertificate = revocablePersonalCertificate;
        setChanged();
    }

    public List<CertificateInfoType> getRevocableOrganizationCertificates() {
        if (this.revocableOrganizationCertificate == null) {
            this.revocableOrganizationCertificate = new ArrayList<>();
        }
        return this.revocableOrganizationCertificate;
    }

    public void setRevocableOrganizationCertificate(List<CertificateInfoType> revocableOrganizationCertificate) {
        this.revocableOrganizationCertificate = revocableOrganizationCertificate;
        setChanged();
    }

    public CertificateInfoType getSelectedCertificate() {
        return selectedCertificate;
    }

    public void setSelectedCertificate(CertificateInfoType selectedCertificate) {
        this.selectedCertificate = selectedCertificate;
        setChanged();
    }

    public boolean hasSelectedCertificate() {
        return selectedCertificate != null;
    }

    /**
     * Empties both lists in place, which also empties any list a caller passed to the setters; the
     * contract is left as it is.
     */
    public void clear() {
        getRevocablePersonalCertificates().clear();
        getRevocableOrganizationCertificates().clear();
        setSelectedCertificate(null);
        setRevocationReason(null);
    }

    /**
     * Returns a resource key, testing the personal list first: a certificate present in both
     * yields personal.type, and a null selection yields unknown.type unless a list holds null.
     */
    public String getSelectedCertificateType() {
        return getRevocablePersonalCertificates().contains(selectedCertificate) ? "personal.type"
                : getRevocableOrganizationCertificates().contains(selectedCertificate) ? "organisation.type"
                : "unknown.type";
    }

    public RevocationContractType getRevocationContract() {
        return revocationContract;
    }

    public void setRevocationContract(RevocationContractType revocationContract) {
        this.revocationContract = revocationContract;
    }

    public RevocationReasonType getRevocationReason() {
        return revocationReason;
    }

    public void setRevocationReason(RevocationReasonType revocationReason) {
        this.revocationReason = revocationReason;
        setChanged();
    }
}
