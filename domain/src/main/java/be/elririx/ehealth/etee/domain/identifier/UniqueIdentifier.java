/*
 * Immutable, serializable pair of an identifier type and its value. It is built either by
 * splitting a "type=value" string or from the two parts directly. Equality and hashing use both
 * parts, and belongsToPhysicalPerson runs the SSIN rule against it.
 */
package be.elririx.ehealth.etee.domain.identifier;

import be.elririx.ehealth.etee.domain.utils.Objects;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public class UniqueIdentifier implements Serializable {

    private static final long serialVersionUID = -6136919936269973185L;

    private final String identifier;
    private final String type;

    private UniqueIdentifier(String type, String identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    public static UniqueIdentifier create(String organisationUnit) {
        // Throws IllegalArgumentException for a null or blank string or one without '='. The split
        // happens at the first '=', so "SSIN=12345678901" gives type SSIN and value 12345678901,
        // and "A=B=C" keeps "B=C" as the value.
        Validate.isTrue(StringUtils.isNotBlank(organisationUnit) && organisationUnit.contains("="));
        int index = organisationUnit.indexOf("=");
        // A leading '=' (index 0) would give an empty type, so that case returns null instead; an
        // empty value such as "SSIN=" is still accepted.
        if (index > 0) {
            return new UniqueIdentifier(organisationUnit.substring(0, index),
                    organisationUnit.substring(index + 1));
        }

        return null;
    }

    public static UniqueIdentifier create(String identifierType, String value) {
        // Both parts must be non-null and non-empty, unlike in the parsing factory above.
        Validate.notEmpty(identifierType, "A UniqueIdentifier needs a type");
        Validate.notEmpty(value, "A UniqueIdentifier needs a value");
        return new UniqueIdentifier(identifierType, value);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIdentifierType() {
        return this.type;
    }

    public boolean belongsToPhysicalPerson() {
        // A new rule is built per call; the result is true only when the type is exactly "SSIN"
        // and the value is eleven digits with valid check digits.
        IdentifierValidationRule validationRule = IdentifierValidationRuleFactory.createSsinIdentifierValidationRule();
        return validationRule.validate(this);
    }

    @Override
    public String toString() {
        return String.format("UniqueIdentifier: [%s = %s]", type, identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(identifier, type);
    }

    @Override
    public boolean equals(Object otherObject) {
        if (!(otherObject instanceof UniqueIdentifier)) {
            return false;
        }
        UniqueIdentifier otherIdentifier = (UniqueIdentifier) otherObject;
        return Objects.equal(identifier, otherIdentifier.identifier) && Objects.equal(type, otherIdentifier.type);
    }

}
