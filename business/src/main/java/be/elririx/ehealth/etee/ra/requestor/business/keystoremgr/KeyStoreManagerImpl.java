/*
 * Keeps one PKCS12 keystore open in memory and manages the authentication key pair and encryption
 * keys inside it. The constructor loads the file, or starts an empty store when the file does not
 * exist. saveAuthenticationKeyPair stores the private key under a fixed alias with a placeholder
 * self-signed certificate, and updateAuthenticationKey later swaps in the issued certificate chain
 * after checking the key and signatures. saveEncryptionKey adds encryption keys whose chain
 * continues the authentication chain. Every change stays in memory until saveKeystore writes the
 * file, protected with the current keystore password, which changePassword can replace.
 */
package be.elririx.ehealth.etee.ra.requestor.business.keystoremgr;

import static be.elririx.ehealth.etee.ra.common.EtkConstants.AUTHORIZED_KEY_ALGORITHM;
import static be.elririx.ehealth.etee.ra.common.EtkConstants.AUTHORIZED_KEY_LENGTH;
import static be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerErrorCode.*;

import be.elririx.ehealth.etee.ra.common.CertificateGenerator;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance wraps one keystore file; all methods read or mutate the keyStore field, so the file
 * on disk is stale until saveKeystore runs.
 */
public class KeyStoreManagerImpl implements KeyStoreManager {
    private static Logger logger = LoggerFactory.getLogger(KeyStoreManagerImpl.class);

    /**
     * Encryption entries are aliased by the decimal serial number of their certificate, so they do
     * not collide with this alias.
     */
    private static final String AUTH_KEY_ALIAS = "Authentication";
    private static final String KEYSTORE_TYPE = "PKCS12";

    private File keyStoreLocation;
    /**
     * Protects the keystore file on save and is the old password changePassword uses to read key
     * entries; individual methods may take separate key passwords.
     */
    private char[] keyStorePassword;
    private KeyStore keyStore;

    public KeyStoreManagerImpl(File keyStoreLocation, char[] keyStorePassword) {
        this.keyStoreLocation = keyStoreLocation;
        this.keyStorePassword = keyStorePassword;

        FileInputStream is = null;
        try {
            // When the file is absent the stream stays null, and KeyStore.load with a null stream
            // initialises an empty keystore instead of failing.
            if (keyStoreLocation.exists()) {
                is = new FileInputStream(keyStoreLocation);
            }
            keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(is, keyStorePassword);
        } catch (IOException ex) {
            // If a keystore is opened with a wrong password, we often get a BadPaddingException
            // wrapped in an IOException.
            if (ex.getCause() instanceof BadPaddingException) {
                // Both password causes map to the same error code; only the message differs.
                throw new BusinessException("Keystore password is most likely incorrect", KEY_STORE_PASSWORD_NOT_CORRECT);
            } else if (ex.getCause() instanceof UnrecoverableKeyException) {
                throw new BusinessException("Wrong key store password", KEY_STORE_PASSWORD_NOT_CORRECT);
            } else {
                logger.error("Unknown error when opening keystore", ex);
                throw new BusinessException("Failed to open keystore. Not a valid PKCS12 file", KEY_STORE_FILE_NOT_VALID_PKCS12_KEY_STORE);
            }
        } catch (Exception ex) {
            throw new BusinessException("Unexpected problem opening keystore", KEY_STORE_FILE_NOT_VALID_PKCS12_KEY_STORE);
        } finally {
            // closeQuietly also copes with the null stream left when the file did not exist.
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public void saveAuthenticationKeyPair(KeyPair authenticationKeyPair, char[] privateKeyPassword) {
        // this key store requires a certificate, therefore we create a dummy self-signed certificate right now,
        // and update it later when we get a real certificate.

        try {

            // Placeholder validity runs from now to the same moment one year later, for example
            // created on a given day and expiring on that day next year.
            Calendar calendar = Calendar.getInstance();
            Date now = calendar.getTime();
            calendar.add(Calendar.YEAR, 1);
            Date later = calendar.getTime();

            // A key entry needs a certificate chain, so the key pair signs its own certificate
            // with fixed serial bytes and a dummy subject and issuer; updateAuthenticationKey
            // later replaces this chain.
            X509Certificate selfSignedCertificate = CertificateGenerator.createCert(
                    "123".getBytes(),
                    authenticationKeyPair.getPublic(),
                    authenticationKeyPair.getPrivate(),
                    "SHA256withRSA",
                    new X500Principal("CN=dummy subject"),
                    new X500Principal("CN=dummy subject"),
                    now,
                    later,
                    null,
                    KeyUsage.digitalSignature,
                    new Extension[0]
            );

            // Overwrites any existing authentication entry, including one that already holds an
            // issued chain.
            keyStore.setKeyEntry(
                    AUTH_KEY_ALIAS,
                    authenticationKeyPair.getPrivate(),
                    privateKeyPassword,
                    new Certificate[]{selfSignedCertificate}
            );
        } catch (GeneralSecurityException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void updateAuthenticationKey(X509Certificate authenticationCert, X509Certificate[] authenticationCertChain, char[] password) {
        try {
            // getKey returns null for a missing alias, handled below; a wrong password throws
            // UnrecoverableKeyException, which the outer catch maps to a password error.
            RSAPrivateKey privKey = (RSAPrivateKey) keyStore.getKey(AUTH_KEY_ALIAS, password);
            if (privKey == null) {
                throw new BusinessException("Authentication key not found in keystore", GIVEN_KEY_STORE_DOES_NOT_CONTAIN_AUTHENTICATION_KEY);
            }

            RSAPublicKey pubKey = (RSAPublicKey) authenticationCert.getPublicKey();
            // An RSA certificate and private key belong together only if they share the modulus,
            // so a certificate for a different key is rejected before anything is stored.
            if (!pubKey.getModulus().equals(privKey.getModulus())) {
                throw new BusinessException("Authentication certificate does not match private key", GIVEN_CERTIFICATE_NOT_FOR_PRESENT_KEY);
            }

            // The chain is ordered leaf first, then the given issuers, because
            // verifyCertificateChain checks each certificate against the one after it.
            List<Certificate> fullCertificateChain = new ArrayList<Certificate>();
            fullCertificateChain.add(authenticationCert);
            fullCertificateChain.addAll(Arrays.asList(authenticationCertChain));

            try {
                // The nested try gives chain failures their own error code instead of the
                // RuntimeException used for other security errors.
                verifyCertificateChain(fullCertificateChain);
            } catch (GeneralSecurityException ex) {
                throw new BusinessException("Invalid authentication key certificate chain", CA_CERT_IS_NOT_FOR_GIVEN_AUTH_CERT);
            }

            // Re-stores the same private key under the same password, replacing only the
            // certificate chain.
            keyStore.setKeyEntry(
                    AUTH_KEY_ALIAS,
                    privKey,
                    password,
                    fullCertificateChain.toArray(new Certificate[fullCertificateChain.size()])
            );

        } catch (UnrecoverableKeyException ex) {
            throw new BusinessException("Wrong authentication key password", KEY_STORE_PASSWORD_NOT_CORRECT);
        } catch (GeneralSecurityException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public X509Certificate getAuthenticationCertificate() {
        try {
            // Returns the first certificate of the entry's chain, which is the dummy self-signed
            // one until updateAuthenticationKey has run, or null when there is no entry.
            return (X509Certificate) keyStore.getCertificate(AUTH_KEY_ALIAS);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public KeyStore.PrivateKeyEntry getAuthenticationKeyEntry(char[] password) {
        try {
            // getEntry returns null when the alias is absent, so callers may receive null.
            return (KeyStore.PrivateKeyEntry)keyStore.getEntry(AUTH_KEY_ALIAS, new KeyStore.PasswordProtection(password));
        } catch (UnrecoverableKeyException e) {
            throw new BusinessException("Wrong private key password", KEY_STORE_PASSWORD_NOT_CORRECT);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void saveEncryptionKey(PrivateKey encryptionKey, X509Certificate encryptionCert, char[] password) {
        // Non-RSA keys or certificates make these casts throw ClassCastException, which is not
        // caught here.
        RSAPrivateKey privKey = (RSAPrivateKey) encryptionKey;
        RSAPublicKey pubKey = (RSAPublicKey) encryptionCert.getPublicKey();

        if (!pubKey.getModulus().equals(privKey.getModulus())) {
            throw new BusinessException("This encryption certificate does not belong to the key in this keystore", GIVEN_PRIVATE_ENCR_KEY_DOES_NOT_CORRESPOND_WITH_GIVEN_ENCR_CERTIFICATE);
        }

        try {
            List<Certificate> chain = new ArrayList<Certificate>();
            chain.add(encryptionCert);
            try {
                // Placing the authentication chain right after the encryption certificate means
                // the encryption certificate must be signed by the authentication key; for example
                // [encryption, authentication, CA] checks encryption against authentication and
                // authentication against CA.
                Certificate[] authCertificateChain = keyStore.getCertificateChain(AUTH_KEY_ALIAS);
                if (authCertificateChain == null) {
                    // A missing chain is turned into a GeneralSecurityException so it reports the
                    // same INVALID_CERTIFICATE_CHAIN error as a bad signature.
                    throw new GeneralSecurityException("The authentication key does not have a certificate chain, the keystore is incomplete");
                }
                chain.addAll(Arrays.asList(authCertificateChain));
                verifyCertificateChain(chain);
            } catch (GeneralSecurityException ex) {
                throw new BusinessException("Invalid encryption certificate chain. Perhaps the authentication certificate does not match the encryption certificate?", INVALID_CERTIFICATE_CHAIN);
            }

            // Saving another certificate with the same serial number overwrites the earlier
            // encryption entry.
            keyStore.setKeyEntry(
                    encryptionCert.getSerialNumber().toString(),
                    encryptionKey,
                    password,
                    chain.toArray(new Certificate[chain.size()])
            );
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void testAuthenticationKey(char[] password) {
        try {
            // A password differing from the one the entry was stored with throws
            // UnrecoverableKeyException, reported below as mismatched keystore passwords.
            PrivateKey key = (PrivateKey) keyStore.getKey(AUTH_KEY_ALIAS, password);
            if (key == null) {
                throw new BusinessException(
                        "No authentication private key availabe",
                        KEY_STORE_DOES_NOT_CONTAIN_AUTH_KEY
                );
            }

            Certificate authCertificate = keyStore.getCertificate(AUTH_KEY_ALIAS);
            if (authCertificate == null) {
                throw new BusinessException(
                        "No authentication certificate available",
                        KEY_STORE_DOES_NOT_CONTAIN_AUTH_CERT
                );
            }

            // The RSA cast below follows this check, so the algorithm test runs before the key
            // length test.
            if (!key.getAlgorithm().equals(AUTHORIZED_KEY_ALGORITHM)) {
                throw new BusinessException(
                        "Invalid authentication key algorithm",
                        AUTH_KEY_INVALID_ALGORITHM
                );
            }

            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) key;
            BigInteger modulus = rsaPrivateKey.getModulus();
            // The key size is the bit length of the modulus; a 2048-bit RSA key gives 2048 here,
            // which passes when AUTHORIZED_KEY_LENGTH is 2048 or less.
            int bitLength = modulus.bitLength();
            if (bitLength < AUTHORIZED_KEY_LENGTH) {
                throw new BusinessException(
                        "Insufficient keysize for authentication key",
                        AUTH_KEY_INSUFFICIANT_KEYSIZE
                );
            }

            RSAPublicKey publicKey = (RSAPublicKey) authCertificate.getPublicKey();
            // Same modulus comparison as in updateAuthenticationKey, confirming the stored
            // certificate belongs to the stored key.
            if (!modulus.equals(publicKey.getModulus())) {
                throw new BusinessException(
                        "Mismatch between authentication certificate and key",
                        AUTH_KEY_AND_CERT_DO_NOT_MATCH
                );
            }
        } catch (UnrecoverableKeyException e) {
            throw new BusinessException(
                    "All passwords used in the keystore must match!",
                    KEY_STORE_AUTH_KEY_STORED_WITH_OTHER_PASSWORD
            );
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void testCompletedAuthenticationKey(char[] password) {
        // Runs the basic checks first so their specific error codes surface before the chain
        // check.
        testAuthenticationKey(password);

        try {
            // A keystore still holding only the placeholder certificate has a one-element chain
            // and fails the size check; a missing chain makes Arrays.asList throw; both land in
            // the catch below.
            Certificate[] authCertificateChain = keyStore.getCertificateChain(AUTH_KEY_ALIAS);
            verifyCertificateChain(Arrays.asList(authCertificateChain));
        } catch (Exception ex) {
            throw new BusinessException(
                    "Certificate chain missing or invalid for authentication certificate. Perhaps the authentication keypair is not complete?",
                    KEY_STORE_DOES_NOT_CONTAIN_CORRECT_CA_CERT
            );
        }
    }

    @Override
    public void changePassword(char[] newPassword) {
        try {
            // Only key entries are re-protected, since certificate-only entries carry no password;
            // each key entry is read with the current keystore password, so an entry stored under
            // another password makes the whole change fail.
            Enumeration<String> en = keyStore.aliases();
            while (en.hasMoreElements()) {
                String alias = en.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    KeyStore.Entry entry = keyStore.getEntry(alias, new KeyStore.PasswordProtection(this.keyStorePassword));
                    keyStore.setEntry(alias, entry, new KeyStore.PasswordProtection(newPassword));
                }
            }

            // Updated after the loop so saveKeystore protects the file with the new password.
            this.keyStorePassword = newPassword;
        } catch (Exception e) {
            throw new BusinessException("Failed to change keystore password", RaRequestorErrorCodes.PASSWORD_NOT_CHANGED);
        }
    }

    @Override
    public void saveKeystore() {
        FileOutputStream fos = null;
        try {
            // Creates or truncates the file at the stored location.
            fos = new FileOutputStream(this.keyStoreLocation);
            // The file is protected with the current keystore password, which changePassword may
            // have replaced.
            keyStore.store(fos, this.keyStorePassword);
        } catch (Exception ex) {
            throw new BusinessException("Failed to write keystore", KEY_STORE_FILE_CANNOT_BE_WRITTEN);
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    private void verifyCertificateChain(List<Certificate> certificateChain) throws GeneralSecurityException {
        // A single certificate has no issuer to verify against, so chains shorter than two are
        // rejected.
        if (certificateChain.size() < 2) {
            throw new GeneralSecurityException("Expected a certificate chain, but it only contained " + certificateChain.size() + " certificates!");
        }

        Certificate currentCertificate = certificateChain.get(0);
        // Each certificate is verified with the public key of the next one; for [leaf,
        // intermediate, root] that checks leaf against intermediate and intermediate against root,
        // while the last certificate's own signature is not checked.
        for (int i = 1; i < certificateChain.size(); i++) {
            Certificate nextCertificate = certificateChain.get(i);
            currentCertificate.verify(nextCertificate.getPublicKey());
            currentCertificate = nextCertificate;
        }
    }
}
