/*
 * Holds one certificate request's progress: its ids, audit fields, transaction id, try timing and
 * count, current QuoVadisStatus and the last recorded error. Two methods move the status.
 * changeToErrorStatus turns whatever step the request is in into that step's error status and
 * stores details from the throwable. changeToRetryStatus then turns an error status into the
 * matching to-retry status, so a request normally passes through the first before the second does
 * anything.
 */
package be.elririx.ehealth.etee.domain.csr.quovadis;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.exception.ExceptionUtils;

public class CSRQuoVadisRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long etkId;
	private Date createdDate;
	private String createdBy;
	private Date lastUpdateDate;
	private String lastUpdateBy;
	private Long updateNumber;

	private String transactionId;

	private Date firstTry;
	private Date lastTry;
	/**
	 * Only changeToRetryStatus changes this field here, setting it back to 0 when a request leaves
	 * CERTIFICATE_CREATION_RETRY_EXCEEDED.
	 */
	private Long tryCount;

	private QuoVadisStatus currentStatus;

	/**
	 * Both error fields are filled by changeToErrorStatus and are never cleared by any method
	 * here.
	 */
	private String errorMessage;
	private String errorType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Long getEtkId() {
		return etkId;
	}

	public void setEtkId(Long etkId) {
		this.etkId = etkId;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public QuoVadisStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(QuoVadisStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getLastUpdateBy() {
		return lastUpdateBy;
	}

	public void setLastUpdateBy(String lastUpdateBy) {
		this.lastUpdateBy = lastUpdateBy;
	}

	public Long getUpdateNumber() {
		return updateNumber;
	}

	public void setUpdateNumber(Long updateNumber) {
		this.updateNumber = updateNumber;
	}

	public Date getFirstTry() {
		return firstTry;
	}

	public void setFirstTry(Date firstTry) {
		this.firstTry = firstTry;
	}

	public Date getLastTry() {
		return lastTry;
	}

	public void setLastTry(Date lastTry) {
		this.lastTry = lastTry;
	}

	public Long getTryCount() {
		return tryCount;
	}

	public void setTryCount(Long tryCount) {
		this.tryCount = tryCount;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	/**
	 * Maps each error status to the to-retry status of the same step and returns true. For any
	 * other status, including null, it returns false and leaves the request unchanged.
	 */
	public boolean changeToRetryStatus() {
		boolean ischanged = false;
		if (QuoVadisStatus.INITIATE_INVITE_IN_ERROR.equals(currentStatus)) {
			currentStatus = QuoVadisStatus.INITIATE_INVITE_TO_RETRY;
			ischanged = true;
		} else if (QuoVadisStatus.CERTIFICATE_CREATION_STATUS_IN_ERROR.equals(currentStatus)) {
			currentStatus = QuoVadisStatus.CERTIFICATE_CREATION_STATUS_TO_RETRY;
			ischanged = true;
		} else if (QuoVadisStatus.CERTIFICATE_RETRIEVE_IN_ERROR.equals(currentStatus)) {
			currentStatus = QuoVadisStatus.CERTIFICATE_RETRIEVE_TO_RETRY;
			ischanged = true;
		} else if (QuoVadisStatus.CERTIFICATE_CREATION_RETRY_EXCEEDED.equals(currentStatus)) {
			// The try counter is reset so that certificate creation gets a fresh run of tries
			// instead of landing straight back in the exceeded state.
			tryCount = 0L;
			currentStatus = QuoVadisStatus.CERTIFICATE_CREATION_STATUS_TO_RETRY;
			ischanged = true;
		}

		return ischanged;
	}

	/**
	 * Every status, and null, belongs to one of the three step checks, so this always ends in an
	 * error status. For example, a null status or INITIATE_INVITE_START becomes
	 * INITIATE_INVITE_IN_ERROR, and CERTIFICATE_CREATION_RETRY_EXCEEDED becomes
	 * CERTIFICATE_CREATION_STATUS_IN_ERROR.
	 */
	public void changeToErrorStatus(Throwable e) {
		if (QuoVadisStatus.isInStepInitiateInvite(currentStatus)) {
			currentStatus = QuoVadisStatus.INITIATE_INVITE_IN_ERROR;
		} else if (QuoVadisStatus.isInStepCertificateCreation(currentStatus)) {
			currentStatus = QuoVadisStatus.CERTIFICATE_CREATION_STATUS_IN_ERROR;
		} else if (QuoVadisStatus.isInStepCertificateRetrieve(currentStatus)) {
			currentStatus = QuoVadisStatus.CERTIFICATE_RETRIEVE_IN_ERROR;
		}

		// With a null throwable only the status changes and the error fields keep their old
		// values.
		if (e != null) {
			errorType = e.getClass().getSimpleName();
			// If both the message and the cause are present, the result is the message followed by
			// the cause's stack trace on a new line. If the throwable has neither, errorMessage
			// keeps its previous value while errorType is still overwritten.
			if (e.getMessage() != null && e.getCause() != null) {
				errorMessage = e.getMessage() + "\n" + ExceptionUtils.getStackTrace(e.getCause());
			} else if (e.getMessage() != null) {
				errorMessage = e.getMessage();
			} else if (e.getCause() != null) {
				errorMessage = ExceptionUtils.getStackTrace(e.getCause());
			}
		}
	}

}
