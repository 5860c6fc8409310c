// Stand-in RA server (stubs/ra-server): a small working replacement, on this machine, for the remote
// certificate registration service (CertRa, path /certra), the ETK registration service (EtkRa,
// path /etkra) and the monitoring AliveCheck (path /monitoring). It speaks the program's SOAP 1.1
// messages with the program's own protocol classes and XML signature code, keeps its state in
// memory, and serves the foreigner validation page at /foreigner/validate/<token>.
// Settings (system properties): ra.port, ra.public.url, ra.data, ra.validity.days, ra.renewal.days,
// ra.foreigner.days, ra.antipattern.threshold, ra.autoapprove.
package be.elririx.ehealth.etee.ra.stub;

import be.belrarex.ehealth.certra.protocol.v2.GenerateCertificateRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetActorQualitiesRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForAuthenticationCertificateRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForCitizenRequest;
import be.belrarex.ehealth.certra.protocol.v2.RevokeRequest;
import be.belrarex.ehealth.commons.core.v2.Status;
import be.belrarex.ehealth.commons.core.v2.StatusCode;
import be.belrarex.ehealth.commons.core.v2.StatusDetail;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorParameterType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeStatusDetail;
import be.belrarex.ehealth.etkra.protocol.v2.ActivateETKRequest;
import be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationRequest;
import be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationRequest;
import be.belrarex.ehealth.monitoring.protocol.v2.AliveCheckRequest;
import be.belrarex.ehealth.monitoring.protocol.v2.AliveCheckResponse;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeNamespaceContext;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeXmlSignatureFactory;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureService;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureVerificationResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RaServer {

    static final String SUCCESS = "urn:be:fgov:ehealth:2.0:status:Success";
    static final String REQUESTER = "urn:be:fgov:ehealth:2.0:status:Requester";
    static final String RESPONDER = "urn:be:fgov:ehealth:2.0:status:Responder";

    private static final List<Class<?>> SIGNED = Arrays.<Class<?>>asList(GenerateCertificateRequest.class, RevokeRequest.class,
            GetActorQualitiesRequest.class, GetCertificateInfoForCitizenRequest.class, GetCertificateInfoForAuthenticationCertificateRequest.class,
            StartETKRegistrationRequest.class, CompleteETKRegistrationRequest.class, ActivateETKRequest.class);

    private final Registry registry;
    private final CertRaOperations certRa;
    private final EtkRaOperations etkRa;
    private final JAXBContext context;
    private HttpServer server;

    public RaServer() throws Exception {
        registry = new Registry();
        certRa = new CertRaOperations(registry);
        etkRa = new EtkRaOperations(registry);
        context = JAXBContext.newInstance("be.belrarex.ehealth.certra.protocol.v2:be.belrarex.ehealth.etkra.protocol.v2:"
                + "be.belrarex.ehealth.commons.core.v2:be.belrarex.ehealth.etee.commons.core.v2:be.belrarex.ehealth.monitoring.protocol.v2");
    }

    public static void main(String[] args) throws Exception {
        RaServer server = new RaServer();
        server.start();
        System.out.println("Stand-in RA server on " + server.registry.publicUrl + " (/certra, /etkra, /monitoring)");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", registry.port), 0);
        server.createContext("/certra", this::soap);
        server.createContext("/etkra", this::soap);
        server.createContext("/monitoring", this::soap);
        server.createContext("/foreigner/validate/", exchange -> {
            String token = exchange.getRequestURI().getPath().substring("/foreigner/validate/".length());
            try {
                reply(exchange, certRa.validateForeigner(token), "text/html; charset=utf-8");
            } catch (Exception ex) {
                throw new IOException(ex);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void soap(HttpExchange exchange) throws IOException {
        try {
            MimeHeaders headers = new MimeHeaders();
            headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            SOAPMessage request = MessageFactory.newInstance().createMessage(headers, exchange.getRequestBody());
            Element body = firstElement(request.getSOAPBody());
            Object payload = context.createUnmarshaller().unmarshal(body);
            Object response;
            try {
                X509Certificate signer = SIGNED.contains(payload.getClass()) ? verify(body) : null;
                response = handle(payload, signer);
            } catch (ServiceError error) {
                response = failure(payload, REQUESTER, error);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                response = failure(payload, RESPONDER, new ServiceError("SERVER_ERROR", String.valueOf(ex.getMessage())));
            }
            SOAPMessage message = MessageFactory.newInstance().createMessage();
            context.createMarshaller().marshal(response, new DOMResult(message.getSOAPBody()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.writeTo(out);
            reply(exchange, out.toString(StandardCharsets.UTF_8.name()), "text/xml; charset=utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private Object handle(Object request, X509Certificate signer) throws Exception {
        if (request instanceof AliveCheckRequest) {
            AliveCheckResponse response = new AliveCheckResponse();
            response.setStatus(status(SUCCESS));
            return response;
        }
        Object response = request.getClass().getPackage().getName().contains("etkra")
                ? etkRa.handle(request, signer) : certRa.handle(request, signer);
        if (((StatusResponseType) response).getStatus() == null) {
            ((StatusResponseType) response).setStatus(status(SUCCESS));
        }
        return response;
    }

    /**
     * The caller's certificate: the first one of the signature's KeyInfo, once the signature over
     * the whole request verifies.
     */
    private X509Certificate verify(Element request) {
        try {
            XmlSignatureVerificationResult result = new XmlSignatureService(new EteeNamespaceContext())
                    .verifySignature(request, EteeXmlSignatureFactory.createDefaultSignatureVerification("./ds:Signature"));
            if (result.isValid()) {
                return result.getKeySelectorResult().getCertificateChain().get(0);
            }
        } catch (Exception ex) {
            System.out.println("Signature refused: " + ex.getMessage());
        }
        throw new ServiceError("SIGNATURE_INVALID", "The request is not signed, or its signature does not verify");
    }

    private static Object failure(Object request, String code, ServiceError error) throws ReflectiveOperationException {
        String responseName = request.getClass().getName().replaceAll("Request$", "Response");
        StatusResponseType response = (StatusResponseType) Class.forName(responseName).getDeclaredConstructor().newInstance();
        response.setStatus(status(code, error));
        System.out.println(request.getClass().getSimpleName() + " refused: " + error.code + " " + error.getMessage());
        return response;
    }

    /** A status with this code, carrying the error (or success warning) when one is given. */
    static Status status(String code, ServiceError... errors) {
        Status status = new Status();
        status.setStatusCode(new StatusCode());
        status.getStatusCode().setValue(code);
        if (errors.length > 0) {
            EteeStatusDetail detail = new EteeStatusDetail();
            for (ServiceError error : errors) {
                EteeErrorType type = new EteeErrorType();
                type.setCode(error.code);
                type.setMessage(error.getMessage());
                for (String value : error.parameters) {
                    EteeErrorParameterType parameter = new EteeErrorParameterType();
                    parameter.setValue(value);
                    type.getParameters().add(parameter);
                }
                detail.getErrors().add(type);
            }
            status.setStatusDetail(new StatusDetail());
            status.getStatusDetail().getAnies().add(detail);
        }
        return status;
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        throw new ServiceError("SERVER_ERROR", "Empty SOAP body");
    }

    private static void reply(HttpExchange exchange, String text, String contentType) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
