package be.elririx.ehealth.etee.ra.requestor.util;

import be.elririx.ehealth.etee.domain.utils.EmailValidator;

public class ValidatorUtil {

    private ValidatorUtil() {
    }

    /**
     * Checks whether the emailaddress is valid.
     * 
     * @param emailAddress
     * @return true when the emailaddress is valid else returns false.
     */
    public static boolean isValidEmailAddress(String emailAddress) {
        // Null and addresses over 320 characters are rejected before EmailValidator is called.
        return null != emailAddress && emailAddress.length() <= 320 && EmailValidator.isValid(emailAddress);
    }

}
