package be.belrarex.ehealth.etee.crypto.encrypt;

import be.elririx.ehealth.etee.ra.common.CertificateStreamParser;

import java.security.cert.CertificateException;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;

/**
 * Reads an ETK as the ETK-RA hands it out: a DER CMS SignedData whose encapsulated content is the
 * DER of the encryption certificate.
 */
public class EncryptionTokenFactory {

    private static final EncryptionTokenFactory INSTANCE = new EncryptionTokenFactory();

    private EncryptionTokenFactory() {
    }

    public static EncryptionTokenFactory getInstance() {
        return INSTANCE;
    }

    public EncryptionToken create(byte[] etk) throws CMSException, CertificateException {
        CMSSignedData signedData = new CMSSignedData(etk);
        if (signedData.getSignedContent() == null) {
            throw new CMSException("The ETK holds no encapsulated certificate");
        }
        byte[] content = (byte[]) signedData.getSignedContent().getContent();
        return new EncryptionToken(CertificateStreamParser.parseDerCertificate(content));
    }
}
