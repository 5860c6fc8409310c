/*
 * Builds a new default SOAP message whose body holds the marshalled request, after stamping the
 * request with a fresh Id and the current time.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.commons.protocol.v2.RequestType;

import java.util.Calendar;
import java.util.UUID;

import javax.xml.bind.JAXB;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMResult;

public class SoapMessageFactory {

    public static SOAPMessage createSOAPMessage(RequestType request)
            throws SOAPException {
        // This changes the caller's object and overwrites any Id already set; the "_" prefix keeps
        // the Id a valid XML ID even when the UUID starts with a digit.
        request.setId("_" + UUID.randomUUID().toString());
        request.setIssueInstant(Calendar.getInstance());
        MessageFactory factory = MessageFactory.newInstance();
        SOAPMessage soapMessage = factory.createMessage();
        SOAPBody soapBody = soapMessage.getSOAPBody();
        DOMResult soapBodyResult = new DOMResult(soapBody);
        // Marshalling straight into the body node places the request element as the body's child,
        // where getBodyElement expects it.
        JAXB.marshal(request, soapBodyResult);
        return soapMessage;
    }

}
