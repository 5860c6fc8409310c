/*
 * Names the nine X.509 key usage bits and tests whether a certificate asserts one of them.
 */
package be.elririx.ehealth.etee.ra.common.crypto.utils;

import java.security.cert.X509Certificate;

public enum KeyUsageEnum {
    DIGITAL_SIGNATURE,
    NON_REPUDIATION,
    KEY_ENCIPHERMENT,
    DATA_ENCIPHERMENT,
    KEY_AGREEMENT,
    KEYCERT_SIGN,
    CRL_SIGN,
    ENCIPHER_ONLY,
    DECIPHER_ONLY;

    public boolean isPresentIn(final X509Certificate cert) {
        final boolean[] keyUsage = cert.getKeyUsage();
        // The ordinal indexes the certificate's usage flags, so declaration order must follow bit
        // order; a certificate without the extension gives false.
        return keyUsage != null && keyUsage[this.ordinal()];
    }
}
