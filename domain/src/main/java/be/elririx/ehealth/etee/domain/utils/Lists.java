/*
 * Creates an empty, mutable ArrayList whose element type is inferred from where it is assigned.
 */
package be.elririx.ehealth.etee.domain.utils;

import java.util.ArrayList;

public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}
