/*
 * Round-trips an encryption token: a certificate issued by a self-signed signer is wrapped by
 * CmsSigner into signed CMS data, and the factory must give back an equal certificate.
 */
package be.belrarex.ehealth.etee.crypto.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import be.elririx.ehealth.etee.ra.common.CertificateGenerator;
import be.elririx.ehealth.etee.ra.common.CmsSigner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;

class EncryptionTokenFactoryTest {

    @Test
    void tokenGivesBackTheCertificateThatCmsSignerWrapped() throws Exception {
        KeyPair signer = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        KeyPair etk = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Date now = new Date();
        Date later = new Date(now.getTime() + 86400000L);
        X509Certificate signerCertificate = CertificateGenerator.createCert(new byte[] {1}, signer.getPublic(), signer.getPrivate(),
                "SHA256withRSA", new X500Principal("CN=ETK-RA"), new X500Principal("CN=ETK-RA"), now, later, null, 128);
        X509Certificate etkCertificate = CertificateGenerator.createCert(new byte[] {2}, etk.getPublic(), signer.getPrivate(),
                "SHA256withRSA", new X500Principal("CN=Holder"), new X500Principal("CN=ETK-RA"), now, later, null, 48);
        // The signed content is the DER encoding of the ETK certificate, which the factory reads
        // back as the encapsulated content.
        byte[] token = new CmsSigner(signer.getPrivate(), signerCertificate, CmsSigner.CLIENT_SIGNATURE_ALGORITHM).signData(etkCertificate.getEncoded());

        assertEquals(etkCertificate, EncryptionTokenFactory.getInstance().create(token).getCertificate());
        // A bare DER certificate is not CMS SignedData, so the factory is expected to throw; any
        // exception type is accepted.
        assertThrows(Exception.class, () -> EncryptionTokenFactory.getInstance().create(etkCertificate.getEncoded()));
    }
}
