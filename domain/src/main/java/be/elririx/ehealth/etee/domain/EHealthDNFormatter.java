package be.elririx.ehealth.etee.domain;

import org.apache.commons.lang.StringUtils;

/**
 * Formats an {@link EHealthDN} into an X500 distinguished name. This is a static Formatter class without state. The
 * result will be a normalized eHealth DN.
 * 
 * Example: {@code CN=CBE=0000000000\, sampleapp,OU=eHealth-platform Belgium,OU=Sample Org,OU=CBE=0000000000,OU=sampleapp,O=Federal
 * Government,C=BE}
 */
public final class EHealthDNFormatter {

    private EHealthDNFormatter() {
    }

    private static final String SEPARATOR = ",";

    /**
     * @param eHealthDN the DN to format
     * @return A <bold>normalized</bold> version of the DN, according to eHealth specifications.
     */
    public static String asNormalizedDistinguishedName(final EHealthDN eHealthDN) {
	// The output order is fixed: CN, OU1, OU2, OU3, optional OU4, O, C. The order of the parsed DN
	// does not matter.
	StringBuilder builder = new StringBuilder();

	// The CN is rebuilt from OU3 and OU4; the stored common name is not used.
	builder.append(formatCommonNameWithBackslash(
		eHealthDN.getOrganisationUnit3(),
		eHealthDN.getOrganisationUnit4()))
		.append(SEPARATOR);

	formatOrganisationUnits(eHealthDN, builder);

	builder.append(formatOrganisation(eHealthDN.getOrganisation())).append(SEPARATOR);
	builder.append(formatCountry(eHealthDN.getCountry()));
	return builder.toString();
    }

    /*
     * This method adds an escaped comma before the OU4 (if present).
     */
    private static String formatCommonNameWithBackslash(final String organisationUnit3, final String organisationUnit4) {
	// OU3 "CBE=0000000000" with OU4 "sampleapp" gives "CN=CBE=0000000000\, sampleapp". The escaped
	// comma keeps ", sampleapp" inside the CN value.
	final StringBuilder builder = new StringBuilder(String.format("CN=%s", organisationUnit3));
	if (StringUtils.isNotBlank(organisationUnit4)) builder.append(String.format("\\, %s", organisationUnit4));
	return builder.toString();
    }

    /**
     * Each OU is followed by a separator, so O comes directly after the last one. OU4 is written
     * only when it is non-blank.
     */
    private static void formatOrganisationUnits(EHealthDN preprocessedDN, StringBuilder builder) {
	builder.append(formatOrganisationUnit(preprocessedDN.getOrganisationUnit1())).append(SEPARATOR);
	builder.append(formatOrganisationUnit(preprocessedDN.getOrganisationUnit2())).append(SEPARATOR);
	builder.append(formatOrganisationUnit(preprocessedDN.getOrganisationUnit3())).append(SEPARATOR);
	if (preprocessedDN.hasOrganisationUnit4())
	    builder.append(formatOrganisationUnit(preprocessedDN.getOrganisationUnit4()))
		    .append(SEPARATOR);
    }

    private static String formatOrganisationUnit(final String organisationUnit) {
	return String.format("OU=%s", organisationUnit);
    }

    private static String formatOrganisation(final String organisation) {
	return String.format("O=%s", organisation);
    }

    private static String formatCountry(final String country) {
	return String.format("C=%s", country);
    }

}
