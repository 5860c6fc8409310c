/*
 * Static entry points that build validation rules: generic ones from a type, pattern and algorithm
 * list, or the fixed SSIN rule.
 */
package be.elririx.ehealth.etee.domain.identifier;

import java.util.List;
import java.util.regex.Pattern;

public final class IdentifierValidationRuleFactory {

    public static IdentifierValidationRule create(String forType, Pattern validationExpression,
            List<CheckDigitAlgorithm> checkDigitAlgorithms) {
        return new DefaultIdentifierValidationRule(forType, validationExpression, checkDigitAlgorithms);
    }

    public static IdentifierValidationRule createSsinIdentifierValidationRule() {
        // Returns a new instance on every call.
        return new SsinIdentifierValidationRule();
    }

    /**
     * Private so the class cannot be instantiated.
     */
    private IdentifierValidationRuleFactory() {
    }
}
