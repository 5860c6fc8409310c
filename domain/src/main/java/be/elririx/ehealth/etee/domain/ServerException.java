/*
 * Server-side variant of EteeException: each of its four constructors passes its error codes, and
 * the cause where one is given, straight to the matching superclass constructor.
 */
package be.elririx.ehealth.etee.domain;

import java.util.List;

public class ServerException extends EteeException {

	public ServerException(ErrorCode... errorCodes) {
		super(errorCodes);
	}

	public ServerException(List<ErrorCode> errorCodes) {
		super(errorCodes);
	}

	public ServerException(Exception cause, ErrorCode... errorCodes) {
		super(cause, errorCodes);
	}

	public ServerException(List<? extends ErrorCode> errorCodes, Exception cause) {
		super(errorCodes, cause);
	}

}
