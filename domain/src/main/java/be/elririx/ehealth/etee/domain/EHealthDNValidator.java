/*
 * Checks a parsed EHealthDN against fixed eHealth rules. The organisation, country and first OU
 * must equal the constants here, the subject name and application id must meet length and
 * character limits, and the CN must match the unique identifier plus the optional application id.
 * newValidator wraps one DN, and isValid ANDs the individual checks, each of which can also be
 * called alone. EHealthDN also uses these constants when building and parsing DNs.
 */
package be.elririx.ehealth.etee.domain;

import be.elririx.ehealth.etee.domain.utils.StringUtils;

import java.io.Serializable;

/**
 * Checks an {@link EHealthDN} against the eHealth distinguished name rules.
 * 
 * @see EHealthDN
 */
public final class EHealthDNValidator implements Serializable {

    private static final long serialVersionUID = 3781054315854705191L;

    public static final String VALID_COUNTRY = "BE";
    public static final String VALID_ORGANISATION = "Federal Government";
    public static final String VALID_ORGANISATION_UNIT_1 = "eHealth-platform Belgium";

    private final EHealthDN eHealthDN;

    private EHealthDNValidator(final EHealthDN eHealthDN) {
        this.eHealthDN = eHealthDN;
    }

    public static EHealthDNValidator newValidator(final EHealthDN eHealthDN) {
	return new EHealthDNValidator(eHealthDN);
    }

    /**
     * Makes sure the certificate DN matches the eHealth DN specifications.
     */
    public final boolean isValid() {
	// Short-circuits on the first failing rule. hasThirdOrFourthOrganisationUnit is weaker than
	// validOrganisationUnit3, which still requires OU3 later in the chain.
	return validOrganisation() &&
		validCountry() &&
		this.eHealthDN.hasThirdOrFourthOrganisationUnit() &&
		validOrganisationUnit1() &&
		validOrganisationUnit2() &&
		validOrganisationUnit3() &&
		validOrganisationUnit4() &&
		validCommonName();
    }

    public final boolean validCountry() {
	return this.eHealthDN.hasCountry() && this.eHealthDN.getCountry().equals(VALID_COUNTRY);
    }

    public final boolean validOrganisation() {
	return this.eHealthDN.hasOrganisation() && this.eHealthDN.getOrganisation().equals(VALID_ORGANISATION);
    }

    /**
     * An empty CN or a missing OU3 fails at once, which also keeps getOfficialId non-null for the
     * length and startsWith calls below.
     */
    public final boolean validCommonName() {
	if (!this.eHealthDN.hasCommonName() || !validOrganisationUnit3()) return false;

	// For a physical person, or for any DN without OU4, the CN must equal OU3 exactly; for
	// example, CN "SSIN=00000000000" with the same OU3.
	if (this.eHealthDN.belongsToPhysicalPerson() || !this.eHealthDN.hasOrganisationUnit4()) {
	    return this.eHealthDN.getCommonName().equals(
		    this.eHealthDN.getOfficialId());
	}

	/*
	 * The CN must be the official id followed by ", " and the application id.
	 */
	int i = this.eHealthDN.getOfficialId().length();
	// Takes what follows the official id, and Math.min keeps substring in range when the CN is
	// shorter than OU3. Example: OU3 "CBE=0000000000" is 14 characters, so CN "CBE=0000000000,
	// sampleapp" leaves ", sampleapp", which must equal ", " plus OU4.
	String ou4 = this.eHealthDN.getCommonName().substring(Math.min(i, this.eHealthDN.getCommonName().length()));

	return (this.eHealthDN.getApplicationId() != null
		&& this.eHealthDN.getCommonName().startsWith(this.eHealthDN.getOfficialId())
		&& (ou4.equals(", " + this.eHealthDN.getApplicationId())) && StringUtils.hasNoLeadingOrTrailingSpaces(this.eHealthDN.getCommonName()));
    }

    public final boolean validOrganisationUnit1() {
	return this.eHealthDN.hasOrganisationUnit1() &&
		this.eHealthDN.getOrganisationUnit1().equals(VALID_ORGANISATION_UNIT_1);
    }

    public final boolean validOrganisationUnit2() {
	return this.eHealthDN.hasOrganisationUnit2() &&
		validOrganisationUnitName(this.eHealthDN.getOrganisationUnit2());
    }

    public final boolean validOrganisationUnit3() {
	return this.eHealthDN.hasOrganisationUnit3();
    }

    public final boolean validOrganisationUnit4() {
	return !this.eHealthDN.hasOrganisationUnit4() ||
		validApplicationIdentifier(this.eHealthDN.getOrganisationUnit4());
    }

    /**
     * OU2 allows 1 to 64 characters and the application id below allows 1 to 30; both must pass
     * the same simple-character and no-outer-space checks.
     */
    private boolean validOrganisationUnitName(final String organisationUnitName) {
	return StringUtils.hasLengthBetween(organisationUnitName, 1, 64) &&
		StringUtils.containsOnlySimpleCharacters(organisationUnitName) &&
		StringUtils.hasNoLeadingOrTrailingSpaces(organisationUnitName);
    }

    private boolean validApplicationIdentifier(final String applicationId) {
	return StringUtils.hasLengthBetween(applicationId, 1, 30) &&
		StringUtils.containsOnlySimpleCharacters(applicationId) &&
		StringUtils.hasNoLeadingOrTrailingSpaces(applicationId);
    }
}
