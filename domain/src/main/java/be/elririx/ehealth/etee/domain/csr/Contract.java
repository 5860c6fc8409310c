/*
 * Serializable pairing of an eHealth distinguished name, its signer and the contract text per
 * locale, all fixed by the constructor; the text map is stored and returned as the same reference.
 */
package be.elririx.ehealth.etee.domain.csr;

import be.elririx.ehealth.etee.domain.EHealthDN;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class Contract implements Serializable {

	private static final long serialVersionUID = 1L;

	private EHealthDN dn;
	private Signer signer;
	private Map<Locale, String> text;

	public Contract(EHealthDN dn, Signer signer, Map<Locale, String> text) {
		this.dn = dn;
		this.signer = signer;
		this.text = text;
	}

	public EHealthDN getDn() {
		return dn;
	}

	public Signer getSigner() {
		return signer;
	}

	public Map<Locale, String> getText() {
		return text;
	}
}
