/*
 * Validates a UniqueIdentifier against one configured type name, a regular expression and a list
 * of check-digit algorithms, failing at the first check that does not hold. Rules are compared and
 * hashed by their type name alone, so two rules for the same type count as equal whatever their
 * pattern or algorithms.
 */
package be.elririx.ehealth.etee.domain.identifier;

import be.elririx.ehealth.etee.domain.utils.Objects;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class DefaultIdentifierValidationRule implements IdentifierValidationRule {

    private final String forType;
    private final Pattern validationExpression;
    private final List<? extends CheckDigitAlgorithm> checkDigitAlgorithms;

    public DefaultIdentifierValidationRule(String forType, Pattern validationExpression, List<? extends CheckDigitAlgorithm> checkDigitAlgorithms) {
        this.forType = forType;
        this.validationExpression = validationExpression;
        this.checkDigitAlgorithms = checkDigitAlgorithms;
    }

    @Override
    public boolean validate(UniqueIdentifier uniqueIdentifier) {
        String identifierType = uniqueIdentifier.getIdentifierType();
        String identifier = uniqueIdentifier.getIdentifier();
        // Order matters: the empty test runs first, so the pattern is never applied to a null
        // identifier, and a wrong type stops evaluation before any check digits are computed.
        return StringUtils.isNotEmpty(identifier) && validForType(identifierType) && validByExpression(identifier) && validCheckDigits(identifier);
    }

    @Override
    public String forIdentifierType() {
        return forType;
    }

    private boolean validForType(String identifierType) {
        // Case-sensitive exact match; a null identifier type gives false.
        return forType.equals(identifierType);
    }

    private boolean validByExpression(String identifier) {
        // matches() requires the whole identifier to fit the pattern, not just a part of it.
        return validationExpression.matcher(identifier).matches();
    }

    private boolean validCheckDigits(String identifier) {
        // Passes as soon as any one algorithm accepts; an empty list makes every identifier fail.
        for (CheckDigitAlgorithm checkDigitAlgorithm : checkDigitAlgorithms) {
            if (checkDigitAlgorithm.validate(identifier)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(forType);
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts any IdentifierValidationRule implementation with the same type, consistent with
        // hashCode using only forType.
        return obj instanceof IdentifierValidationRule
                && ((IdentifierValidationRule) obj).forIdentifierType().equals(forIdentifierType());
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("Validator for type", forType)
                .add("Pattern", validationExpression)
                .add("CheckDigitAlgorithms", checkDigitAlgorithms)
                .toString();
    }


}
