/*
 * Checks that both certificate builders sign with SHA256withRSA, and that emptying a PKCS12 file
 * removes every entry added to it.
 */
package be.elririx.ehealth.etee.ra.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import be.elririx.ehealth.etee.ra.common.crypto.utils.SignedCertificate;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyManagerTest {

    @Test
    void issuedAndSelfSignedCertificatesAreSignedWithSha256() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Principal name = new X500Principal("CN=Holder");
        // The self-signed and the explicitly issued form are both expected to report the same
        // signature algorithm name.
        assertEquals("SHA256withRSA", SignedCertificate.createSelfSigned(BigInteger.ONE, keys, name, null, null).getSigAlgName());
        assertEquals("SHA256withRSA", SignedCertificate.create(BigInteger.TEN, keys.getPublic(), keys.getPrivate(), name, name, null, null,
                Collections.emptyList(), true, false).getSigAlgName());
    }

    @Test
    void emptyingAPkcs12StoreRemovesAllItsEntries(@TempDir File folder) throws Exception {
        File file = new File(folder, "store.p12");
        char[] password = "secret".toCharArray();
        // Two aliases, each with its own key pair and self-signed certificate, are added one after
        // the other to the same file; the size check of 2 shows the later add keeps the earlier
        // entry.
        for (String alias : new String[] {"Authentication", "ETK"}) {
            KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            X509Certificate certificate = SignedCertificate.createSelfSigned(BigInteger.ONE, keys, new X500Principal("CN=" + alias), null, null);
            KeyManager.addKey(file, "PKCS12", password, alias, keys.getPrivate(), password, new Certificate[] {certificate});
        }
        assertEquals(2, KeyManager.getKeyStore(file, "PKCS12", password).size());

        // Emptying works on the file, so the store is loaded again to count what remains.
        KeyManager.emptyKeyStore(file, "PKCS12", password);

        assertEquals(0, KeyManager.getKeyStore(file, "PKCS12", password).size());
    }
}
