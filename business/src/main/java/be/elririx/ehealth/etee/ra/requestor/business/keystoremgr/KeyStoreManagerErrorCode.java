/*
 * Lists the error codes for key store managers, each pairing a fixed message with its constant
 * name through the ErrorCode interface, in the same way as the requestor business codes.
 */
package be.elririx.ehealth.etee.ra.requestor.business.keystoremgr;

import be.elririx.ehealth.etee.domain.ErrorCode;

/**
 * All error codes possible in {@link KeyStoreManager}s.
 */
public enum KeyStoreManagerErrorCode implements ErrorCode {

    /**
     * Used when a certificate update finds no authentication key to attach the certificate to.
     */
    GIVEN_KEY_STORE_DOES_NOT_CONTAIN_AUTHENTICATION_KEY(
            "The given key store file contains no private authentication key for which the certificate should be updated."),
    GIVEN_PRIVATE_ENCR_KEY_DOES_NOT_CORRESPOND_WITH_GIVEN_ENCR_CERTIFICATE(
            "The given private key does not correspond to the given public certificate."),
    /**
     * Separates a file that is not a PKCS12 key store at all from a valid store opened with the
     * wrong password.
     */
    KEY_STORE_FILE_NOT_VALID_PKCS12_KEY_STORE(
            "The given key store file is not a valid PKCS12 key store."),
    KEY_STORE_PASSWORD_NOT_CORRECT(
            "The given key store password is not correct."),
    INVALID_CERTIFICATE_CHAIN(
            "The given certificates are not a valid certificate chain."),
    GIVEN_CERTIFICATE_NOT_FOR_PRESENT_KEY(
            "The given certificate does not correspond to the private key already present in the key store."),
    KEY_STORE_FILE_CANNOT_BE_WRITTEN(
            "For some reason the key store cannot be written to a file on the file system."),
    /**
     * These four codes describe an opened store with incomplete or inconsistent contents: a
     * certificate or private key missing under the expected alias, a key protected by a password
     * other than the store's, or no certificate from the issuing CA.
     */
    KEY_STORE_DOES_NOT_CONTAIN_AUTH_CERT(
            "The key store does not contain an authentication certificate stored under the eHealth-platform Belgium authorized alias, please inspect your private key store manually."),
    KEY_STORE_DOES_NOT_CONTAIN_AUTH_KEY(
            "The key store does not contain an authentication private key stored under the eHealth-platform Belgium authorized alias, please inspect your private key store manually."),
    KEY_STORE_AUTH_KEY_STORED_WITH_OTHER_PASSWORD(
            "The private authentication key inside the key store must be stored with a password that is equal to the key store password."),
    KEY_STORE_DOES_NOT_CONTAIN_CORRECT_CA_CERT(
            "The private key store must contain a CA certificate of the CA that issued the authentication certificate present in the key store."),
    /**
     * Rules on the authentication key itself: its algorithm must be authorized and its size must
     * not be below the authorized minimum.
     */
    AUTH_KEY_INVALID_ALGORITHM(
            "The given private authentication key has a key algorithm that is not authorized."),
    AUTH_KEY_INSUFFICIANT_KEYSIZE(
            "The given private authentication key has a key size that is less than authorized."),
    AUTH_KEY_AND_CERT_DO_NOT_MATCH("The given private authentication key does not correspond to the given authentication certificate."),
    /**
     * Failures while reading selected certificate files: content that is not an encoded X509
     * certificate, or a CA certificate that does not match the authentication certificate.
     */
    AUTH_CERT_FILE_DOES_NOT_CONTAIN_X509CERT("The selected authentication certificate file does not contain a valid encoded X509 Certificate."),
    CA_CERT_FILE_DOES_NOT_CONTAIN_X509CERT("The selected CA certificate file does not contain a valid encoded X509 Certificate."),
    CA_CERT_IS_NOT_FOR_GIVEN_AUTH_CERT("The selected CA certificate does not correspond to the given authentication certificate."),
    /**
     * Java allows a comma before the closing semicolon, so a new constant can be appended here
     * without editing the previous line.
     */
    ;

    private String message;

    KeyStoreManagerErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getName() {
        // Returns the constant's identifier, for example KEY_STORE_PASSWORD_NOT_CORRECT.
        return name();
    }
}
