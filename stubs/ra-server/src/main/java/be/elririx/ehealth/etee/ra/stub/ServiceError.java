// Stand-in RA server (stubs/ra-server): a business error, answered as a non-success status.
package be.elririx.ehealth.etee.ra.stub;

class ServiceError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final String code;
    final String[] parameters;

    ServiceError(String code, String message, String... parameters) {
        super(message);
        this.code = code;
        this.parameters = parameters;
    }
}
