package be.elririx.ehealth.etee.ra.requestor.business;

/**
 * A warning the service adds to a successful certificate request: which threshold was reached and
 * the count that reached it.
 */
public class AntiPatternWarning {

    /**
     * Named like the RaRequestorErrorCodes that show the warning, and like the service's codes.
     */
    public enum Type {
        ANTI_PATTERN_WARNING_THRESHOLD_EXCEEDED,
        CONCURRENT_CERTIFICATE_FOR_ORGANIZATION_WARNING_THRESHOLD
    }

    private final Type type;
    private final int value;

    public AntiPatternWarning(Type type, int value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
