/*
 * Adds a User-Agent HTTP header, with the value given at construction, to each outbound SOAP
 * request; inbound messages and faults pass unchanged.
 */
package be.elririx.ehealth.etee.ra.wsclient.handlers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class UserAgentHandler implements SOAPHandler<SOAPMessageContext> {

    private static final String HEADER_NAME = "User-Agent";

    /**
     * Sent as the single value of the header on every request this handler instance processes.
     */
    private final String HEADER_VALUE;

    public UserAgentHandler(String userAgent) {
        HEADER_VALUE = userAgent;
    }

    public boolean handleMessage(SOAPMessageContext context) {
        final boolean request = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (request) {
            // get headers (if any set by previous handlers)
            @SuppressWarnings({ "unchecked" }) Map<String, List<String>> headers = (Map<String, List<String>>) context
                    .get(MessageContext.HTTP_REQUEST_HEADERS);
            if (null == headers) {
                // need to create as none already exist
                headers = new HashMap<String, List<String>>();
            }
            // set headers
            headers.put(HEADER_NAME, Collections.singletonList(HEADER_VALUE));
            // Putting the map back is needed when it was created here; earlier handlers' other
            // headers are kept, but any User-Agent they set is replaced by this value.
            context.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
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
