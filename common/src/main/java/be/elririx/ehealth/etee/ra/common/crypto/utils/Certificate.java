/*
 * Wraps one X.509 certificate so it can be read from PEM text, written back to PEM, and queried
 * for its subject name and authority key identifier. Parsing is handed to CertificateStreamParser,
 * and checked failures from parsing or writing are rethrown unchecked.
 */
package be.elririx.ehealth.etee.ra.common.crypto.utils;

import be.elririx.ehealth.etee.ra.common.CertificateStreamParser;

import java.io.IOException;
import java.io.StringWriter;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.xml.bind.DatatypeConverter;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Certificate {
    private static final Logger logger = LoggerFactory.getLogger(Certificate.class);

    private final X509Certificate cert;

    /**
     * Any CertificateException from parsing is rethrown inside a RuntimeException, so callers need
     * no checked handling.
     */
    public static Certificate parsePem(final String pem) {
        try {
            return new Certificate(CertificateStreamParser.parsePemCertificate(pem));
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        }
    }

    public Certificate(X509Certificate cert) {
        this.cert = cert;
    }

    public String getAuthorityId() {
        // getExtensionValue returns the extension wrapped in a DER OCTET STRING, so it is
        // unwrapped before the identifier is parsed; the certificate is expected to carry this
        // extension.
        final byte[] authKeyId = cert.getExtensionValue(Extension.authorityKeyIdentifier.getId());
        final ASN1OctetString asnString = ASN1OctetString.getInstance(authKeyId);
        final AuthorityKeyIdentifier keyIdentifier = AuthorityKeyIdentifier.getInstance(asnString.getOctets());

        // The key identifier bytes come back as uppercase hex with no separators.
        return DatatypeConverter.printHexBinary(keyIdentifier.getKeyIdentifier());
    }

    public String getSubjectPrincipal() {
        return cert.getSubjectX500Principal().getName();
    }

    public X509Certificate getCert() {
        return cert;
    }

    public String toPem() {
        final StringWriter pemWriter = new StringWriter();
        JcaPEMWriter writer = null;
        try {
            writer = new JcaPEMWriter(pemWriter);
            writer.writeObject(cert);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (writer != null) {                               // NOSONAR
                try {
                    writer.close();
                } catch (IOException e) {
                    logger.debug("Failed to close JcaPEMWriter", e);
                }
            }
        }

        // The writer was closed in the finally block before this read, which flushes buffered PEM
        // output into the StringWriter; a failed close is only logged.
        return pemWriter.toString();
    }
}
