package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.etkra.protocol.v2.ActivateETKRequest;
import be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationRequest;
import be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationResponse;
import be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationRequest;
import be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationResponse;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeXmlSignatureFactory;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureConfig;

import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.xml.crypto.dsig.XMLSignatureException;

/**
 * Client for ETK-RA. All three operations are signed with the caller's authentication key entry.
 */
public class EtkRaClient {

    private final XmlSignatureConfig CLIENT_XML_SIGNATURE_CONFIG;
    private final EHealthDispatchClient dispatchClient;

    /**
     * Create an ETK-RA client.
     *
     * @param dispatchClient part of the client responsible for handling
     * the server messages serialization and transport
     */
    public EtkRaClient(EHealthDispatchClient dispatchClient) {
        this.dispatchClient = dispatchClient;
        this.CLIENT_XML_SIGNATURE_CONFIG = EteeXmlSignatureFactory.createDefaultSignatureConfig();
    }

    /**
     * Starts an ETK registration. The encoded public key is sent in the
     * &lt;publicEncryptionKey&gt; element.
     *
     * The eID Authentication Key is used to sign the request.
     *
     * @param encryptionKey public encryption key to register
     * @param authenticationKeyEntry key used to sign the request
     * @return EHealthResponse&lt;StartETKRegistrationResponse&gt;
     * @throws XMLSignatureException
     */
    public EHealthResponse<StartETKRegistrationResponse> startEtkRegistration(
            PublicKey encryptionKey, KeyStore.PrivateKeyEntry authenticationKeyEntry) throws XMLSignatureException {
        StartETKRegistrationRequest serverRequest = new StartETKRegistrationRequest();
        // getEncoded returns null for a key with no encoding format, and that null is set in the
        // request as is.
        byte[] encryptionKeyBytes = encryptionKey.getEncoded();
        serverRequest.setPublicEncryptionKey(encryptionKeyBytes);
        // Unlike the other methods, this returns the whole EHealthResponse, so the caller also
        // gets the DOM body of the reply.
        return dispatchClient.sendSignedRequest(serverRequest, CLIENT_XML_SIGNATURE_CONFIG, authenticationKeyEntry);
    }

    /**
     * Completes the registration of a eHealth certificate to the current
     * client.
     *
     * Uses the citizen's Authentication Key to sign the request.
     *
     * @param toBeRegistered certificate to register
     * @param authenticationKeyEntry key used to sign the request
     * @return CompleteETKRegistrationResponse
     * @throws XMLSignatureException
     */
    public CompleteETKRegistrationResponse completeEtkRegistration(X509Certificate toBeRegistered, KeyStore.PrivateKeyEntry authenticationKeyEntry) throws XMLSignatureException {
        try {
            CompleteETKRegistrationRequest request = new CompleteETKRegistrationRequest();
            // getEncoded gives the DER form. Its checked CertificateEncodingException is rethrown
            // wrapped in a RuntimeException.
            request.setToBeRegistered(toBeRegistered.getEncoded());
            EHealthResponse<CompleteETKRegistrationResponse> response = dispatchClient.sendSignedRequest(request, CLIENT_XML_SIGNATURE_CONFIG, authenticationKeyEntry);
            return response.getResponse();
        } catch (CertificateEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Activates the current client.
     *
     * Uses the citizen's Authentication Key to sign the request.
     *
     * @param authenticationKeyEntry key used to sign the request
     */
    public void activateEtk(
            KeyStore.PrivateKeyEntry authenticationKeyEntry) throws XMLSignatureException {
        // The response is discarded, so failure shows only as an exception, such as
        // EteeStatusException or WebServiceException.
        dispatchClient.sendSignedRequest(new ActivateETKRequest(), CLIENT_XML_SIGNATURE_CONFIG, authenticationKeyEntry);
    }

}
