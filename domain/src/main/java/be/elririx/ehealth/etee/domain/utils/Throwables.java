/*
 * Helpers that wrap throwables in RuntimeException and find the innermost cause of an exception
 * chain.
 */
package be.elririx.ehealth.etee.domain.utils;

import org.apache.commons.lang.Validate;

public final class Throwables {

    private Throwables() {
    }

    /**
     * Always throws; the RuntimeException return type lets callers write throw propagate(e) so the
     * compiler sees the branch end.
     */
    public static RuntimeException propagate(Throwable throwable) {
        Validate.notNull(throwable);
        throw new RuntimeException(throwable);
    }

    public static RuntimeException propagate(String message, Throwable throwable) {
        // The message must be non-empty and the throwable non-null, else Validate throws
        // IllegalArgumentException first.
        Validate.notEmpty(message);
        Validate.notNull(throwable);
        throw new RuntimeException(message, throwable);
    }

    public static Throwable getRootCause(Throwable throwable) {
        Throwable cause;
        // Follows getCause links until one returns null; a throwable with no cause is returned as
        // is.
        while ((cause = throwable.getCause()) != null) {
            throwable = cause;
        }

        return throwable;
    }

}
