/*
 * Fixed rule for type "SSIN": exactly eleven digits whose check digits pass
 * SsinCheckDigitAlgorithm.
 */
package be.elririx.ehealth.etee.domain.identifier;

import java.util.Arrays;
import java.util.regex.Pattern;

public class SsinIdentifierValidationRule extends DefaultIdentifierValidationRule {

    public SsinIdentifierValidationRule() {
        super("SSIN", Pattern.compile("[0-9]{11}"), Arrays.asList(new SsinCheckDigitAlgorithm()));
    }

}
