// Stand-in RA server (stubs/ra-server): the eleven operations of the certificate registration
// service, done for real on the server's in-memory records.
package be.elririx.ehealth.etee.ra.stub;

import be.belrarex.ehealth.certra.core.v2.CertificateDetailsType;
import be.belrarex.ehealth.certra.core.v2.CertificateEntityType;
import be.belrarex.ehealth.certra.core.v2.CertificateIdentifierType;
import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.belrarex.ehealth.certra.core.v2.EHealthCertificateSigningRequestType;
import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.certra.core.v2.RevocationContractType;
import be.belrarex.ehealth.certra.core.v2.TextTypeEx;
import be.belrarex.ehealth.certra.protocol.v2.*;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.domain.AuthCertStatus;
import be.elririx.ehealth.etee.domain.ClientException;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.domain.EHealthDistinguishedNameGenerator;
import be.elririx.ehealth.etee.domain.EtkStatus;
import be.elririx.ehealth.etee.domain.cert.BelgianEidDN;
import be.elririx.ehealth.etee.domain.identifier.CheckDigit;
import be.elririx.ehealth.etee.domain.identifier.SsinIdentifierValidationRule;
import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;
import be.elririx.ehealth.etee.domain.utils.EmailValidator;
import be.elririx.ehealth.etee.ra.common.PublicKeyHasher;
import be.elririx.ehealth.etee.ra.stub.Registry.Contract;
import be.elririx.ehealth.etee.ra.stub.Registry.Record;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

/**
 * Carries out the certificate registration operations on a shared Registry; handle picks the
 * operation by request class and takes the caller's SSIN from the signing certificate. A
 * certificate needs a contract first: generateContract stores an unused Contract keyed by DN and
 * text, and generateCertificate accepts only a matching unused one for the same SSIN, checks the
 * CSR, then marks the contract used. Revocation follows the same pattern with
 * generateRevocationContract and revoke, whose contract is also bound to one key. Foreign persons
 * skip the contract and are issued through the token page served by validateForeigner.
 */
class CertRaOperations {

    private static final Locale DUTCH = new Locale("nl");
    /**
     * These are the only base service names any organisation may ask for. generateCertificate also
     * requires each one to be in the organisation type's own list.
     */
    private static final java.util.List<String> BASE_SERVICES = Arrays.asList("tsa", "consultrn", "codage", "other");

    private final Registry registry;

    CertRaOperations(Registry registry) {
        this.registry = registry;
    }

    /**
     * Dispatches by request class. signer is the certificate the request was signed with, and the
     * operations that need a caller use its SSIN. A request of any other class gives a
     * SERVER_ERROR fault.
     */
    Object handle(Object request, X509Certificate signer) throws Exception {
        if (request instanceof GenerateContractRequest) {
            return generateContract((GenerateContractRequest) request);
        } else if (request instanceof GenerateCertificateRequest) {
            return generateCertificate((GenerateCertificateRequest) request, ssinOf(signer));
        } else if (request instanceof SubmitCSRForForeignerRequest) {
            return submitCsrForForeigner((SubmitCSRForForeignerRequest) request);
        } else if (request instanceof GetCertificateRequest) {
            return getCertificate((GetCertificateRequest) request);
        } else if (request instanceof GetCertificateInfoForCitizenRequest) {
            return certificateInfoForCitizen(ssinOf(signer));
        } else if (request instanceof GetCertificateInfoForAuthenticationCertificateRequest) {
            return certificateInfoForAuthenticationCertificate(signer);
        } else if (request instanceof GetActorQualitiesRequest) {
            return actorQualities((GetActorQualitiesRequest) request, ssinOf(signer));
        } else if (request instanceof GetGenericOrganizationTypesRequest) {
            GetGenericOrganizationTypesResponse response = new GetGenericOrganizationTypesResponse();
            response.getOrganizationTypes().addAll(registry.organizationTypes());
            return response;
        } else if (request instanceof GetExistingApplicationIdsRequest) {
            return existingApplicationIds(((GetExistingApplicationIdsRequest) request).getOrganizationIdentifier());
        } else if (request instanceof GenerateRevocationContractRequest) {
            return generateRevocationContract((GenerateRevocationContractRequest) request);
        } else if (request instanceof RevokeRequest) {
            return revoke((RevokeRequest) request, ssinOf(signer));
        }
        throw new ServiceError("SERVER_ERROR", "Unknown operation " + request.getClass().getSimpleName());
    }

    /**
     * Takes the subject's serial number, as read by BelgianEidDN, as the caller's SSIN.
     */
    private static String ssinOf(X509Certificate signer) {
        return new BelgianEidDN(signer.getSubjectX500Principal()).getSerialNumber();
    }

    /**
     * Builds and stores a contract without issuing anything. The SSIN checked here comes from the
     * request's signer element, not from the signing certificate. The contract is therefore only
     * usable if generateCertificate is later called with a certificate bearing that same SSIN.
     */
    private GenerateContractResponse generateContract(GenerateContractRequest request) {
        ActorType signer = request.getSigner();
        String signerSsin = checkedSsin(signer, "CONTRACT_INVALID_SIGNER");
        CertificateIdentifierType identifier = request.getCertificateIdentifier();
        ActorType actor = identifier == null ? null : identifier.getActor();
        // A request without a holder, a holder name or any identifier is refused before any name
        // is built.
        if (actor == null || isBlank(actor.getName()) || actor.getIds().isEmpty()) {
            throw new ServiceError("CONTRACT_INVALID_CERTIFICATE_IDENTIFIER", "The certificate holder needs a name and an identifier");
        }
        // Only the first identifier counts. Type SSIN gives a personal name, held only by the
        // signer; any other type gives an organisation name checked against the registry's
        // organisation types.
        Id id = actor.getIds().get(0);
        EHealthDN dn;
        try {
            if ("SSIN".equals(id.getType())) {
                if (actor.getFirstNames().isEmpty()) {
                    throw new ServiceError("CONTRACT_IDENTIFIER_NATURAL_PERSON_MISSING_FIRSTNAME", "A person needs a first name");
                }
                if (!isBlank(identifier.getApplicationId())) {
                    throw new ServiceError("CONTRACT_IDENTIFIER_NATURAL_PERSON_NO_APPID_ALLOWED", "A personal certificate has no application id");
                }
                if (!signerSsin.equals(id.getValue())) {
                    throw new ServiceError("NOT_AUTHORIZED", "A personal certificate is requested by its holder");
                }
                dn = EHealthDistinguishedNameGenerator.createPersonalCertDN(actor.getFirstNames(), actor.getName(), id.getValue());
            } else {
                checkOrganizationIdentifier(id);
                dn = EHealthDistinguishedNameGenerator.createOrganizationCertDN(actor.getName(),
                        UniqueIdentifier.create(id.getType(), id.getValue()), identifier.getApplicationId());
            }
        } catch (ClientException ex) {
            // Errors from the name generator become a fault carrying the first error code's name
            // and message.
            throw new ServiceError(ex.getErrorCodes().get(0).getName(), ex.getErrorCodes().get(0).getMessage());
        }
        if (!dn.isValid()) {
            throw new ServiceError("CONTRACT_INVALID_DN", "The certificate name is not valid: " + dn);
        }
        checkContactData(request.getContactData());
        // Uses the signer element's first first name, which checkedSsin has already ensured
        // exists.
        String holder = signer.getFirstNames().get(0) + " " + signer.getName() + " (SSIN " + signerSsin + ")";
        ContractType contract = new ContractType();
        contract.setDN(dn.toString());
        contract.setText(Registry.text(
                "<html><body><h3>Contrat de certificat eHealth</h3><p>" + holder + " demande le certificat <b>" + escape(dn.toString())
                        + "</b> et accepte ses conditions d'utilisation le " + date(Locale.FRENCH) + ".</p><p>Contact : "
                        + contact(request.getContactData()) + "</p></body></html>",
                "<html><body><h3>Contract eHealth-certificaat</h3><p>" + holder + " vraagt het certificaat <b>" + escape(dn.toString())
                        + "</b> aan en aanvaardt de gebruiksvoorwaarden op " + date(DUTCH) + ".</p><p>Contact: "
                        + contact(request.getContactData()) + "</p></body></html>"));
        Contract stored = new Contract();
        // The key is the DN followed by each language and text. generateCertificate must therefore
        // get the contract back exactly as sent, with the same DN and every text value in the same
        // order.
        stored.key = contractKey(contract.getDN(), contract.getText());
        stored.signerSsin = signerSsin;
        registry.contracts.add(stored);
        GenerateContractResponse response = new GenerateContractResponse();
        response.setContract(contract);
        return response;
    }

    /**
     * All checks (contract, CSR, name match and authorisation) run before the contract is marked
     * used and the record is added. A rejected request therefore leaves the contract usable for a
     * retry.
     */
    private GenerateCertificateResponse generateCertificate(GenerateCertificateRequest request, String callerSsin) throws Exception {
        EHealthCertificateSigningRequestType csr = request.getEHealthCSR();
        ContractType contract = csr.getContract();
        Contract stored = contract == null ? null : findContract(contractKey(contract.getDN(), contract.getText()), callerSsin, null);
        if (stored == null) {
            throw new ServiceError("CONTRACT_UNKNOWN", "The contract was not made for this signer, or was used already");
        }
        Record record = newRecord(csr.getCSR());
        EHealthDN dn = EHealthDN.create(contract.getDN());
        // The CSR subject must equal the contract's DN, so the key certifies the name the signer
        // agreed to.
        if (!record.dn.equals(dn)) {
            throw new ServiceError("CSR_DN_MISMATCH", "The CSR subject is not the name of the contract");
        }
        record.requesterSsin = callerSsin;
        record.contactData = csr.getContactData();
        record.entityId = Registry.id(dn.getUniqueIdentifier().getIdentifierType(), dn.getUniqueIdentifier().getIdentifier());
        record.applicationId = dn.getApplicationId();
        boolean automatic;
        if (dn.belongsToPhysicalPerson()) {
            // Only the holder may request a personal certificate, and only when the registry
            // grants that SSIN natural person authorization. The certificate is then validated
            // automatically.
            if (!callerSsin.equals(record.entityId.getValue()) || !registry.naturalPersonAuthorization(callerSsin)) {
                throw new ServiceError("NOT_AUTHORIZED", "The caller may not request this personal certificate");
            }
            record.entityType = EntityType.NATURAL_PERSON;
            record.entityName = dn.getLastName();
            record.firstNames.add(dn.getFirstName());
            automatic = true;
        } else {
            record.entityType = EntityType.ORGANIZATION;
            record.entityName = dn.getOrganisationUnit2();
            OrganizationIdentifierType type = registry.organizationType(record.entityId.getType());
            for (String service : csr.getBaseServiceUsages()) {
                if (!BASE_SERVICES.contains(service) || !type.getAvailableBaseServices().contains(service)) {
                    throw new ServiceError("NOT_AUTHORIZED", "Base service " + service + " is not available for this organisation type");
                }
            }
            record.baseServiceUsages.addAll(csr.getBaseServiceUsages());
            // An organisation certificate is automatic only when the caller holds that
            // organisation in the registry. Otherwise it is issued now only if autoApprove is set.
            automatic = registry.holdsOrganization(callerSsin, record.entityId);
        }
        // A record already active under the same DN is skipped, so a new key under the same name
        // passes. Any other current record of the same organisation with the same application id
        // is a conflict, and two null ids count as the same.
        for (Record other : registry.records) {
            if (other.status == AuthCertStatus.VALID_ACTIVE && other.dn.equals(dn)) {
                continue;
            }
            if (Registry.isCurrent(other) && record.entityType == EntityType.ORGANIZATION && sameEntity(other, record)
                    && equalOrBothNull(other.applicationId, record.applicationId)) {
                throw new ServiceError("APPLICATION_ID_NOT_UNIQUE", "The organisation already uses this application id");
            }
        }
        stored.used = true;
        registry.records.add(record);
        // autoApprove also issues the certificate, but the response still reports
        // automaticallyValidated from the holder check alone.
        if (automatic || registry.autoApprove) {
            registry.issue(record);
        }
        GenerateCertificateResponse response = new GenerateCertificateResponse();
        response.setAutomaticallyValidated(automatic);
        // Counts revoked records of the same entity type and identifier, whatever their
        // application id. The new record is not revoked, so it never counts.
        int revocations = 0;
        for (Record other : registry.records) {
            if (other.status == AuthCertStatus.REVOKED && sameEntity(other, record)) {
                revocations++;
            }
        }
        // The system property ra.antipattern.threshold turns the warning on; at 0 or unset it is
        // off. With threshold 3 and three revoked records, the response is a success carrying the
        // warning with detail "3".
        int threshold = Integer.getInteger("ra.antipattern.threshold", 0);
        if (threshold > 0 && revocations >= threshold) {
            ServiceError warning = new ServiceError("ANTI_PATTERN_WARNING_THRESHOLD_EXCEEDED", "Many certificates of this holder were revoked",
                    String.valueOf(revocations));
            response.setStatus(RaServer.status(RaServer.SUCCESS, warning));
        }
        return response;
    }

    /**
     * Needs no contract and checks no caller. The person's SSIN, names and contact data are
     * checked, and the CSR subject must equal the personal name built from them. The record is
     * stored but not issued; issuing waits for validateForeigner to get the random token before
     * its expiry.
     */
    private SubmitCSRForForeignerResponse submitCsrForForeigner(SubmitCSRForForeignerRequest request) throws Exception {
        ActorType person = request.getForeignPerson();
        String bis = checkedSsin(person, "CONTRACT_INVALID_CERTIFICATE_IDENTIFIER");
        checkContactData(request.getContactData());
        Record record = newRecord(request.getCSR());
        EHealthDN dn = EHealthDistinguishedNameGenerator.createPersonalCertDN(person.getFirstNames(), person.getName(), bis);
        if (!record.dn.equals(dn)) {
            throw new ServiceError("CSR_DN_MISMATCH", "The CSR subject is not the name of the person");
        }
        record.entityType = EntityType.NATURAL_PERSON;
        record.entityId = Registry.id("SSIN", bis);
        record.entityName = person.getName();
        record.firstNames.addAll(person.getFirstNames());
        record.requesterSsin = bis;
        record.contactData = request.getContactData();
        record.foreignerToken = UUID.randomUUID().toString();
        // The expiry is now plus foreignerDays days, counted in milliseconds.
        record.foreignerExpiry = new Date(System.currentTimeMillis() + (long) (registry.foreignerDays * Registry.DAY));
        registry.records.add(record);
        SubmitCSRForForeignerResponse response = new SubmitCSRForForeignerResponse();
        response.setValidationUrl(registry.publicUrl + "/foreigner/validate/" + record.foreignerToken);
        response.setExpirationDate(calendar(record.foreignerExpiry));
        return response;
    }

    /** The page behind a foreigner's validation URL: it stands in for the identity check. */
    synchronized String validateForeigner(String token) throws Exception {
        // Records without a token never match, because the argument's equals is called with the
        // record's token. A record is issued only while it is REGISTERED and before its expiry;
        // otherwise the expired page is returned.
        for (Record record : registry.records) {
            if (token.equals(record.foreignerToken)) {
                if (record.status == AuthCertStatus.REGISTERED && new Date().before(record.foreignerExpiry)) {
                    registry.issue(record);
                    return "<html><body><p>Identity validated: the certificate " + escape(record.dn.toString()) + " is issued.</p></body></html>";
                }
                return "<html><body><p>This validation link has expired or was used already.</p></body></html>";
            }
        }
        return "<html><body><p>Unknown validation link.</p></body></html>";
    }

    private GetCertificateResponse getCertificate(GetCertificateRequest request) throws Exception {
        // Refused, revoked and expired records are treated like unknown keys. A record still
        // waiting for approval gives CERTIFICATE_NOT_YET_AVAILABLE instead.
        Record record = registry.byPkid(request.getPublicKeyIdentifier().getHexEncodedHash());
        if (record == null || record.status == AuthCertStatus.CSR_REFUSED || record.status == AuthCertStatus.REVOKED
                || record.status == AuthCertStatus.EXPIRED) {
            throw new ServiceError("CERTIFICATE_NOT_FOUND", "No certificate for this key");
        }
        if (record.certificate == null) {
            throw new ServiceError("CERTIFICATE_NOT_YET_AVAILABLE", "The certificate is not issued yet");
        }
        GetCertificateResponse response = new GetCertificateResponse();
        // The list holds the issued certificate first and the CA certificate second, both DER
        // encoded.
        response.getX509Certificates().add(record.certificate.getEncoded());
        response.getX509Certificates().add(registry.caCertificate.getEncoded());
        return response;
    }

    /**
     * Lists every record, whatever its status, that is the caller's own personal certificate. It
     * also lists each organisation certificate the caller requested or whose organisation the
     * caller holds.
     */
    private GetCertificateInfoForCitizenResponse certificateInfoForCitizen(String ssin) {
        GetCertificateInfoForCitizenResponse response = new GetCertificateInfoForCitizenResponse();
        for (Record record : registry.records) {
            boolean own = record.entityType == EntityType.NATURAL_PERSON && ssin.equals(record.entityId.getValue());
            boolean organization = record.entityType == EntityType.ORGANIZATION
                    && (ssin.equals(record.requesterSsin) || registry.holdsOrganization(ssin, record.entityId));
            if (own || organization) {
                response.getCertificateInfos().add(info(record));
            }
        }
        return response;
    }

    /**
     * Finds the record of the very certificate that signed the request. Only an active or expired
     * one is described; any other status gives CERTIFICATE_NOT_ACTIVE.
     */
    private GetCertificateInfoForAuthenticationCertificateResponse certificateInfoForAuthenticationCertificate(X509Certificate caller) {
        Record record = registry.byCertificate(caller);
        if (record == null) {
            throw new ServiceError("CERTIFICATE_NOT_FOUND", "This certificate was not issued here");
        }
        if (record.status != AuthCertStatus.VALID_ACTIVE && record.status != AuthCertStatus.EXPIRED) {
            throw new ServiceError("CERTIFICATE_NOT_ACTIVE", "This certificate is revoked or replaced");
        }
        GetCertificateInfoForAuthenticationCertificateResponse response = new GetCertificateInfoForAuthenticationCertificateResponse();
        response.setCertificateInfo(info(record));
        return response;
    }

    private GetActorQualitiesResponse actorQualities(GetActorQualitiesRequest request, String callerSsin) {
        // A caller may ask only for their own qualities.
        if (request.getSSIN() == null || !callerSsin.equals(request.getSSIN().getValue())) {
            throw new ServiceError("SSIN_MISMATCH", "The SSIN asked for is not the signer's");
        }
        GetActorQualitiesResponse response = new GetActorQualitiesResponse();
        response.setNaturalPersonAuthorization(registry.naturalPersonAuthorization(callerSsin));
        response.getOrganizationAuthorizations().addAll(registry.organizations(callerSsin));
        return response;
    }

    private GetExistingApplicationIdsResponse existingApplicationIds(Id organization) {
        GetExistingApplicationIdsResponse response = new GetExistingApplicationIdsResponse();
        for (Record record : registry.records) {
            // A null organisation matches nothing and gives an empty list. Null application ids of
            // matching records are listed as they are.
            if (Registry.isCurrent(record) && record.entityType == EntityType.ORGANIZATION && organization != null
                    && record.entityId.getType().equals(organization.getType()) && record.entityId.getValue().equals(organization.getValue())) {
                response.getApplicationIds().add(record.applicationId);
            }
        }
        return response;
    }

    private GenerateRevocationContractResponse generateRevocationContract(GenerateRevocationContractRequest request) {
        String signerSsin = checkedSsin(request.getSigner(), "CONTRACT_INVALID_SIGNER");
        // Revocability and the signer's right are checked before the reason, so an unknown key is
        // reported first.
        Record record = revocable(request.getPublicKeyIdentifier().getHexEncodedHash(), signerSsin);
        if (request.getRevocationReason() == null) {
            throw new ServiceError("CERTIFICATE_NOT_REVOCABLE", "A revocation needs a reason");
        }
        String reason = request.getRevocationReason().name();
        String holder = request.getSigner().getFirstNames().get(0) + " " + request.getSigner().getName() + " (SSIN " + signerSsin + ")";
        // The serial number in upper-case hex, or a dash when no certificate has been issued for
        // the key yet.
        String serial = record.certificate == null ? "-" : record.certificate.getSerialNumber().toString(16).toUpperCase();
        RevocationContractType contract = new RevocationContractType();
        contract.setText(Registry.text(
                "<html><body><h3>Révocation de certificat</h3><p>" + holder + " révoque le certificat <b>" + escape(record.dn.toString())
                        + "</b> (numéro de série " + serial + ") pour le motif " + reason + ", le " + date(Locale.FRENCH) + ".</p></body></html>",
                "<html><body><h3>Herroeping van een certificaat</h3><p>" + holder + " herroept het certificaat <b>" + escape(record.dn.toString())
                        + "</b> (serienummer " + serial + ") om reden " + reason + ", op " + date(DUTCH) + ".</p></body></html>"));
        Contract stored = new Contract();
        // A null DN makes the key start with "null". The stored pkid and reason bind this contract
        // to one key, and revoke takes the reason from here, not from its own request.
        stored.key = contractKey(null, contract.getText());
        stored.signerSsin = signerSsin;
        stored.pkid = record.pkid;
        stored.reason = reason;
        registry.contracts.add(stored);
        GenerateRevocationContractResponse response = new GenerateRevocationContractResponse();
        response.setContract(contract);
        return response;
    }

    private RevokeResponse revoke(RevokeRequest request, String callerSsin) {
        String pkid = request.getPublicKeyIdentifier().getHexEncodedHash();
        Record record = revocable(pkid, callerSsin);
        // The caller's certificate SSIN must equal the SSIN given when the contract was made, and
        // the contract must be for this same key.
        Contract stored = request.getContract() == null ? null : findContract(contractKey(null, request.getContract().getText()), callerSsin, record.pkid);
        if (stored == null) {
            throw new ServiceError("CONTRACT_UNKNOWN", "The revocation contract was not made for this signer and certificate");
        }
        stored.used = true;
        // The contract is spent and the record revoked. From then on, getCertificate answers
        // CERTIFICATE_NOT_FOUND for this key.
        record.status = AuthCertStatus.REVOKED;
        record.revocationReason = stored.reason;
        // Only a record that already has an EtkStatus gets it set to REVOKED; a null one stays
        // null.
        if (record.etkStatus != null) {
            record.etkStatus = EtkStatus.REVOKED;
        }
        System.out.println("Revoked certificate " + record.pkid + " (" + stored.reason + ")");
        return new RevokeResponse();
    }

    private Record revocable(String pkid, String signerSsin) {
        Record record = registry.byPkid(pkid);
        if (record == null || !Registry.isRevocable(record)) {
            throw new ServiceError("CERTIFICATE_NOT_REVOCABLE", "No revocable certificate for this key");
        }
        // Only the holder may revoke a personal certificate. An organisation certificate may be
        // revoked by its requester or by anyone the registry lists as holding that organisation.
        boolean allowed = record.entityType == EntityType.NATURAL_PERSON ? signerSsin.equals(record.entityId.getValue())
                : signerSsin.equals(record.requesterSsin) || registry.holdsOrganization(signerSsin, record.entityId);
        if (!allowed) {
            throw new ServiceError("NOT_AUTHORIZED", "The signer may not revoke this certificate");
        }
        return record;
    }

    private CertificateInfoType info(Record record) {
        CertificateInfoType info = new CertificateInfoType();
        info.setPublicKeyIdentifier(new be.belrarex.ehealth.etee.commons.PublicKeyIdentifier(record.pkid));
        info.setRequestedDate(record.requestedDate);
        info.setRevocable(Registry.isRevocable(record));
        info.setContactData(record.contactData);
        info.getBaseServiceUsages().addAll(record.baseServiceUsages);
        ActorType actor = new ActorType();
        actor.setName(record.entityName);
        actor.getFirstNames().addAll(record.firstNames);
        actor.getIds().add(record.entityId);
        CertificateIdentifierType identifier = new CertificateIdentifierType();
        identifier.setActor(actor);
        identifier.setApplicationId(record.applicationId);
        CertificateEntityType entity = new CertificateEntityType();
        entity.setEntityType(record.entityType);
        entity.setCertificateIdentifier(identifier);
        info.setCertificateEntity(entity);
        // Certificate details, the replacement start and replaceable stay unset while no
        // certificate has been issued.
        if (record.certificate != null) {
            X509Certificate certificate = record.certificate;
            CertificateDetailsType details = new CertificateDetailsType();
            details.setDN(certificate.getSubjectX500Principal().getName(X500Principal.RFC2253));
            details.setIssuerDN(certificate.getIssuerX500Principal().getName(X500Principal.RFC2253));
            details.setSerialNumber(certificate.getSerialNumber().toString(16).toUpperCase());
            details.setValidNotBefore(calendar(certificate.getNotBefore()));
            details.setValidNotAfter(calendar(certificate.getNotAfter()));
            info.setAuthenticationCertificateDetails(details);
            Date start = registry.replacementStart(record);
            info.setReplacementPeriodStartDate(calendar(start));
            Date now = new Date();
            // Both ends count. With replacement starting at day 300 and notAfter at day 365 of
            // validity, an active certificate is replaceable on days 300 through 365 but not on
            // day 299.
            info.setReplaceable(record.status == AuthCertStatus.VALID_ACTIVE && !now.before(start) && !now.after(certificate.getNotAfter()));
        }
        return info;
    }

    /**
     * Any parse or self-signature failure becomes CSR_INVALID with the cause's message. The key is
     * checked afterwards, so a 1024-bit RSA key gets its own message.
     */
    private Record newRecord(byte[] der) throws Exception {
        JcaPKCS10CertificationRequest csr;
        PublicKey key;
        try {
            csr = new JcaPKCS10CertificationRequest(der);
            key = csr.getPublicKey();
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(key))) {
                throw new IllegalArgumentException("self-signature does not verify");
            }
        } catch (Exception ex) {
            throw new ServiceError("CSR_INVALID", "The CSR is not a valid PKCS#10 request: " + ex.getMessage());
        }
        if (!(key instanceof RSAPublicKey) || ((RSAPublicKey) key).getModulus().bitLength() < 2048) {
            throw new ServiceError("CSR_INVALID", "The CSR key must be RSA of at least 2048 bits");
        }
        Record record = new Record();
        record.publicKey = key;
        record.pkid = PublicKeyHasher.getKeyIdentifierHash(key);
        // A key the registry already knows is refused, so each new record needs a fresh key pair.
        if (registry.byPkid(record.pkid) != null) {
            throw new ServiceError("CSR_INVALID", "This key was registered already");
        }
        // The DN is read from the CSR subject's encoding so it can be compared with the contract's
        // or the person's EHealthDN.
        record.dn = EHealthDN.create(new X500Principal(csr.getSubject().getEncoded()).getName());
        return record;
    }

    private void checkOrganizationIdentifier(Id id) {
        OrganizationIdentifierType type = registry.organizationType(id.getType());
        if (type == null) {
            throw new ServiceError("EHDN_INVALID__OU3__UNSUPPORTED_IDENTIFIER", "Unknown organisation type " + id.getType());
        }
        // A null value is checked as an empty string, and a blank regex accepts any value. When
        // check digit algorithms are listed, passing any one is enough: with two listed, one
        // failing and one passing, the value is accepted.
        String value = id.getValue() == null ? "" : id.getValue();
        boolean matches = isBlank(type.getValidationRegEx()) || Pattern.matches(type.getValidationRegEx(), value);
        boolean checked = type.getCheckDigitAlgorithms().isEmpty();
        for (String algorithm : type.getCheckDigitAlgorithms()) {
            checked |= CheckDigit.valueOf(algorithm).getCheckDigitAlgorithm().validate(value);
        }
        if (!matches || !checked) {
            throw new ServiceError("CONTRACT_INVALID_CERTIFICATE_IDENTIFIER", "Invalid identifier " + value + " for type " + id.getType());
        }
    }

    /**
     * The first identifier must be of type SSIN and pass the SSIN rule. A missing person, name,
     * first name or identifier gives the caller's code, and a bad number gives
     * INVALID_SSIN_NUMBER.
     */
    private static String checkedSsin(ActorType actor, String code) {
        if (actor == null || isBlank(actor.getName()) || actor.getFirstNames().isEmpty() || actor.getIds().isEmpty()
                || !"SSIN".equals(actor.getIds().get(0).getType())) {
            throw new ServiceError(code, "A person needs a name, a first name and an SSIN");
        }
        String ssin = actor.getIds().get(0).getValue();
        if (!new SsinIdentifierValidationRule().validate(UniqueIdentifier.create("SSIN", ssin))) {
            throw new ServiceError("INVALID_SSIN_NUMBER", "Invalid SSIN " + ssin);
        }
        return ssin;
    }

    /**
     * The private e-mail and private phone are required. The general e-mail is optional but must
     * be valid when given.
     */
    private static void checkContactData(ContactDataType contact) {
        if (contact == null || isBlank(contact.getEmailPrivate())) {
            throw new ServiceError("EMPTY_PRIVATE_EMAIL", "The private e-mail is required");
        }
        if (!EmailValidator.isValid(contact.getEmailPrivate())) {
            throw new ServiceError("INVALID_PRIVATE_EMAIL", "The private e-mail is not valid");
        }
        if (!isBlank(contact.getEmailGeneral()) && !EmailValidator.isValid(contact.getEmailGeneral())) {
            throw new ServiceError("INVALID_GENERAL_EMAIL", "The general e-mail is not valid");
        }
        if (isBlank(contact.getPhonePrivate())) {
            throw new ServiceError("EMPTY_PRIVATE_PHONENUMBER", "The private phone number is required");
        }
    }

    /**
     * Returns the first unused match. pkid is null for certificate contracts and the key
     * identifier for revocation contracts, and it must equal the stored one.
     */
    private Contract findContract(String key, String signerSsin, String pkid) {
        for (Contract contract : registry.contracts) {
            if (!contract.used && contract.key.equals(key) && contract.signerSsin.equals(signerSsin) && equalOrBothNull(contract.pkid, pkid)) {
                return contract;
            }
        }
        return null;
    }

    /**
     * For example, DN "CN=x" with texts fr "A" and nl "B" gives "CN=x|fr=A|nl=B"; a null DN gives
     * the prefix "null".
     */
    private static String contractKey(String dn, TextTypeEx text) {
        StringBuilder key = new StringBuilder(String.valueOf(dn));
        if (text != null) {
            for (be.belrarex.ehealth.certra.core.v2.LocalizedString value : text.getValues()) {
                key.append('|').append(value.getLang()).append('=').append(value.getValue());
            }
        }
        return key.toString();
    }

    private static boolean sameEntity(Record a, Record b) {
        return a.entityType == b.entityType && a.entityId.getType().equals(b.entityId.getType()) && a.entityId.getValue().equals(b.entityId.getValue());
    }

    private static boolean equalOrBothNull(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String contact(ContactDataType contact) {
        return escape(contact.getEmailPrivate() + ", " + contact.getPhonePrivate());
    }

    private static String escape(String s) {
        // The & is replaced first so the entities added for < and > are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String date(Locale locale) {
        // Today's date in the locale's long format, for the contract texts.
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(new Date());
    }

    static Calendar calendar(Date date) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
