/*
 * Unchecked exception that carries the service's list of errors; EHealthDispatchClient rethrows it
 * when a WebServiceException wraps it.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;

import java.util.List;

public class EteeStatusException extends RuntimeException {

    private static final long serialVersionUID = 3640186012696199574L;

    /**
     * The list is stored as the reference it was given, not a copy.
     */
    private final List<EteeErrorType> errors;

    public EteeStatusException(String message, List<EteeErrorType> errors) {
        super(message);
        this.errors = errors;
    }

    public List<EteeErrorType> getErrors() {
        return errors;
    }

}
