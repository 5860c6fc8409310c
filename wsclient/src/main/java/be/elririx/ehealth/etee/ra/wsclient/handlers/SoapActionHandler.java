/*
 * Sets the SOAPAction of each outbound request from the first body element, looked up through a
 * SoapActionProvider; inbound messages and faults pass through unchanged.
 */
package be.elririx.ehealth.etee.ra.wsclient.handlers;

import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class SoapActionHandler implements SOAPHandler<SOAPMessageContext> {

	private SoapActionProvider soapActionProvider = new SoapActionProvider();

	public boolean handleMessage(SOAPMessageContext context) {
		final boolean request = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		// we are only interested if it is a request (as opposed to a response)
		if (request) {
			// Both properties are needed: the first makes the runtime send an action, the second
			// gives its value, which is null when the provider has no mapping.
			context.put("javax.xml.ws.soap.http.soapaction.use", true);
			context.put("javax.xml.ws.soap.http.soapaction.uri", soapActionProvider.getSoapAction(context.getMessage()));
		}
		return true;
	}

	public Set<QName> getHeaders() {
		return null;
	}

	public void close(MessageContext context) {
	}

	public boolean handleFault(SOAPMessageContext context) {
		return true;
	}

}
