package be.belrarex.ehealth.etee.crypto.encrypt;

import java.security.cert.X509Certificate;

/**
 * An encryption token (ETK): the encryption certificate that the ETK-RA has registered.
 */
public class EncryptionToken {

    private final X509Certificate certificate;

    EncryptionToken(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }
}
