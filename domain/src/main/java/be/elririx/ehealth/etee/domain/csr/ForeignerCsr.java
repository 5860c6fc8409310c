/*
 * Request holder smaller than EhealthCsr, carrying only the eHealth DN, requestor, contact data
 * and CSR data, all final and set by the constructor; it does not implement Serializable.
 */
package be.elririx.ehealth.etee.domain.csr;

import be.elririx.ehealth.etee.domain.EHealthDN;

public class ForeignerCsr {

	private final EHealthDN eHealthDN;
	private final Requestor requestor;
	private final ContactData contactData;
	private final CsrData csrData;

	public ForeignerCsr(EHealthDN ehealthDN, Requestor requestor, ContactData contactData, CsrData csrData) {
		eHealthDN = ehealthDN;
		this.requestor = requestor;
		this.contactData = contactData;
		this.csrData = csrData;
	}

	public EHealthDN geteHealthDN() {
		return eHealthDN;
	}

	public Requestor getRequestor() {
		return requestor;
	}

	public ContactData getContactData() {
		return contactData;
	}

	public CsrData getCsrData() {
		return csrData;
	}

}
