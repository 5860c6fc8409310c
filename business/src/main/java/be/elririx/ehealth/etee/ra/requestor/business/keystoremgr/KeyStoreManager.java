package be.elririx.ehealth.etee.ra.requestor.business.keystoremgr;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The authentication key pair is first stored without certificates, and updateAuthenticationKey
 * later attaches the issued certificate and chain to that same key. Passwords are passed as
 * char[], which the caller can overwrite after use, unlike a String. Nothing reaches disk until
 * saveKeystore is called, and that call may overwrite an existing file.
 */
public interface KeyStoreManager {

    /**
     * Stores an authentication {@link KeyPair} as private key entry, but without certificates.
     *
     * @param authenticationKeyPair the authentication key pair
     * @param passwordChars the key store password
     */
    void saveAuthenticationKeyPair(KeyPair authenticationKeyPair, char[] passwordChars);

    /**
     * Updates the authentication key stored in the key store.
     *
     * @param mainCert the authentication certificate
     * @param chain    the certificate chain
     * @param passwordChars the key store password
     */
    void updateAuthenticationKey(X509Certificate mainCert, X509Certificate[] chain, char[] passwordChars);

    /**
     * Stores an encryption private key with its certificate.
     *
     * @param privateKey the encryption private key
     * @param publicKeyCert the matching certificate
     * @param passwordChars the key store password
     */
    void saveEncryptionKey(PrivateKey privateKey, X509Certificate publicKeyCert, char[] passwordChars);

    /**
     * Gets the authentication private key entry.
     *
     * @param passwordChars the key store password
     * @return the authentication private key entry
     */
    KeyStore.PrivateKeyEntry getAuthenticationKeyEntry(char[] passwordChars);

    /**
     * Gets the authentication certificate.
     *
     * @return the authentication certificate
     */
    X509Certificate getAuthenticationCertificate();

    /**
     * Test local data integrity and validity of the key store resources.
     *
     * @param passwordChars the key store password
     */
    void testAuthenticationKey(char[] passwordChars);

    /**
     * Test local data integrity and validity of the key store resources.
     * This method is more strict then {@link #testAuthenticationKey(char[])}.
     *
     * @param passwordChars the key store password
     */
    void testCompletedAuthenticationKey(char[] passwordChars);

    /**
     * Changes the key store password.
     *
     * @param newPasswordChars the new key store password
     */
    void changePassword(char[] newPasswordChars);

    /**
     * Stores/writes the key store to the disk.
     * This may overwrite existing data!
     */
    void saveKeystore();
}
