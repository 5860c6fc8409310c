/*
 * Contract for a check that reports whether an identifier string carries valid check digits.
 */
package be.elririx.ehealth.etee.domain.identifier;

public interface CheckDigitAlgorithm {

    public boolean validate(String identifier);

}
