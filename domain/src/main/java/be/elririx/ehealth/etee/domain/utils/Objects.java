/*
 * ToStringHelper collects name and value pairs and builds the text only in toString, so
 * omitNullValues takes effect whatever order it is called in.
 */
package be.elririx.ehealth.etee.domain.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Null-safe equality, hashing and a builder for debug strings.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        // Identity covers two nulls; otherwise a null a gives false and a non-null a decides
        // through its own equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        // Same as Arrays.hashCode over the arguments, so order matters: (x, y) and (y, x) usually
        // differ.
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    /**
     * Builds "SimpleClassName{name=value, ...}" in the order the entries were added.
     */
    public static final class ToStringHelper {

        private final String className;
        private final List<Object[]> entries = new ArrayList<Object[]>();
        private boolean omitNullValues;

        private ToStringHelper(String className) {
            this.className = className;
        }

        public ToStringHelper omitNullValues() {
            omitNullValues = true;
            return this;
        }

        public ToStringHelper add(String name, Object value) {
            entries.add(new Object[] {name, value});
            return this;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(className).append('{');
            String separator = "";
            for (Object[] entry : entries) {
                // Example: add("a", 1).add("b", null) renders Name{a=1, b=null}, or Name{a=1}
                // after omitNullValues.
                if (omitNullValues && entry[1] == null) {
                    continue;
                }
                builder.append(separator).append(entry[0]).append('=').append(entry[1]);
                // The separator is set only after something was written, so a skipped first entry
                // leaves no leading comma.
                separator = ", ";
            }
            return builder.append('}').toString();
        }
    }
}
