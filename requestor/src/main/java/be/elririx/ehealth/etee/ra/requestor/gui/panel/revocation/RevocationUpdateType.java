package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

/**
 * Granularity for updates of the revocation model.
 */
public enum RevocationUpdateType {

    /**
     * Indicates that an update of the revocation model took place because the certificates were updated.
     */
    CERTIFICATES_UPDATED,
    
    /**
     * Indicates that an update of the revocation model took place because a certificate was selected.
     */
    CERTIFICATE_SELECTED

}
