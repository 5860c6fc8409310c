/*
 * Serializable carrier for a certificate signing request's raw bytes, its public key hash string
 * and its subject principal; the byte array is stored and returned without copying, so callers
 * share it.
 */
package be.elririx.ehealth.etee.domain.csr;

import java.io.Serializable;

import javax.security.auth.x500.X500Principal;

public class CsrData implements Serializable {

	private static final long serialVersionUID = 1L;

    private byte[] csr;
	private String publicKeyHash;
    private X500Principal subject;

	public CsrData(byte[] csr, String publicKeyHash, X500Principal subject) {
        this.csr = csr;
		this.publicKeyHash = publicKeyHash;
        this.subject = subject;
	}

    public byte[] getCsr() {
        return csr;
	}

    public String getPublicKeyHash() {
        return publicKeyHash;
    }

    public X500Principal getSubject() {
        return subject;
	}
}
