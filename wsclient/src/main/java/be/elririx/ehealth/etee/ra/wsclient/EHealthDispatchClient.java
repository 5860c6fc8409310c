/*
 * Turns a JAXB request into a SOAP message, signs its single body element when a signature config
 * is given, sends it through a message-mode JAX-WS Dispatch, and unmarshals the single body
 * element of the reply with the shared JAXBContext. Both public send methods build the message
 * first and then go through sendSOAPMessage, which returns the typed object together with the raw
 * DOM element. Failures are mapped on the way out: a SOAPException or a JAXBException becomes an
 * IllegalStateException, while a WebServiceException whose cause is an EteeStatusException is
 * rethrown as that cause.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import be.belrarex.ehealth.commons.protocol.v2.ResponseType;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureConfig;
import be.elririx.ehealth.etee.ra.common.xmldsig.XmlSignatureService;

import java.security.KeyStore;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;
import javax.xml.ws.WebServiceException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EHealthDispatchClient {

    /**
     * Its handler chain and request context, as configured by EteeClientFactory, apply to every
     * call made through this client.
     */
    private Dispatch<SOAPMessage> service;
    private XmlSignatureService xmlSignatureService;
    private JAXBContext jaxbContext;

    public EHealthDispatchClient(Dispatch<SOAPMessage> service,
            XmlSignatureService xmlSignatureService, JAXBContext jaxbContext) {
        this.service = service;
        this.xmlSignatureService = xmlSignatureService;
        this.jaxbContext = jaxbContext;
    }

    /**
     * Unsigned path: the message is marshalled and sent with no signing step.
     */
    public <RESPONSE extends ResponseType> EHealthResponse<RESPONSE> sendRequest(RequestType request) {
        try {
            return sendSOAPMessage(createSOAPMessage(request));
        } catch (SOAPException ex) {
            throw new IllegalStateException("Malformed SOAP message in response", ex);
        }
    }

    /**
     * Invoke a signed webservice call. The request is wrapped in a SOAP
     * message, its body element is signed when a signature configuration is
     * given, and the single body element of the response is unmarshalled
     * with JAXB.
     *
     * @param <RESPONSE>
     * @param request the body of the SOAP request that will be sent
     * @param signatureConfig configuration used to sign the request, or null
     * to send it unsigned
     * @param key private signature key
     * @return the response value
     * @throws XMLSignatureException
     */
    public <RESPONSE extends ResponseType> EHealthResponse<RESPONSE> sendSignedRequest(RequestType request, XmlSignatureConfig signatureConfig, KeyStore.PrivateKeyEntry key) throws XMLSignatureException {
        try {
            SOAPMessage soapMessage = createSOAPMessage(request);
            // Signing has to happen after marshalling and before invoke, because the signature is
            // created on the DOM element inside this very message; signing any other copy would
            // send the body unsigned.
            if (signatureConfig != null) {
                // Fails with a SOAPException, and so an IllegalStateException, if the body does
                // not hold exactly one element.
                Element requestElement = getBodyElement(soapMessage.getSOAPBody());
                xmlSignatureService.createSignature(requestElement, signatureConfig, key);
            }
            return sendSOAPMessage(soapMessage);
        } catch (SOAPException ex) {
            throw new IllegalStateException("Malformed SOAP message in response", ex);
        }
    }

    private <RESPONSE extends ResponseType> EHealthResponse<RESPONSE> sendSOAPMessage(SOAPMessage soapMessage)
            throws SOAPException {
        try {
            // The Dispatch runs the configured handler chain on both the request and the reply
            // during this call.
            SOAPMessage response = service.invoke(soapMessage);
            Element bodyElement = getBodyElement(response.getSOAPBody());
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The cast is unchecked; if the server returns a different response type, the
            // ClassCastException surfaces at the caller when it uses the typed result, not here.
            RESPONSE jaxbResultObject = (RESPONSE) unmarshaller.unmarshal(bodyElement);
            return new EHealthResponse<>(jaxbResultObject, bodyElement);
        } catch (WebServiceException ex) {
            // Status errors found by a handler come wrapped in a WebServiceException; unwrapping
            // lets callers catch EteeStatusException directly.
            if (ex.getCause() instanceof EteeStatusException) {
                throw (EteeStatusException) ex.getCause();
            }
            throw ex;
        } catch (JAXBException ex) {
            throw new IllegalStateException("JAXB configuration problem in dispatch client", ex);
        }
    }

    private SOAPMessage createSOAPMessage(RequestType request) throws SOAPException {
        return SoapMessageFactory.createSOAPMessage(request);
    }

    /**
     * Non-element children such as whitespace text are skipped. For example, whitespace, an
     * element and whitespace yields that element; two elements, or none at all, throw a
     * SOAPException.
     */
    private Element getBodyElement(SOAPBody body) throws SOAPException {
        Element bodyElement = null;
        Iterator<?> it = body.getChildElements();
        while (it.hasNext()) {
            Node currentNode = (Node) it.next();
            if (currentNode instanceof Element) {
                if (bodyElement != null) {
                    throw new SOAPException("Only one body element is allowed in a SOAP Body according to the WS-I Basic Profile");
                } else {
                    bodyElement = (Element) currentNode;
                }
            }
        }
        if (bodyElement == null) {
            throw new SOAPException("No body element found in SOAP Body");
        }
        return bodyElement;
    }

}
