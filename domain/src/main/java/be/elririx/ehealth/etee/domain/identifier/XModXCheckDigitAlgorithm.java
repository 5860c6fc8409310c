/*
 * Checks that the last two digits of a number equal the modulus minus the remainder of the
 * preceding digits divided by that modulus.
 */
package be.elririx.ehealth.etee.domain.identifier;

public class XModXCheckDigitAlgorithm implements CheckDigitAlgorithm {

    private final int modulo;

    public XModXCheckDigitAlgorithm(int modulo) {
        // Limited to 1..99 so the expected check value, which ranges from 1 to the modulus, fits
        // in two digits.
        if (modulo > 0 && modulo < 100) {
            this.modulo = modulo;
        } else {
            throw new IllegalArgumentException("This algorithm only works with modulo values ranging from  1 to 99");
        }
    }

    @Override
    public boolean validate(String identifier) {
        // Example with modulus 97: for "196", 196/100 = 1 and 1 % 97 = 1, so checksum = 96, which
        // equals 196 % 100 and passes.
        long checksum = modulo - (asLong(identifier) / 100) % modulo;
        return checksum == (asLong(identifier) % 100);
    }

    private static long asLong(String identifier) {
        try {
            // Non-digit text, or a value beyond the range of a long, raises NumberFormatException
            // here.
            return Long.parseLong(identifier);
        }
        catch (NumberFormatException exc) {
            return 0; // 0 never passes validate, so unparsable identifiers are rejected
        }
    }

}
