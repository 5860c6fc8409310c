/*
 * Defines the fixed set of requestor business error codes, each pairing a constant name with a
 * human-readable message through the ErrorCode interface. BusinessException can carry one or more
 * of these codes in its own list, so a caller that catches it can read getName and getMessage for
 * each one.
 */
package be.elririx.ehealth.etee.ra.requestor.business;

import be.elririx.ehealth.etee.domain.ErrorCode;

public enum RaRequestorErrorCodes implements ErrorCode {

    /**
     * These three codes are the ways a challenge returned by the ETK-RA can fail validation: a bad
     * attached signature, an ETK RA certificate that does not validate, or mismatched
     * serial-number hashes.
     */
    CHALLENGE_SIGNATURE_VALIDATION_FAILED(
            "The signature that is attached to the challenge returned by ETK-RA did not pass validation"),
    CHALLENGE_INVALID_ETK_RA_CERTIFICATE(
            "The challenge is not valid because the ETK RA certificate did not pass validation"),
    CHALLENGE_INVALID_DIFFERENT_SERIAL_NUMBERS_FOUND(
            "The challenge is not valid because the hash of the decrypted serial nr found inside the challenge is not equal to the hashed serial nr attached to the challenge."),

    /**
     * Separates a server that answered but failed from a server that could not be reached at all.
     */
    SERVER_ERROR(
            "The server could not process the request."),
    CONNECTION_TIMEOUT_TO_SERVER(
            "The connection to the server could not be established, either the eHealth service is down or your connection to the internet is failing."),
    PASSWORD_NOT_CHANGED(
            "There was a problem during the modification of the password and the password remains unchanged."),
    NO_QUALITIES_FOUND(
            "You don't have any authorization."),
    UNKNOWN_ORG_TYPE(
            "The organization type of this organization is not recognized by the system."),
    UNKNOWN_IDENTIFIER_TYPE(
            "The identifier of this organization type is not recognized by the system."),
    NO_REVOCABLE_CERTIFICATES_FOUND(
            "No revocable certificates were found."),
    ERROR_IN_GENERATE_SIGNED_CONTRACT_RESPONSE(
            "An error occured while generating the contract."),
    /**
     * Renewal can fail for two timing reasons: the certificate is not yet in its renewable period,
     * or it has passed expiry and a new certificate must be requested instead.
     */
    AUTHENTICATION_CERTIFICATE_NOT_YET_RENEWABLE(
            "The authentication certificate selected for renewal is not yet in its renewable period"),
    AUTHENTICATION_CERTIFICATE_NO_LONGER_RENEWABLE(
            "The authentication certificate has passed its expiration date and can no longer be renewed. A new certificate should be requested instead."),
    XML_SIGNATURE_ERROR(
            "An unexpected error occurred during the creation of a digital XML signature. Maybe the user cancelled the operation or there was an error when signing with the eID?"),
    FAILED_TO_SAVE_FILE(
            "Could not save file."),
    PASSWORDS_CANNOT_BE_THE_SAME(
            "The password used to open the keystore and the new password to be assigned to the keystore cannot be the same."),
    FAILED_TO_OPEN_LINK_IN_BROWSER(
            "The page could not be opened in the user's browser!"),
    /**
     * The eID codes from here to the user-cancel code each name one distinct failure: a missing
     * reader or middleware, an empty reader, a card of the wrong kind, a key that cannot be
     * extracted, a user cancellation, or any other eID error.
     */
    BEID_KEY_ERROR(
            "The private key could not be extracted from the eID card."),
    UNEXPECTED_BEID_ERROR(
            "The operation could not be completed because of an unexpected error while trying to acces the eID card"),
    CARD_IN_READER_IS_NOT_BEID_CARD(
            "The card present in the BEID card reader is not a valid Belgium EID card."),
    NO_CARD_PRESENT_IN_SMART_CARD_READER(
            "No card is inserted in the availabe smart card reader."),
    NO_BEID_CARD_READER_FOUND(
            "No smart card reader found on the user's system and/or it is incorrectly installed andor the BEID middle ware is not (correctly) installed. Visit http://eid.belgium.be for info and software."),
    BEID_MIDDLEWARE_NOT_PRESENT(
            "The BEID middle ware is not or incorrectly installed. Visit https://eid.belgium.be for info and software."),
    EID_OPERATION_CANCELLED_BY_USER(
            "The operation failed because the user cancelled the eID operation."),
    /**
     * The last two codes are named as warning thresholds, one on certificate revocation and one on
     * concurrent certificates held for an organization.
     */
    ANTI_PATTERN_WARNING_THRESHOLD_EXCEEDED(
            "Antipattern regarding revocation of certificate has been reached"),
    CONCURRENT_CERTIFICATE_FOR_ORGANIZATION_WARNING_THRESHOLD(
            "Antipattern regarding concurrent holding of certificate has been reached");

    /**
     * Set only by the constructor, from the text given with each constant.
     */
    private String message;

    RaRequestorErrorCodes(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getName() {
        // Returns the constant's identifier, for example SERVER_ERROR, so renaming a constant
        // changes the name callers receive.
        return name();
    }
}
