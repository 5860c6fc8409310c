/*
 * Supplies the verification key for XMLSignature validation. It collects the X509Certificate
 * objects carried in the KeyInfo's X509Data entries and wraps them in an X509KeySelectorResult,
 * which yields the public key of the first certificate.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;

public class X509KeySelector extends KeySelector {
    @Override
    public X509KeySelectorResult select(
            KeyInfo keyInfo,
            KeySelector.Purpose purpose,
            AlgorithmMethod method,
            XMLCryptoContext context)
            throws KeySelectorException {
        // Only verification is supported; a signing request gets an unchecked exception rather
        // than a KeySelectorException.
        if (purpose != KeySelector.Purpose.VERIFY) {
            throw new IllegalArgumentException("This key selector can only select keys for VERIFY purposes");
        }

        @SuppressWarnings("unchecked")
        Iterator<XMLStructure> ki = keyInfo.getContent().iterator();
        List<X509Certificate> certificates = null;
        while (ki.hasNext()) {
            XMLStructure info = ki.next();
            if (!(info instanceof X509Data)) {
                continue;
            }
            X509Data x509Data = (X509Data) info;

            // A new list is started for each X509Data entry, so when KeyInfo holds several entries
            // only the certificates of the last one are kept.
            certificates = new ArrayList<X509Certificate>();
            for (Object o : x509Data.getContent()) {
                // Other X509Data content, such as subject names or issuer serials, is skipped.
                if (!(o instanceof X509Certificate)) {
                    continue;
                }
                certificates.add((X509Certificate) o);
            }
        }

        // With no X509Data, or only X509Data without certificates, null is returned, so a result
        // is only ever built around a non-empty list.
        if (certificates == null || certificates.isEmpty()) {
            return null;
        }

        return new X509KeySelectorResult(certificates);
    }
}
