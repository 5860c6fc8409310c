/*
 * Registry of factory methods, one per request and response root element of the certra protocol,
 * each returning a new empty instance. None of them takes arguments or sets fields. Callers fill
 * the bean afterwards through its setters and live lists, and marshal it only once the needed
 * fields are set.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the root elements of this package with a JAXB context built from the package name.
 */
@XmlRegistry
public class ObjectFactory {

    public GenerateCertificateRequest createGenerateCertificateRequest() {
        return new GenerateCertificateRequest();
    }

    public GenerateCertificateResponse createGenerateCertificateResponse() {
        return new GenerateCertificateResponse();
    }

    public SubmitCSRForForeignerRequest createSubmitCSRForForeignerRequest() {
        return new SubmitCSRForForeignerRequest();
    }

    public SubmitCSRForForeignerResponse createSubmitCSRForForeignerResponse() {
        return new SubmitCSRForForeignerResponse();
    }

    /**
     * The certificate-info lookups come as two pairs, citizen and authentication certificate. Both
     * requests are empty beans that differ only in root element name.
     */
    public GetCertificateInfoForCitizenRequest createGetCertificateInfoForCitizenRequest() {
        return new GetCertificateInfoForCitizenRequest();
    }

    public GetCertificateInfoForCitizenResponse createGetCertificateInfoForCitizenResponse() {
        return new GetCertificateInfoForCitizenResponse();
    }

    public GetCertificateInfoForAuthenticationCertificateRequest createGetCertificateInfoForAuthenticationCertificateRequest() {
        return new GetCertificateInfoForAuthenticationCertificateRequest();
    }

    public GetCertificateInfoForAuthenticationCertificateResponse createGetCertificateInfoForAuthenticationCertificateResponse() {
        return new GetCertificateInfoForAuthenticationCertificateResponse();
    }

    /**
     * The identifier of the returned request is null until set, and a null field is left out of
     * the marshalled XML.
     */
    public GetCertificateRequest createGetCertificateRequest() {
        return new GetCertificateRequest();
    }

    public GetCertificateResponse createGetCertificateResponse() {
        return new GetCertificateResponse();
    }

    public GetActorQualitiesRequest createGetActorQualitiesRequest() {
        return new GetActorQualitiesRequest();
    }

    public GetActorQualitiesResponse createGetActorQualitiesResponse() {
        return new GetActorQualitiesResponse();
    }

    public GetGenericOrganizationTypesRequest createGetGenericOrganizationTypesRequest() {
        return new GetGenericOrganizationTypesRequest();
    }

    public GetGenericOrganizationTypesResponse createGetGenericOrganizationTypesResponse() {
        return new GetGenericOrganizationTypesResponse();
    }

    public GetExistingApplicationIdsRequest createGetExistingApplicationIdsRequest() {
        return new GetExistingApplicationIdsRequest();
    }

    public GetExistingApplicationIdsResponse createGetExistingApplicationIdsResponse() {
        return new GetExistingApplicationIdsResponse();
    }

    /**
     * RevokeResponse adds no fields, so the outcome of a revocation is only the inherited status.
     */
    public RevokeRequest createRevokeRequest() {
        return new RevokeRequest();
    }

    public RevokeResponse createRevokeResponse() {
        return new RevokeResponse();
    }

    public GenerateContractRequest createGenerateContractRequest() {
        return new GenerateContractRequest();
    }

    public GenerateContractResponse createGenerateContractResponse() {
        return new GenerateContractResponse();
    }

    /**
     * The response of this pair holds a RevocationContractType, the type that RevokeRequest's
     * contract field takes.
     */
    public GenerateRevocationContractRequest createGenerateRevocationContractRequest() {
        return new GenerateRevocationContractRequest();
    }

    public GenerateRevocationContractResponse createGenerateRevocationContractResponse() {
        return new GenerateRevocationContractResponse();
    }
}
