/*
 * Runs the 97 check on the identifier as given and again with a leading 2, and accepts it if
 * either form passes.
 */
package be.elririx.ehealth.etee.domain.identifier;

public class SsinCheckDigitAlgorithm implements CheckDigitAlgorithm {

    @Override
    public boolean validate(String identifier) {
        CheckDigitAlgorithm algorithm = CheckDigit.CHECK_97MOD97.getCheckDigitAlgorithm();

        boolean isValid20thCenturyIdentifier = algorithm.validate(identifier);
        // An 11-digit identifier becomes 12 digits here, still well within the range of a long, so
        // both forms parse.
        String identifierAfter2000 = "2" + identifier;
        boolean isValid21stCenturyIdentifier = algorithm.validate(identifierAfter2000);

        return isValid20thCenturyIdentifier || isValid21stCenturyIdentifier;
    }

}
