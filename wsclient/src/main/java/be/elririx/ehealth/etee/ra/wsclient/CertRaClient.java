/*
 * Wraps each operation of the certificate registration service as one method that fills a JAXB
 * request from its arguments, hands it to the shared EHealthDispatchClient and returns only the
 * unmarshalled response, without the raw body element. Methods that take a
 * KeyStore.PrivateKeyEntry go through sendSignedRequest with the client's signature config, so the
 * request body is signed with that key. All other methods send unsigned through sendRequest. The
 * only state is the dispatch client and the signature config, both set in the constructor, and the
 * methods do not depend on each other or on any call order.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.certra.core.v2.CertificateIdentifierType;
import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.EHealthCertificateSigningRequestType;
import be.belrarex.ehealth.certra.core.v2.RevocationContractType;
import be.belrarex.ehealth.certra.core.v2.RevocationReasonType;
import be.belrarex.ehealth.certra.protocol.v2.GenerateCertificateRequest;
import be.belrarex.ehealth.certra.protocol.v2.GenerateCertificateResponse;
import be.belrarex.ehealth.certra.protocol.v2.GenerateContractRequest;
import be.belrarex.ehealth.certra.protocol.v2.GenerateContractResponse;
import be.belrarex.ehealth.certra.protocol.v2.GenerateRevocationContractRequest;
import be.belrarex.ehealth.certra.protocol.v2.GenerateRevocationContractResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetActorQualitiesRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetActorQualitiesResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForAuthenticationCertificateRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForAuthenticationCertificateResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForCitizenRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForCitizenResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetExistingApplicationIdsRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetExistingApplicationIdsResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetGenericOrganizationTypesRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetGenericOrganizationTypesResponse;
import be.belrarex.ehealth.certra.protocol.v2.RevokeRequest;
import be.belrarex.ehealth.certra.protocol.v2.RevokeResponse;
import be.belrarex.ehealth.certra.protocol.v2.SubmitCSRForForeignerRequest;
import be.belrarex.ehealth.certra.protocol.v2.SubmitCSRForForeignerResponse;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeXmlSignatureFactory;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureConfig;

import java.security.KeyStore;

import javax.xml.crypto.dsig.XMLSignatureException;

public class CertRaClient {

    /**
     * Carries serialization, optional signing and transport for every method, so any client-level
     * timeout, endpoint or handler setup lives in the dispatch client, not here.
     */
    private EHealthDispatchClient dispatchClient;
    /**
     * Built once per client and passed to every signed call; because it is non-null,
     * sendSignedRequest always signs the body element rather than sending it unsigned.
     */
    private final XmlSignatureConfig CLIENT_XML_SIGNATURE_CONFIG;

    /**
     * Create a CertRa client.
     *
     * @param dispatchClient      part of the client responsible for handling
     * the server messages serialization and transport
     */
    public CertRaClient(EHealthDispatchClient dispatchClient) {
        this.dispatchClient = dispatchClient;
        // Each CertRaClient gets its own default config from the factory; the default is not
        // shared as a static value.
        this.CLIENT_XML_SIGNATURE_CONFIG = EteeXmlSignatureFactory.createDefaultSignatureConfig();
    }

    /**
     * The Non-Repudiation Key is used to sign the request.
     *
     * @return GenerateCertificateResponse
     */
    public GenerateCertificateResponse generateCertificate(EHealthCertificateSigningRequestType ehCSR, KeyStore.PrivateKeyEntry eidNonRepudiationKey)
            throws XMLSignatureException {
        GenerateCertificateRequest request = new GenerateCertificateRequest();
        // Only the CSR is set here; the request Id and IssueInstant are filled in later by
        // SoapMessageFactory when the message is built.
        request.setEHealthCSR(ehCSR);
        // Which key signs is up to the caller; a SOAPException is turned into an
        // IllegalStateException, and a service status error arrives as an EteeStatusException.
        return dispatchClient.<GenerateCertificateResponse>sendSignedRequest(request, CLIENT_XML_SIGNATURE_CONFIG, eidNonRepudiationKey).getResponse();
    }

    /**
     * Sent unsigned, so no key is needed; the CSR bytes, person and contact data are copied into
     * the request as given, with no checks here.
     */
    public SubmitCSRForForeignerResponse submitCsrForForeigner(byte[] csr, ActorType foreignPerson, ContactDataType contactData) {
        SubmitCSRForForeignerRequest request = new SubmitCSRForForeignerRequest();
        request.setForeignPerson(foreignPerson);
        request.setCSR(csr);
        request.setContactData(contactData);
        return dispatchClient.<SubmitCSRForForeignerResponse>sendRequest(request).getResponse();
    }

    /**
     * Uses the citizen's Authentication Key to sign the request
     * 
     * @return GetCertificateInfoForCitizenResponse
     */
    public GetCertificateInfoForCitizenResponse getCertificateInfoForCitizen(KeyStore.PrivateKeyEntry eidAuthenticationKey)
            throws XMLSignatureException {
        // The request has no fields of its own; besides the Id and IssueInstant added at
        // marshalling, its only caller-specific content is the signature made with the given key.
        GetCertificateInfoForCitizenRequest request = new GetCertificateInfoForCitizenRequest();

        return dispatchClient.<GetCertificateInfoForCitizenResponse>sendSignedRequest(request, CLIENT_XML_SIGNATURE_CONFIG, eidAuthenticationKey).getResponse();
    }

    /**
     * Uses the client's Authentication Key to sign the request
     *
     * @return GetCertificateInfoForAuthenticationCertificateResponse
     */
    public GetCertificateInfoForAuthenticationCertificateResponse getCertificateInfoForAuthenticationCertificate(KeyStore.PrivateKeyEntry eidAuthenticationKey)
            throws XMLSignatureException {
        GetCertificateInfoForAuthenticationCertificateRequest request = new GetCertificateInfoForAuthenticationCertificateRequest();

        // Same shape as getCertificateInfoForCitizen, only the request type differs; the key
        // passed in is the one that signs.
        return dispatchClient.<GetCertificateInfoForAuthenticationCertificateResponse>sendSignedRequest(request, CLIENT_XML_SIGNATURE_CONFIG, eidAuthenticationKey).getResponse();
    }

    /**
     * Unsigned lookup keyed only by the public key identifier.
     */
    public GetCertificateResponse getCertificate(PublicKeyIdentifier publicKeyIdentifier) {
        GetCertificateRequest request = new GetCertificateRequest();
        request.setPublicKeyIdentifier(publicKeyIdentifier);
        return dispatchClient.<GetCertificateResponse>sendRequest(request).getResponse();
    }

    /**
     * The Authentication Key is used to sign the request.
     *
     * @param eidSerialNumber sent as the SSIN identifier
     * @return GetActorQualitiesResponse
     * @throws XMLSignatureException
     */
    public GetActorQualitiesResponse getActorQualities(String eidSerialNumber, KeyStore.PrivateKeyEntry eidAuthenticationKey)
            throws XMLSignatureException {
        GetActorQualitiesRequest request = new GetActorQualitiesRequest();
        // The identifier is typed "SSIN" and takes the eidSerialNumber argument as its value
        // unchanged; nothing here checks its format or that it is non-null.
        Id id = new Id();
        id.setType("SSIN");
        id.setValue(eidSerialNumber);
        request.setSSIN(id);
        return dispatchClient.<GetActorQualitiesResponse>sendSignedRequest(request, CLIENT_XML_SIGNATURE_CONFIG, eidAuthenticationKey).getResponse();
    }

    /**
     * Unlike the other methods, the caller builds the request; its Id and IssueInstant are still
     * overwritten when the SOAP message is created.
     */
    public GetGenericOrganizationTypesResponse getGenericOrganizationTypes(GetGenericOrganizationTypesRequest request) {
        return dispatchClient.<GetGenericOrganizationTypesResponse>sendRequest(request).getResponse();
    }

    /**
     * Unsigned; the organization identifier is passed through as given.
     */
    public GetExistingApplicationIdsResponse getExistingApplicationIds(Id identifier) {
        GetExistingApplicationIdsRequest request = new GetExistingApplicationIdsRequest();
        request.setOrganizationIdentifier(identifier);
        return dispatchClient.<GetExistingApplicationIdsResponse>sendRequest(request).getResponse();
    }

    /**
     * The eID Non-Repudiation Key is used to sign the request.
     *
     * @return RevokeResponse
     */
    public RevokeResponse revoke(PublicKeyIdentifier publicKeyIdentifier, RevocationContractType contract, KeyStore.PrivateKeyEntry eidNonRepudiationKey)
            throws XMLSignatureException {
        // Both the key identifier and the contract go into one request, so the signature made with
        // the non-repudiation key covers both.
        RevokeRequest request = new RevokeRequest();
        request.setPublicKeyIdentifier(publicKeyIdentifier);
        request.setContract(contract);
        return dispatchClient.<RevokeResponse>sendSignedRequest(request, CLIENT_XML_SIGNATURE_CONFIG, eidNonRepudiationKey).getResponse();
    }

    /**
     * Unsigned; it only asks the service to produce a contract, and the setters are called in a
     * different order than the parameters, which has no effect.
     */
    public GenerateContractResponse generateContract(ContactDataType contactData, ActorType signer, CertificateIdentifierType certificateIdentifier) {

        GenerateContractRequest request = new GenerateContractRequest();
        request.setSigner(signer);
        request.setCertificateIdentifier(certificateIdentifier);
        request.setContactData(contactData);
        return dispatchClient.<GenerateContractResponse>sendRequest(request).getResponse();
    }

    /**
     * Unsigned; all three arguments are copied into the request as given.
     */
    public GenerateRevocationContractResponse generateRevocationContract(PublicKeyIdentifier identifier, ActorType signer, RevocationReasonType revocationReason) {
        GenerateRevocationContractRequest request = new GenerateRevocationContractRequest();
        request.setPublicKeyIdentifier(identifier);
        request.setSigner(signer);
        request.setRevocationReason(revocationReason);
        return dispatchClient.<GenerateRevocationContractResponse>sendRequest(request).getResponse();
    }
}
