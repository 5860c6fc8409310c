package be.elririx.ehealth.etee.ra.requestor.eid;

import java.security.KeyStore;

/**
 * Abstraction for interacting with the Belgian eID card.
 *
 * This interface allows us to use another behaviour for the eID card beside the
 * Commons eID implementation. It is used to test during development time.
 *
 */
public interface Eid {

    /**
     * Both implementations look up their private key entries under these two aliases.
     */
    final static String NON_REPUDIATION_ALIAS = "Signature";
    final static String AUTHENTICATION_ALIAS = "Authentication";

    /**
     * The authentication key without key store password requirement.
     *
     * @return the authentication key.
     */
    KeyStore.PrivateKeyEntry getAuthenticationKey();

    /**
     * The non repudiation/signature key.
     * @return the signature key.
     */
    KeyStore.PrivateKeyEntry getSignatureKey();

    /**
     * The eID identity information.
     * @return a holder for the identity information.
     */
    EidIdentity getEidIdentity();
}
