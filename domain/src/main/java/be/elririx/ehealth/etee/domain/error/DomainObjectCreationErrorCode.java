package be.elririx.ehealth.etee.domain.error;

import be.elririx.ehealth.etee.domain.ErrorCode;

/**
 * Each constant pairs a fixed message with its own constant name as the error name. Names follow
 * the pattern EHDN_INVALID__<field>__<reason>, and the form without a reason is the general case
 * for that field. Values quoted in the messages, such as 'BE', 64 characters for OU2 or 30 for
 * OU4, are text only; this enum does not check them.
 */
public enum DomainObjectCreationErrorCode implements ErrorCode {

	/** invalid SSIN number */
	INVALID_SSIN_NUMBER("Invalid SSIN number"),

	/** organization cbe */
	INVALID_CBE_NUMBER("Invalid CBE number"),

	/** invalid EHP number */
	INVALID_EHP_NUMBER("Invalid EHP number"),

	/** invalid FAMHP number */
	INVALID_FAMHP_NUMBER("Invalid FAMHP number"),

	/** private phone numer is empty */
	EMPTY_PRIVATE_PHONENUMBER("The private phonenumber must be given."),

	/** private email is empty */
	EMPTY_PRIVATE_EMAIL("The private email address must be given."),

	/** private email is invalid */
	INVALID_PRIVATE_EMAIL("The private email address is invalid."),

	/** Invalid general email address */
	INVALID_GENERAL_EMAIL("The general email address is invalid."),

	/** EHDN, C value invalid */
	EHDN_INVALID__C("The Ehealth Distinguished Name has an invalid value for C. It's value must be 'BE'."),

	/** EHDN, O value invalid */
	EHDN_INVALID__O("The Ehealth Distinguished Name has an invalid value for O. It's value must be 'Federal Government'."),

	/** EHDN, OU1 value invalid */
	EHDN_INVALID__OU1("The Ehealth Distinguished Name has an invalid value for OU1. It's value must be 'eHealth-platform Belgium'."),

	/** EHDN, OU2 value invalid */
	EHDN_INVALID__OU2("The Ehealth Distinguished Name has an invalid value for OU2."),

	/** EHDN, OU2 value invalid: uppercase */
	EHDN_INVALID__OU2__MUST_BE_UPPERCASE("The Ehealth Distinguished Name is invalid: lower case letters for OU2 are not allowed."),

	/** EHDN, OU2 value invalid: no special chars */
	EHDN_INVALID__OU2__NO_SPECIAL_CHARS("The Ehealth Distinguished Name has an invalid for OU2: special characters are not allowed."),

	/** EHDN, OU2 value invalid: length */
	EHDN_INVALID__OU2__MAX_64_CHARS("The Ehealth Distinguished Name is invalid: OU2 may contain maximum 64 characters."),

	/** EHDN, OU3 value invalid */
	EHDN_INVALID__OU3("The Ehealth Distinguished Name has an invalid value for OU3."),

	/** EHDN, OU3 invalid identifier */
	EHDN_INVALID__OU3__UNSUPPORTED_IDENTIFIER("The Ehealth Distinguished Name has an invalid value for OU3: the given identifier is not allowed."),

	/** EHDN, OU4 value invalid */
	EHDN_INVALID__OU4("The Ehealth Distinguished Name has an invalid value for OU4."),

	/** EHDN, OU4 value length invalid */
	EHDN_INVALID__OU4__MAX_30_CHARS("The Ehealth Distinguished Name is invalid: OU4 may contain maximum 30 characters."),

	/** EHDN, OU4 value must be 'UPPERCASE' */
	EHDN_INVALID__OU4__MUST_BE_UPPERCASE("The Ehealth Distinguished Name is invalid: lower case letters for OU4 are not allowed."),

	/** EHDN, CN value invalid */
	EHDN_INVALID__CN("The Ehealth Distinguished Name has an invalid value for CN."),

	/** EHDN, CN value, incorrect concatination */
	EHDN_INVALID__CN__INCORRECT_CONCATINATION("The Ehealth Distinguished Name has an invalid value for CN: the concatination is incorrect."),

	/** EHDN: invalid. SEQUENCE OF RDNs is invalid */
	EHDN_INVALID__RDN__SEQUENCE_INVALID("The Ehealth Distinguished Name has an invalid sequence of RDNs."),

	/** EHDN: too many RDNs */
	EHDN_INVALID__RDN__TOO_MANY("The Ehealth Distinguished Name has too many RDNs."),

	/** contract: signer actor is invalid */
	CONTRACT_INVALID_SIGNER("The ActorType element describing the signer is invalid. An ActorType describing a natural person with a name, (at least one) first name and identifier of type SSIN are required."),

	/** contract: identifier actor is invalid */
	CONTRACT_INVALID_CERTIFICATE_IDENTIFIER("The ActorType element describing the certificate identifier actor is invalid. An ActorType containing at least a name and identifier are required."),

	/** contract: identifier of natural person is missing first name */
	CONTRACT_IDENTIFIER_NATURAL_PERSON_MISSING_FIRSTNAME("The Actor of the certificate identifier is for a natural person but no first name was specified. Natural person actors must have at least one first name."),

	/** contract: identifier of natural person should not have appid */
	CONTRACT_IDENTIFIER_NATURAL_PERSON_NO_APPID_ALLOWED("A value is specified for the ApplicationId element even though the certificate's actor is a natural person. Please remove the application Id value because an application Id is never allowed for natural persons."),

	/** contract: identifier of organization should not have the name of the org in the application id */
	CONTRACT_IDENTIFIER_ORG_NAME_IS_SUBSTRING_OF_APPID("The organization name is a substring of the applicationId. Please change the applicationId so that it does not contains the organization name."),

	/** contract: DN is invalid */
	CONTRACT_INVALID_DN("The distinguished name that is part of the EHealth CSR contract did not meet the expected format.");

	/**
	 * Set once per constant in the constructor and never changed afterwards.
	 */
	private String message;

	DomainObjectCreationErrorCode(String inMessage) {
		this.message = inMessage;
	}

	/**
	 * Returns the message exactly as written in the constant, with no formatting or placeholders.
	 */
	@Override
	public String getMessage() {
		return this.message;
	}

	/**
	 * Uses name(), so the value follows the constant identifier. Renaming a constant changes the
	 * name callers receive, for example "EHDN_INVALID__OU2__MAX_64_CHARS".
	 */
	@Override
	public String getName() {
		return this.name();
	}

}
