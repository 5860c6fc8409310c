/*
 * Maps each status to a one-letter code and back.
 */
package be.elririx.ehealth.etee.domain.csrfofedict;

public enum Status {

    IN_PROGRESS("I"),
    COMPLETED("C"),
    RETRY_FEDICT("R"),
    WEB_DELIVERY("W"),
    FAILED("F");
    
    private String value;

    Status(final String value) {
        this.value = value;
    }

    /**
     * Matches the code ignoring case. Both null and unknown text give null rather than an
     * exception.
     */
    public static Status fromString(final String text) {
        if (text != null) {
            for (final Status status : Status.values()) {
                if (text.equalsIgnoreCase(status.value)) {
                    return status;
                }
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

}
