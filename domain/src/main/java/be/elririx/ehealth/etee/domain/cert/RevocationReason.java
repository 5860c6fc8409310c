/*
 * Certificate revocation reasons, each paired with its RFC 5280 reason name, such as
 * keyCompromise, read through getReasonRfc5280.
 */
package be.elririx.ehealth.etee.domain.cert;

public enum RevocationReason {
	KEY_COMPROMISE("keyCompromise"), AFFILIATION_CHANGED("affiliationChanged"), SUPERSEDED("superseded"), 
	CESSATION_OF_OPERATION("cessationOfOperation");

	private String reasonRfc5280;

	private RevocationReason(String reasonRfc5280) {
		this.reasonRfc5280 = reasonRfc5280;
	}

	public String getReasonRfc5280() {
		return reasonRfc5280;
	}
	
}
