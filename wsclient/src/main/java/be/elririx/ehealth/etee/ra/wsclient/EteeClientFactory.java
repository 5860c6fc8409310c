/*
 * Builds ready-to-use CertRaClient and EtkRaClient instances. Each builder creates a message-mode
 * Dispatch for the service's SOAP 1.1 port, then sets the endpoint, timeouts and default handlers
 * on it. It then makes an XmlSignatureService, using the default provider when no Provider is
 * given, and wraps both with JAXBRaContext.CONTEXT in an EHealthDispatchClient. The overloads
 * without a Provider pass null, which selects the default signature provider.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.certra.protocol.v2.CertRaService;
import be.belrarex.ehealth.etkra.protocol.v2.EtkRaService;
import be.elririx.ehealth.etee.ra.common.xmldsig.EteeNamespaceContext;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureService;
import be.elririx.ehealth.etee.ra.wsclient.handlers.EteeStatusHandler;
import be.elririx.ehealth.etee.ra.wsclient.handlers.SoapActionHandler;
import be.elririx.ehealth.etee.ra.wsclient.handlers.UserAgentHandler;

import java.security.Provider;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.handler.Handler;

public class EteeClientFactory {

    /**
     * These port names are what createDispatch looks up in the generated service, so they must
     * match its port names exactly.
     */
    private static final QName CERT_RA_PORT_NAME = new QName(
            "urn:be:fgov:ehealth:certra:protocol:v2", "CertRaSOAP11");
    private static final QName ETK_RA_PORT_NAME = new QName(
            "urn:be:fgov:ehealth:etkra:protocol:v2", "EtkRaSOAP11");

    public static CertRaClient createCertRaClient(String endpointUrl,
            String userAgent, Integer timeoutMilliseconds) {
        return createCertRaClient(null, endpointUrl, userAgent, timeoutMilliseconds);
    }

    public static CertRaClient createCertRaClient(Provider xmlDsigProvider,
            String endpointUrl,
            String userAgent, Integer timeoutMilliseconds) {
        CertRaService certRaService = new CertRaService();
        // A new service and Dispatch are made on each call, so every client gets its own request
        // context and handler chain.
        Dispatch<SOAPMessage> certRaDispatch = certRaService.createDispatch(CERT_RA_PORT_NAME, SOAPMessage.class, Service.Mode.MESSAGE);
        // If timeoutMilliseconds is null, unboxing it for addTimeout throws a
        // NullPointerException.
        configureBindingProvider(certRaDispatch, endpointUrl, userAgent, timeoutMilliseconds);
        XmlSignatureService signatureService = createXmlSignatureService(xmlDsigProvider);
        return new CertRaClient(new EHealthDispatchClient(certRaDispatch, signatureService, JAXBRaContext.CONTEXT));
    }

    public static EtkRaClient createEtkRaClient(String endpointUrl,
            String userAgent, Integer timeoutMilliseconds) {
        return createEtkRaClient(null, endpointUrl, userAgent, timeoutMilliseconds);
    }

    public static EtkRaClient createEtkRaClient(Provider xmlDsigProvider, String endpointUrl,
            String userAgent, Integer timeoutMilliseconds) {
        EtkRaService etkRaService = new EtkRaService();
        Dispatch<SOAPMessage> etkRaDispatch = etkRaService.createDispatch(ETK_RA_PORT_NAME, SOAPMessage.class, Service.Mode.MESSAGE);
        configureBindingProvider(etkRaDispatch, endpointUrl, userAgent, timeoutMilliseconds);
        XmlSignatureService signatureService = createXmlSignatureService(xmlDsigProvider);
        return new EtkRaClient(new EHealthDispatchClient(etkRaDispatch, signatureService, JAXBRaContext.CONTEXT));
    }

    /**
     * Create a XmlSignatureService.
     *
     * @param xmlDsigProvider used to sign/validate the XML DSig
     * @return a signature service
     */
    private static final XmlSignatureService createXmlSignatureService(Provider xmlDsigProvider) {
        // A null provider selects the constructor without a Provider; both branches use a fresh
        // EteeNamespaceContext.
        if (xmlDsigProvider == null) {
            // use the default provider
            return new XmlSignatureService(new EteeNamespaceContext());
        } else {
            return new XmlSignatureService(xmlDsigProvider, new EteeNamespaceContext());
        }
    }

    private static final void configureBindingProvider(BindingProvider bp, String endpointUrl, String userAgent, Integer timeoutMilliseconds) {
        bp.getRequestContext().put(
                BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointUrl);
        addTimeout(bp, timeoutMilliseconds);
        addDefaultHandlers(bp, userAgent);
    }

    private static final void addTimeout(BindingProvider provider, int timeoutMilliseconds) {
        Map<String, Object> context = provider.getRequestContext();
        // The same value is used as both the connect and the request timeout, under the key names
        // of the standalone JAX-WS reference implementation and of the copy bundled in the JDK, so
        // whichever runtime is in use finds it.
        context.put("com.sun.xml.ws.connect.timeout", timeoutMilliseconds);
        context.put("com.sun.xml.ws.request.timeout", timeoutMilliseconds);
        context.put("com.sun.xml.internal.ws.connect.timeout", timeoutMilliseconds);
        context.put("com.sun.xml.internal.ws.request.timeout", timeoutMilliseconds);
    }

    private static final void addDefaultHandlers(BindingProvider provider, String userAgent) {
        // JAX-WS returns a copy of the chain, so the handlers take effect only through the
        // setHandlerChain call at the end.
        List<Handler> handlerChain = provider.getBinding().getHandlerChain();
        UserAgentHandler userAgentHandler = new UserAgentHandler(userAgent);
        EteeStatusHandler eteeStatusHandler = new EteeStatusHandler();
        SoapActionHandler soapActionHandler = new SoapActionHandler();
        // The order of adding sets the order in which JAX-WS runs these handlers, within each
        // handler kind, on each message.
        handlerChain.add(eteeStatusHandler);
        handlerChain.add(userAgentHandler);
        handlerChain.add(soapActionHandler);
        provider.getBinding().setHandlerChain(handlerChain);
    }

}
