package be.elririx.ehealth.etee.ra.requestor.business;

import be.elririx.ehealth.etee.domain.ErrorCode;
import be.elririx.ehealth.etee.domain.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked, so callers need not declare it. It carries one or more error codes alongside the
 * message.
 */
public class BusinessException extends RuntimeException {

    private final List<ErrorCode> businessErrors;

    /**
     * Constructor that sets <code>errorMessage</code> and copies the given business error
     * codes
     *
     * @param errorMessage the error message that will be set
     * @param response contains the business error codes that will be copied
     */
    public BusinessException(String errorMessage, Response response) {
        super(errorMessage);
        // Copies into its own list, so later changes to the response's list are not seen here. A
        // null list from the response makes addAll throw NullPointerException.
        businessErrors = new ArrayList<ErrorCode>();
        businessErrors.addAll(response.getBusinessErrors());
    }

    /**
     * Constructor that sets <code>errorMessage</code> and copies the given business error
     * codes
     *
     * @param errorMessage the error message that will be set
     * @param businessErrors the business error codes that will be copied
     */
    public BusinessException(String errorMessage, List<? extends ErrorCode> businessErrors) {
        super(errorMessage);
        this.businessErrors = new ArrayList<ErrorCode>();
        this.businessErrors.addAll(businessErrors);
    }

    /**
     * Constructor that sets <code>errorMessage</code> and sets the given business error
     * code
     *
     * @param errorMessage the error message that will be set
     * @param businessError the business error code that will be added
     */
    public BusinessException(String errorMessage, ErrorCode businessError) {
        super(errorMessage);
        // Holds exactly one code. A null code is stored as given.
        businessErrors = new ArrayList<ErrorCode>(1);
        businessErrors.add(businessError);
    }

    /**
     * Get the list of the business error codes
     *
     * @return the list of business error codes
     */
    public List<ErrorCode> getBusinessErrors() {
        // Returns this exception's own list, not a copy, so changes made by one caller are seen by
        // every later reader.
        return businessErrors;
    }
}
