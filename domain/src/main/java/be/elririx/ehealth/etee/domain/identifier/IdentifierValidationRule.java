/*
 * Contract for a validator bound to a single identifier type name.
 */
package be.elririx.ehealth.etee.domain.identifier;

public interface IdentifierValidationRule {

    boolean validate(UniqueIdentifier uniqueIdentifier);

    String forIdentifierType();

}
