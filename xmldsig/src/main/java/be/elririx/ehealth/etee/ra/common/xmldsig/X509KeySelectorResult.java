/*
 * Holds the certificates found by X509KeySelector and exposes the public key of the first one as
 * the validation key.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.xml.crypto.KeySelectorResult;

public class X509KeySelectorResult implements KeySelectorResult {
    private final List<X509Certificate> certificateChain;

    public X509KeySelectorResult(List<X509Certificate> certificateChain) {
        this.certificateChain = certificateChain;
    }

    @Override
    public PublicKey getKey() {
        // An empty list would throw here; X509KeySelector never builds one.
        return certificateChain.get(0).getPublicKey();
    }

    public List<X509Certificate> getCertificateChain() {
        return certificateChain;
    }

}
