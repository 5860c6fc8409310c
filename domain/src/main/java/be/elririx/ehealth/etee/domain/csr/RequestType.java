/*
 * Request kinds, each paired with a one-letter code.
 */
package be.elririx.ehealth.etee.domain.csr;

public enum RequestType {
	FIRST_DEMAND("F"), RENEWAL("R");
	private String value;

	RequestType(String value) {
		this.value = value;
	}

	/**
	 * Linear, case-sensitive search by code, e.g. "R" gives RENEWAL; an unknown or null input
	 * returns null.
	 */
	public static RequestType getRequestType(String inValue) {
		for (RequestType requestType : RequestType.values()) {
			if (requestType.getValue().equals(inValue)) {
				return requestType;
			}
		}
		return null;
	}

	public String getValue() {
		return value;
	}
}
