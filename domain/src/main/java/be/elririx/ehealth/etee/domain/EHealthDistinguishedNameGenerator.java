/*
 * Builds EHealthDN objects for new certificates: one for an organisation from its name, unique
 * identifier and optional application id, and one for a person from an eID name and serial number.
 * Names pass through DiaCriticalTranslator first. The resulting DN carries the fixed eHealth
 * organisation, country and OU1 supplied by EHealthDN.create.
 */
package be.elririx.ehealth.etee.domain;

import be.elririx.ehealth.etee.domain.error.DomainObjectCreationErrorCode;
import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;
import be.elririx.ehealth.etee.domain.utils.DiaCriticalTranslator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EHealthDistinguishedNameGenerator {

    /**
     * Creates a DN for an organization certificate.
     * @param organizationName
     *         the organization name
     * @param uniqueIdentifier
     *         the unique identifier of the organization
     * @param applicationIdentifier
     *         an application ID (optional)
     * @return DN with CN={type}={id}(, {appId})?, OU2={organizationName}, OU3={type}={id}, OU4={appId}?
     */
    public static EHealthDN createOrganizationCertDN(String organizationName, UniqueIdentifier uniqueIdentifier,
            String applicationIdentifier) {

        organizationName = DiaCriticalTranslator.translate(organizationName);
        applicationIdentifier = DiaCriticalTranslator.translate(applicationIdentifier);

        // EHealthDN parsing takes as OU4 any OU whose text appears in the CN. The CN ends with the
        // application id, so an organisation name found inside the application id could be taken
        // for OU4 when the DN is parsed back.
        if (applicationIdentifier != null && applicationIdentifier.contains(organizationName)) {
            throw new ClientException(DomainObjectCreationErrorCode.CONTRACT_IDENTIFIER_ORG_NAME_IS_SUBSTRING_OF_APPID);
        }

        String ou4IfAny = null;
        String ou3 = uniqueIdentifier.getIdentifierType() + "=" + uniqueIdentifier.getIdentifier();

        String cn;
        // A null, blank or all-space application id is treated as absent. Otherwise its trimmed
        // form is used for both OU4 and the CN suffix; for example, OU3 "CBE=0000000000" with app
        // " sampleapp " gives CN "CBE=0000000000, sampleapp".
        if (applicationIdentifier != null && !applicationIdentifier.trim().isEmpty()) {
            ou4IfAny = applicationIdentifier.trim();
            cn = ou3 + ", " + ou4IfAny;
        } else {
            cn = ou3;
        }

        return EHealthDN.create(cn, organizationName, ou3, ou4IfAny);
    }

    /**
     * The same SSIN-prefixed value is used for both CN and OU3, and no OU4 is set, so the
     * validator's exact CN-equals-OU3 rule holds.
     */
    public static EHealthDN createPersonalCertDN(String eidSubjectName, String eidSerialNumber) {
        String uniformEidSubjectName = DiaCriticalTranslator.translate(eidSubjectName);

        return EHealthDN.create(
                "SSIN=" + eidSerialNumber,
                uniformEidSubjectName,
                "SSIN=" + eidSerialNumber,
                null
        );
    }

    /**
     * First names are joined in order, then the last name, with single spaces; for example, [A, B]
     * and C give "A B C".
     */
    public static EHealthDN createPersonalCertDN(List<String> firstNames, String lastName, String eidSerialNumber) {
        List<String> nameSegments = new ArrayList<>();
        nameSegments.addAll(firstNames);
        nameSegments.add(lastName);
        return createPersonalCertDN(StringUtils.join(nameSegments, " "), eidSerialNumber);
    }
}
