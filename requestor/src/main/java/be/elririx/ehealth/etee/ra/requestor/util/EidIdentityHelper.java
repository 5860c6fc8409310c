package be.elririx.ehealth.etee.ra.requestor.util;

import be.elririx.ehealth.etee.domain.cert.BelgianEidDN;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

/**
 * Utility class for fetching the {@link EidIdentity}.
 * 
 */
public class EidIdentityHelper {

    private static final String EID_AUTHENTICATION_ALIAS = "Authentication";

    /**
     * Creates an {@link EidIdentity} based on the subject of the certificate of the given authentication entry.
     */
    public static EidIdentity createLegacyEidIdentity(KeyStore.PrivateKeyEntry authenticationEntry) {
        // Assumes the entry holds an X.509 certificate; any other type fails the cast.
        X509Certificate certificate = (X509Certificate) authenticationEntry.getCertificate();
        BelgianEidDN dn = new BelgianEidDN(certificate.getSubjectX500Principal());
        String serialNumber = dn.getSerialNumber();
        // One entry per space-separated given name; consecutive spaces produce empty entries.
        String[] firstNames = dn.getGivenname().split(" ");
        String lastName = dn.getSurname();
        return new EidIdentity(serialNumber, firstNames, lastName);
    }
}
