package be.elririx.ehealth.etee.ra.requestor.core;

/**
 * Shows a failure to the user.
 */
public interface EteeErrorHandler {

    void handleError(Throwable throwable);
}
