/*
 * Tests the certra protocol beans through the client code: marshalling into a SOAP body, XML
 * signing and verification, and status handling over HTTP. The first test checks the root element
 * name, namespace, Id attribute and SOAP action of a marshalled GetCertificateRequest. The second
 * signs such a body with a freshly generated RSA key and self-signed certificate, then shows that
 * altering the content breaks verification. The third starts a local HTTP server that answers with
 * whatever response sits in a shared AtomicReference, so each client call sees the reply set just
 * before it.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.belrarex.ehealth.certra.protocol.v2.GetCertificateRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetGenericOrganizationTypesRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetGenericOrganizationTypesResponse;
import be.belrarex.ehealth.commons.core.v2.Status;
import be.belrarex.ehealth.commons.core.v2.StatusCode;
import be.belrarex.ehealth.commons.core.v2.StatusDetail;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorParameterType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeStatusDetail;
import be.elririx.ehealth.etee.ra.common.CertificateGenerator;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeNamespaceContext;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeXmlSignatureFactory;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureService;
import be.elririx.ehealth.etee.ra.wsclient.handlers.SoapActionProvider;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.security.auth.x500.X500Principal;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpServer;

class ProtocolTest {

    /**
     * Finds the first element of any namespace in the SOAP body, which is the marshalled request
     * root. getElementsByTagNameNS lists elements in document order, so item(0) is the outermost
     * one, and it is null when the body is empty.
     */
    private static Element bodyElement(SOAPMessage message) throws Exception {
        return (Element) message.getSOAPBody().getElementsByTagNameNS("*", "*").item(0);
    }

    @Test
    void requestMarshalsWithRootElementNamespaceAndId() throws Exception {
        GetCertificateRequest request = new GetCertificateRequest();
        request.setPublicKeyIdentifier(new PublicKeyIdentifier("0a1b"));
        SOAPMessage message = SoapMessageFactory.createSOAPMessage(request);
        Element root = bodyElement(message);
        assertEquals("GetCertificateRequest", root.getLocalName());
        assertEquals("urn:be:fgov:ehealth:certra:protocol:v2", root.getNamespaceURI());
        // Only the leading underscore of the Id is asserted, not the rest of its value.
        assertTrue(root.getAttribute("Id").startsWith("_"));
        // The identifier was set as lowercase 0a1b, so this assertion also pins down that it is
        // written in upper case.
        assertTrue(root.getTextContent().contains("0A1B"));
        // The SOAP action is worked out from the message alone and must equal the namespace
        // followed by ":getCertificate".
        assertEquals("urn:be:fgov:ehealth:certra:protocol:v2:getCertificate", new SoapActionProvider().getSoapAction(message));
    }

    @Test
    void signedRequestVerifiesAndFailsOnceChanged() throws Exception {
        // No initialize call, so the generator uses its default RSA key size.
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Principal subject = new X500Principal("CN=Test");
        // Self-signed: subject and issuer are the same principal, valid from now for 60000 ms,
        // which is one minute.
        Certificate certificate = CertificateGenerator.createCert(new byte[] {1}, keyPair.getPublic(), keyPair.getPrivate(), "SHA256withRSA",
                subject, subject, new Date(), new Date(System.currentTimeMillis() + 60000), null, 128);
        // Pairs the private key with a one-element certificate chain, the form createSignature
        // takes.
        KeyStore.PrivateKeyEntry key = new KeyStore.PrivateKeyEntry(keyPair.getPrivate(), new Certificate[] {certificate});
        GetCertificateRequest request = new GetCertificateRequest();
        request.setPublicKeyIdentifier(new PublicKeyIdentifier("0a1b"));
        Element root = bodyElement(SoapMessageFactory.createSOAPMessage(request));
        XmlSignatureService service = new XmlSignatureService(new EteeNamespaceContext());
        // Signs the root element in place. Verification below finds the signature with
        // ./ds:Signature, resolved through the ds prefix of EteeNamespaceContext.
        service.createSignature(root, EteeXmlSignatureFactory.createDefaultSignatureConfig(), key);

        assertTrue(service.verifySignature(root, EteeXmlSignatureFactory.createDefaultSignatureVerification("./ds:Signature")).isValid());
        // Alters the text of the root's first child after signing, and the test expects that to
        // invalidate the signature.
        root.getFirstChild().setTextContent("FFFF");
        assertFalse(service.verifySignature(root, EteeXmlSignatureFactory.createDefaultSignatureVerification("./ds:Signature")).isValid());
    }

    @Test
    void statusHandlerTurnsFailureIntoEteeStatusExceptionAndLetsSuccessThrough() throws Exception {
        // Shared between the test thread and the server's handler thread, so a reply set here is
        // the one the handler marshals next.
        AtomicReference<StatusResponseType> reply = new AtomicReference<>();
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 selects the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/certra", exchange -> {
            try {
                SOAPMessage message = MessageFactory.newInstance().createMessage();
                // Marshals the current reply straight into the SOAP body of a new message, so the
                // client receives exactly the bean set by the test.
                JAXBRaContext.CONTEXT.createMarshaller().marshal(reply.get(), new DOMResult(message.getSOAPBody()));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                message.writeTo(bytes);
                exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
                // The length is known up front because the whole message is buffered first.
                exchange.sendResponseHeaders(200, bytes.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes.toByteArray());
                }
            } catch (Exception e) {
                // Any failure while building the reply becomes an HTTP 500 with no body, which is
                // what the -1 length means.
                exchange.sendResponseHeaders(500, -1);
            }
        });
        server.start();
        try {
            // The endpoint URL uses the port the server was actually bound to.
            CertRaClient client = EteeClientFactory.createCertRaClient("http://localhost:" + server.getAddress().getPort() + "/certra", "test", 5000);

            // A success status with no detail: the client returns the response, and its
            // organization list is empty rather than null.
            reply.set(response("urn:be:fgov:ehealth:2.0:status:Success", null));
            assertEquals(0, client.getGenericOrganizationTypes(new GetGenericOrganizationTypesRequest()).getOrganizationTypes().size());

            // One error with code NOT_AUTHORIZED and a single parameter "3", so the test can check
            // that both reach the exception intact.
            EteeErrorType error = new EteeErrorType();
            error.setCode("NOT_AUTHORIZED");
            EteeErrorParameterType parameter = new EteeErrorParameterType();
            parameter.setValue("3");
            error.getParameters().add(parameter);
            // With a Requester status code the client is expected to throw EteeStatusException
            // instead of returning a response.
            reply.set(response("urn:be:fgov:ehealth:2.0:status:Requester", error));
            EteeStatusException failure = assertThrows(EteeStatusException.class,
                    () -> client.getGenericOrganizationTypes(new GetGenericOrganizationTypesRequest()));
            // The exception exposes the errors taken from the status detail; the first one must
            // keep the original code and parameter.
            assertEquals("NOT_AUTHORIZED", failure.getErrors().get(0).getCode());
            assertEquals("3", failure.getErrors().get(0).getParameters().get(0).getValue());
        } finally {
            // Stops the server at once, also when an assertion fails, so its port and thread are
            // released.
            server.stop(0);
        }
    }

    /**
     * Builds a response whose status has only a code. When error is non-null it also adds an
     * EteeStatusDetail holding that single error to the StatusDetail's any-content list.
     */
    private static GetGenericOrganizationTypesResponse response(String code, EteeErrorType error) {
        GetGenericOrganizationTypesResponse response = new GetGenericOrganizationTypesResponse();
        Status status = new Status();
        status.setStatusCode(new StatusCode());
        status.getStatusCode().setValue(code);
        // With error null the status detail stays unset, as in the success case.
        if (error != null) {
            EteeStatusDetail detail = new EteeStatusDetail();
            detail.getErrors().add(error);
            status.setStatusDetail(new StatusDetail());
            status.getStatusDetail().getAnies().add(detail);
        }
        response.setStatus(status);
        return response;
    }
}
