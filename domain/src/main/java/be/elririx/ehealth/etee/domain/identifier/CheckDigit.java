/*
 * Maps each supported modulus code to one shared XModXCheckDigitAlgorithm instance. Callers look
 * it up either by constant or by a code string that is prefixed to form the constant name.
 */
package be.elririx.ehealth.etee.domain.identifier;

public enum CheckDigit {

    CHECK_97MOD97(new XModXCheckDigitAlgorithm(97)),

    CHECK_89MOD89(new XModXCheckDigitAlgorithm(89)),

    CHECK_83MOD83(new XModXCheckDigitAlgorithm(83)),

    CHECK_79MOD79(new XModXCheckDigitAlgorithm(79));

    private CheckDigitAlgorithm checkDigitAlgorithm;

    public static CheckDigit valueFromAaCheckDigitCode(String aaCheckDigitCode) {
        // Prepends "CHECK_", so "97MOD97" becomes CHECK_97MOD97; an unknown code, null included
        // (giving "CHECK_null"), makes valueOf throw IllegalArgumentException.
        String enumName = "CHECK_" + aaCheckDigitCode;
        return valueOf(enumName);
    }

    public CheckDigitAlgorithm getCheckDigitAlgorithm() {
        return checkDigitAlgorithm;
    }

    private CheckDigit(CheckDigitAlgorithm checkDigitAlgorithm) {
        this.checkDigitAlgorithm = checkDigitAlgorithm;
    }
}
