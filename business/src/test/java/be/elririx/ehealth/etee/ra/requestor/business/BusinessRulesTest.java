/*
 * Checks how service errors become error codes and how the key store manager guards its file. Each
 * key store test writes a fresh store through newKeyStore into the per-test temporary folder, then
 * opens it with a new manager, so every check runs against saved data. Errors are compared through
 * code, which reads only the first business error of the thrown exception.
 */
package be.elririx.ehealth.etee.ra.requestor.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorParameterType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;
import be.elririx.ehealth.etee.domain.ErrorCode;
import be.elririx.ehealth.etee.ra.common.CertificateGenerator;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerErrorCode;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;

import java.io.File;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BusinessRulesTest {

    private static final char[] PASSWORD = "secret-1".toCharArray();

    /**
     * JUnit fills this with a new temporary directory for each test, so the same store file name
     * can be reused across tests without clashing.
     */
    @TempDir
    Path folder;

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static X509Certificate certificate(PublicKey subjectKey, PrivateKey issuerKey, String subject, String issuer) throws Exception {
        // The end date is now plus 86,400,000 ms, so each certificate made here is valid for 24
        // hours from its creation.
        return CertificateGenerator.createCert(new byte[] {7}, subjectKey, issuerKey, "SHA256withRSA", new X500Principal(subject),
                new X500Principal(issuer), new Date(), new Date(System.currentTimeMillis() + 86400000L), null, 128);
    }

    private static ErrorCode code(BusinessException exception) {
        return exception.getBusinessErrors().get(0);
    }

    private KeyPair newKeyStore(File file) throws Exception {
        KeyPair authentication = rsa();
        KeyStoreManagerImpl manager = new KeyStoreManagerImpl(file, PASSWORD);
        // The authentication key pair is protected with the same password as the store, and
        // saveKeystore then writes it to the file that the tests reopen.
        manager.saveAuthenticationKeyPair(authentication, PASSWORD);
        manager.saveKeystore();
        return authentication;
    }

    @Test
    void errorCodeMapperGivesOneCodePerErrorAndAModifiableList() {
        // A null error list must still give a list that accepts add, which assertTrue checks
        // through add's return value.
        assertTrue(ErrorCodeMapper.mapToRequestorErrorCodes(null).add(new RequestorErrorCode("SERVER_ERROR", "x")));
        EteeErrorType withText = new EteeErrorType();
        withText.setCode("CSR_INVALID");
        withText.setMessage("The CSR is not valid");
        EteeErrorParameterType parameter = new EteeErrorParameterType();
        parameter.setValue("4");
        withText.getParameters().add(parameter);
        EteeErrorType bare = new EteeErrorType();
        bare.setCode("NOT_AUTHORIZED");
        // Traced: the first error has its own text and one parameter, stored under key "0"; the
        // second has no message, so its code becomes its message too.
        List<RequestorErrorCode> codes = ErrorCodeMapper.mapToRequestorErrorCodes(Arrays.asList(withText, bare));
        assertEquals(2, codes.size());
        assertEquals("CSR_INVALID", codes.get(0).getName());
        assertEquals("The CSR is not valid", codes.get(0).getMessage());
        assertEquals("4", codes.get(0).getParameters().get("0"));
        assertEquals("NOT_AUTHORIZED", codes.get(1).getMessage());
        // Adding to the mapped list must not throw, which an unmodifiable list would.
        codes.add(new RequestorErrorCode("SERVER_ERROR", "x"));
    }

    @Test
    void keyStoreRefusesAWrongPassword() throws Exception {
        File file = folder.resolve("store.p12").toFile();
        newKeyStore(file);
        // Reopening the saved store with a different password is expected to fail, with the
        // password error as the first business error.
        BusinessException wrong = assertThrows(BusinessException.class, () -> new KeyStoreManagerImpl(file, "other-pw1".toCharArray()));
        assertEquals(KeyStoreManagerErrorCode.KEY_STORE_PASSWORD_NOT_CORRECT, code(wrong));
    }

    @Test
    void certificateMustBeForTheStoredKeyAndItsChainMustVerify() throws Exception {
        File file = folder.resolve("store.p12").toFile();
        KeyPair authentication = newKeyStore(file);
        KeyPair ca = rsa();
        X509Certificate caCertificate = certificate(ca.getPublic(), ca.getPrivate(), "CN=CA", "CN=CA");
        KeyStoreManagerImpl manager = new KeyStoreManagerImpl(file, PASSWORD);

        X509Certificate otherKey = certificate(rsa().getPublic(), ca.getPrivate(), "CN=Other", "CN=CA");
        assertEquals(KeyStoreManagerErrorCode.GIVEN_CERTIFICATE_NOT_FOR_PRESENT_KEY, code(assertThrows(BusinessException.class,
                () -> manager.updateAuthenticationKey(otherKey, new X509Certificate[] {caCertificate}, PASSWORD))));

        // The issuer name matches the CA certificate but the signature comes from an unrelated
        // key, so the chain check is expected to verify the signature, not just compare names.
        X509Certificate notFromCa = certificate(authentication.getPublic(), rsa().getPrivate(), "CN=Me", "CN=CA");
        assertEquals(KeyStoreManagerErrorCode.CA_CERT_IS_NOT_FOR_GIVEN_AUTH_CERT, code(assertThrows(BusinessException.class,
                () -> manager.updateAuthenticationKey(notFromCa, new X509Certificate[] {caCertificate}, PASSWORD))));

        X509Certificate issued = certificate(authentication.getPublic(), ca.getPrivate(), "CN=Me", "CN=CA");
        manager.updateAuthenticationKey(issued, new X509Certificate[] {caCertificate}, PASSWORD);
        // After the accepted update the completed key must pass its test and the stored
        // certificate must equal the one given.
        manager.testCompletedAuthenticationKey(PASSWORD);
        assertEquals(issued, manager.getAuthenticationCertificate());
    }

    @Test
    void passwordChangeReprotectsTheStore() throws Exception {
        File file = folder.resolve("store.p12").toFile();
        newKeyStore(file);
        char[] newPassword = "changed-2".toCharArray();
        KeyStoreManagerImpl manager = new KeyStoreManagerImpl(file, PASSWORD);
        manager.changePassword(newPassword);
        manager.saveKeystore();

        // The store is reopened from disk after saveKeystore; the new password must open it and
        // its key, while the old password must now be refused.
        new KeyStoreManagerImpl(file, newPassword).testAuthenticationKey(newPassword);
        assertThrows(BusinessException.class, () -> new KeyStoreManagerImpl(file, PASSWORD));
    }
}
