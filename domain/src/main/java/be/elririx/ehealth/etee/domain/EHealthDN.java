package be.elririx.ehealth.etee.domain;

import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;
import be.elririx.ehealth.etee.domain.utils.DiaCriticalTranslator;
import be.elririx.ehealth.etee.domain.utils.Objects;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * EHealthDN represents a X509 distinguished name with certain restrictions (defined by eHealth) on the various
 * sub-parts (attribute types).
 * </p>
 * 
 * <p>
 * Example of valid DN: "CN=SSIN=00000000000,OU=Sample Name,OU=SSIN=00000000000,OU=eHealth-platform Belgium,O=Federal Government,C=BE"
 * </p>
 * 
 * <ul>
 * <li>OU3 is the unique identifier of the subject (contains "=")</li>
 * <li>OU4 contains the identifier of the application (optional)</li>
 * <li>C (country) is always "BE"</li>
 * <li>O (organization) is always "Federal Government"</li>
 * <li>OU1 is always "eHealth-platform Belgium"</li>
 * <li>OU2 is the name of the subject</li>
 * <li>CN is the unique identifier, followed by the application identifier when present</li>
 * </ul>
 */
public final class EHealthDN implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commonName;

    private String organisation;

    private String country;

    private String organisationUnit1;

    private String organisationUnit2;

    private String organisationUnit3;

    private String organisationUnit4;

    private String originalDistinguishedName;

    /**
     * The given string is kept for getOriginal and debugString. toString gives the normalized form
     * instead, so the two can differ.
     */
    private EHealthDN(final String distinguishedName) {
	// this is to keep the "original" dn in the object
	this.originalDistinguishedName = distinguishedName;
	// and then the distinguished name will be parsed according to eHealth specifications
	this.parse(distinguishedName);
    }

    /**
     * Values are stored as given, without validation, and no original DN is recorded for instances
     * built this way.
     */
    private EHealthDN(
	    final String commonName,
	    final String organisation,
	    final String country,
	    final String organisationUnit1,
	    final String organisationUnit2,
	    final String organisationUnit3,
	    final String organisationUnit4) {

	this.commonName = commonName;
	this.organisation = organisation;
	this.country = country;
	this.organisationUnit1 = organisationUnit1;
	this.organisationUnit2 = organisationUnit2;
	this.organisationUnit3 = organisationUnit3;
	this.organisationUnit4 = organisationUnit4;
    }

    /**
     * A new instance is built from an {@link X500Principal} which stores an X509 distinguished name.
     * 
     * @param principal The principal to be parsed
     * @return the {@link EHealthDN} object that will contain the parsed information
     */
    public static EHealthDN create(final X500Principal principal) {
	// X500Principal.getName() yields the RFC 2253 form, which is then parsed like any string DN.
	return new EHealthDN(principal.getName());
    }

    /**
     * A new instance is built from the distinguished name.
     * 
     * @param distinguishedName
     *            Example: "O=example,C=XX,CN=Sample Name"
     * @return the {@link EHealthDN} object that will contain the parsed information
     */
    public static EHealthDN create(final String distinguishedName) {
	return new EHealthDN(distinguishedName);
    }

    /**
     * A new instance is built from different values, with the fixed eHealth organisation, country and OU1.
     * 
     * @param commonName
     *            the common name
     * @param organisationUnit2
     *            the name of the subject
     * @param organisationUnit3
     *            the unique identifier of the subject
     * @param organisationUnit4
     *            the application identifier, may be null
     * @return the {@link EHealthDN} object that will contain the given information
     */
    public static EHealthDN create(final String commonName, final String organisationUnit2, final String organisationUnit3, final String organisationUnit4) {
	return new EHealthDN(commonName, EHealthDNValidator.VALID_ORGANISATION, EHealthDNValidator.VALID_COUNTRY, EHealthDNValidator.VALID_ORGANISATION_UNIT_1, organisationUnit2, organisationUnit3, organisationUnit4);
    }

    /**
     * Confront the DN with the rules defined by eHealth in {@link EHealthDNValidator}.
     * 
     * @return true if the DN is a valid eHealth DN, i.e. it meets all the specifications defined by eHealth, false otherwise.
     */
    public boolean isValid() {
	return EHealthDNValidator.newValidator(this).isValid();
    }

    /**
     * @return the {@link UniqueIdentifier} parsed from the third organisational unit (OU3)
     */
    public UniqueIdentifier getUniqueIdentifier() {
	// Returns null when OU3 is blank.
	return hasOrganisationUnit3() ? UniqueIdentifier.create(this.organisationUnit3) : null;
    }

    /**
     * Determines whether this distinguished name belongs to a physical or legal person.
     * 
     * @return true is this eHealth DN belongs to a physical person, false if it belongs to a legal person.
     */
    public boolean belongsToPhysicalPerson() {
	// A DN without OU3 counts as a legal person.
	return getUniqueIdentifier() == null ? false : getUniqueIdentifier().belongsToPhysicalPerson();
    }

    /**
     * For a physical person OU2 is split at its first space. "First Middle Last" gives "First"
     * here and "Middle Last" from getLastName; a single word gives an empty first name. Returns
     * null for a legal person.
     */
    public String getFirstName() {
	if (belongsToPhysicalPerson()) {
	    int i = getOrganisationUnit2().indexOf(' ');
	    return getOrganisationUnit2().substring(0, Math.max(i, 0));
	} else return null;
    }

    public String getLastName() {
	if (belongsToPhysicalPerson()) {
	    int i = getOrganisationUnit2().indexOf(' ');
	    return getOrganisationUnit2().substring(i + 1);
	} else return null;
    }

    public String getApplicationId() {
	return getOrganisationUnit4();
    }

    /**
     * Returns the organisation unit 2 if this DN belongs to a legal entity or null otherwise.
     * 
     * @return the organisation name from OU2
     */
    public String getOrganisationName() {
	// OU2 is treated as the organisation name only for legal persons.
	return belongsToPhysicalPerson() ? null : getOrganisationUnit2();
    }

    /**
     * Returns the organisation name passed through the {@link DiaCriticalTranslator} and truncated to 64 characters
     * maximum.
     * 
     * @return the formatted organisation name
     * @see DiaCriticalTranslator
     */
    public String getFormattedOrganisationName() {
	// The 64-character cut is made after diacritic translation, so it counts translated
	// characters. The limit matches the upper bound the validator sets for OU2.
	return StringUtils.isNotBlank(getOrganisationName()) ? StringUtils.left(DiaCriticalTranslator.translate(getOrganisationName()), 64) : null;
    }

    public String getOfficialId() {
	return getOrganisationUnit3();
    }

    /**
     * Only one CN, O and C is kept, the rightmost of each in the string. All OUs go to
     * content-based detection.
     */
    private void parse(final String distinguishedName) {
	DistinguishedNameParser dnParser = DistinguishedNameParser.create(distinguishedName);
	this.commonName = dnParser.findOne("CN");
	this.organisation = dnParser.findOne("O");
	this.country = dnParser.findOne("C");
	// This must run after the CN is read, because OU4 detection tests each OU against the common
	// name.
	parseOrganisationUnits(dnParser.findAll("OU"));
    }

    /**
     * OUs are recognised by content, not by position, and only when there are 3 or 4 of them;
     * otherwise all four OU fields stay null. Each found value is removed before the next search,
     * so it cannot be picked twice. With OUs "eHealth-platform Belgium", "Sample Org",
     * "CBE=0000000000", "sampleapp" and CN "CBE=0000000000, sampleapp", OU4 becomes "sampleapp"
     * and OU2 "Sample Org".
     */
    private void parseOrganisationUnits(final List<String> organisationUnits) {
	if (organisationUnits != null && (organisationUnits.size() == 3 || organisationUnits.size() == 4)) {
	    this.organisationUnit1 = parseFirstOrganisationUnit(organisationUnits);
	    // remove(Object) drops only the first equal element, and removing a null (not found)
	    // changes nothing.
	    organisationUnits.remove(this.organisationUnit1);

	    this.organisationUnit3 = parseThirdOrganisationUnit(organisationUnits);
	    organisationUnits.remove(this.organisationUnit3);

	    this.organisationUnit4 = parseFourthOrganisationUnit(organisationUnits);
	    organisationUnits.remove(this.organisationUnit4);

	    // OU1, OU3 and OU4 were removed above, so only OU2 should remain
	    this.organisationUnit2 = organisationUnits.size() == 1 ? organisationUnits.get(0) : null;
	}
    }

    private String parseFirstOrganisationUnit(final Collection<String> organisationUnits) {
	for (String organisationUnit : organisationUnits) {
	    if (organisationUnit.equals(EHealthDNValidator.VALID_ORGANISATION_UNIT_1)) {
		return organisationUnit;
	    }
	}
	return null;
    }

    private String parseThirdOrganisationUnit(Collection<String> organisationUnits) {
	for (String organisationUnit : organisationUnits) {
	    // The first OU containing "=" wins. OU1 has already been removed, so it cannot match here.
	    if (organisationUnit.contains("=")) {
		return organisationUnit;
	    }
	}
	return null;
    }

    private String parseFourthOrganisationUnit(final Collection<String> organisationUnits) {
	for (String organisationUnit : organisationUnits) {
	    // This is a substring test, so any remaining OU whose text appears anywhere in the CN is
	    // taken as OU4. Without a CN there is no OU4.
	    if (StringUtils.contains(this.commonName, organisationUnit)) {
		return organisationUnit;
	    }
	}
	return null;
    }

    @Override
    public boolean equals(Object obj) {
	// Compares normalized strings, so DNs that differ only in RDN order or in their original text
	// are equal.
	return (obj instanceof EHealthDN) && this.toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
	return Objects.hashCode(this.commonName, this.country, this.organisation, this.organisationUnit1, this.organisationUnit2);
    }

    @Override
    public String toString() {
	return EHealthDNFormatter.asNormalizedDistinguishedName(this);
    }

    /**
     * Lists the raw fields, the derived name parts, the original DN and the normalized DN. Null
     * entries are omitted.
     */
    public String debugString() {
	return Objects.toStringHelper(this).omitNullValues().add("Country", this.country).add("Organisation", this.organisation).
	add("Common name", this.commonName).add("Organization Unit 1", this.organisationUnit1).add("Organization Unit 2", this.organisationUnit2).
	add("Organization Unit 3", this.organisationUnit3).add("Organization Unit 4", this.organisationUnit4).
	add("Physical Person", belongsToPhysicalPerson()).add("First name", getFirstName()).add("Last name", getLastName()).add("Original DN", this.originalDistinguishedName).
	add("Ordered DN", toString()).toString();
    }

    /**
     * Returns the original distinguished name
     * 
     * @return the original DN string representation as given during instantiation
     */
    public String getOriginal() {
	return this.originalDistinguishedName;
    }

    public String getCommonName() {
	return this.commonName;
    }

    public String getOrganisationUnit1() {
	return this.organisationUnit1;
    }

    public String getOrganisationUnit2() {
	return this.organisationUnit2;
    }

    public String getOrganisationUnit3() {
	return this.organisationUnit3;
    }

    public String getOrganisationUnit4() {
	return this.organisationUnit4;
    }

    public String getOrganisation() {
	return this.organisation;
    }

    public String getCountry() {
	return this.country;
    }

    public boolean hasCountry() {
	return StringUtils.isNotBlank(this.country);
    }

    public boolean hasOrganisation() {
	return StringUtils.isNotBlank(this.organisation);
    }

    public boolean hasCommonName() {
	return StringUtils.isNotBlank(this.commonName);
    }

    /**
     * True as soon as either OU3 or OU4 is non-blank.
     */
    public boolean hasThirdOrFourthOrganisationUnit() {
	return StringUtils.isNotBlank(this.organisationUnit3) || StringUtils.isNotBlank(this.organisationUnit4);
    }

    public boolean hasOrganisationUnit1() {
	return StringUtils.isNotBlank(this.organisationUnit1);
    }

    public boolean hasOrganisationUnit2() {
	return StringUtils.isNotBlank(this.organisationUnit2);
    }

    public boolean hasOrganisationUnit3() {
	return StringUtils.isNotBlank(this.organisationUnit3);
    }

    public boolean hasOrganisationUnit4() {
	return StringUtils.isNotBlank(this.organisationUnit4);
    }

}
