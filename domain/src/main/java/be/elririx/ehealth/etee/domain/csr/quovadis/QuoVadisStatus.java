/*
 * Lists the statuses of a request across three steps: initiate invite, certificate creation and
 * certificate retrieve. Each constant carries a short code, and fromString maps a code back to its
 * constant. The static step checks decide which error status
 * CSRQuoVadisRequest.changeToErrorStatus picks.
 */
package be.elririx.ehealth.etee.domain.csr.quovadis;

public enum QuoVadisStatus {
	// initiate invite
	INITIATE_INVITE_START("INIT_START"),
	INITIATE_INVITE_DONE("INIT_DONE"),
	INITIATE_INVITE_IN_ERROR("INIT_ERROR"),
	INITIATE_INVITE_TO_RETRY("INIT_TO_RETRY"),

	// create certificate
	CERTIFICATE_CREATION_STATUS_READY("CERT_READY"),
	CERTIFICATE_CREATION_STATUS_IN_PROCESS("CERT_PROCESS"),
	CERTIFICATE_CREATION_STATUS_IN_ERROR("CERT_ERROR"),
	CERTIFICATE_CREATION_STATUS_TO_RETRY("CERT_TO_RETRY"),
	CERTIFICATE_CREATION_RETRY_EXCEEDED("CERT_RETRY_EXCEEDED"),

	// retrieve certificate
	CERTIFICATE_RETRIEVE_OK("RETRIEVE_OK"),
	CERTIFICATE_RETRIEVE_IN_ERROR("RETRIEVE_ERROR"),
	CERTIFICATE_RETRIEVE_TO_RETRY("RETRIEVE_TO_RETRY");

	private String code;

	public String getCode() {
		return this.code;
	}

	QuoVadisStatus(String code) {
		this.code = code;
	}

	/**
	 * Matching is on the short code, not the constant name, and ignores case, so "cert_ready"
	 * gives CERTIFICATE_CREATION_STATUS_READY. A null code gives null, and an unknown code throws
	 * IllegalArgumentException.
	 */
	public static QuoVadisStatus fromString(String code) {
		if (code != null) {
			for (QuoVadisStatus quovadisStatus : QuoVadisStatus.values()) {
				if (code.equalsIgnoreCase(quovadisStatus.code)) {
					return quovadisStatus;
				}
			}
			throw new IllegalArgumentException(String.format("There is no value with name '%s' in Enum QuoVadisStatus", code));
		}
		return null;
	}

	public boolean isRetry() {
		return equals(CERTIFICATE_RETRIEVE_TO_RETRY) || equals(CERTIFICATE_CREATION_STATUS_TO_RETRY) || equals(INITIATE_INVITE_TO_RETRY);
	}

	/**
	 * CERTIFICATE_CREATION_RETRY_EXCEEDED counts as an error here even though it has no "IN_ERROR"
	 * name.
	 */
	public boolean isError() {
		return equals(INITIATE_INVITE_IN_ERROR) || equals(CERTIFICATE_CREATION_STATUS_IN_ERROR) || equals(CERTIFICATE_RETRIEVE_IN_ERROR) || equals(CERTIFICATE_CREATION_RETRY_EXCEEDED);
	}

	/**
	 * A null status counts as this first step, so a request with no status yet still gets
	 * INITIATE_INVITE_IN_ERROR on failure.
	 */
	public static boolean isInStepInitiateInvite(QuoVadisStatus quoVadisStatus) {
		return quoVadisStatus == null
				|| quoVadisStatus.equals(QuoVadisStatus.INITIATE_INVITE_START)
				|| quoVadisStatus.equals(QuoVadisStatus.INITIATE_INVITE_IN_ERROR)
				|| quoVadisStatus.equals(QuoVadisStatus.INITIATE_INVITE_TO_RETRY)
		;
	}

	/**
	 * INITIATE_INVITE_DONE is grouped here, so a failure after a finished invite is recorded as a
	 * creation error.
	 */
	public static boolean isInStepCertificateCreation(QuoVadisStatus quoVadisStatus) {
		if (quoVadisStatus == null) {
			return false;
		}
		return quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_CREATION_RETRY_EXCEEDED)
				|| quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_CREATION_STATUS_IN_ERROR)
				|| quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_CREATION_STATUS_IN_PROCESS)
				|| quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_CREATION_STATUS_TO_RETRY)
				|| quoVadisStatus.equals(QuoVadisStatus.INITIATE_INVITE_DONE)
		;

	}

	/**
	 * CERTIFICATE_CREATION_STATUS_READY is grouped here, so a failure once creation is ready is
	 * recorded as a retrieve error.
	 */
	public static boolean isInStepCertificateRetrieve(QuoVadisStatus quoVadisStatus) {
		if (quoVadisStatus == null) {
			return false;
		}

		return quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_RETRIEVE_OK)
				|| quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_RETRIEVE_IN_ERROR)
				|| quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_RETRIEVE_TO_RETRY)
				|| quoVadisStatus.equals(QuoVadisStatus.CERTIFICATE_CREATION_STATUS_READY)
		;
	}

}
