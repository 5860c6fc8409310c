/*
 * Checks each inbound response for a non-success status and turns it into an exception. As a
 * JAX-WS logical handler it lets outbound messages pass, reads the inbound payload through the
 * shared JAXB context, and, when that payload is a status response whose code differs from the
 * success URN, gathers the error entries from the status detail and throws them inside an
 * EteeStatusException. Faults and close need no work, so they pass through.
 */
package be.elririx.ehealth.etee.ra.wsclient.handlers;

import be.belrarex.ehealth.commons.core.v2.Status;
import be.belrarex.ehealth.commons.core.v2.StatusDetail;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeStatusDetail;
import be.elririx.ehealth.etee.ra.wsclient.EteeStatusException;
import be.elririx.ehealth.etee.ra.wsclient.JAXBRaContext;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.ws.handler.MessageContext;

public class EteeStatusHandler implements LogicalHandler<LogicalMessageContext>{

    public static final String STATUS_OK = "urn:be:fgov:ehealth:2.0:status:Success";

    public boolean handleMessage(LogicalMessageContext context) {
        final Boolean outgoing = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if(outgoing){
            return true;
        }

        // The payload is unmarshalled with the JAXB context so it can be tested as a typed object;
        // payloads of any other type skip the check and the method returns true.
        final Object o = context.getMessage().getPayload(JAXBRaContext.CONTEXT);

        if(o instanceof StatusResponseType){
            final StatusResponseType clientResponse = (StatusResponseType) o;

            Status status = clientResponse.getStatus();

            // Only the exact success URN string counts as success; any other code throws, and the
            // exception propagates out of the handler to the caller instead of the response.
            if (!STATUS_OK.equals(status.getStatusCode().getValue())) {
                List<EteeErrorType> errorTypes = extractErrors(clientResponse);

                throw new EteeStatusException("ETEE service returned response with status = "
                        + status.getStatusCode().getValue(), errorTypes);
            }

        }
        return true;
    }

    /**
     * Returns an empty list when there is no status detail, no detail entries or no error list;
     * only the first detail entry is read, as an EteeStatusDetail.
     */
    private List<EteeErrorType> extractErrors(StatusResponseType response){

        List<EteeErrorType> result = new ArrayList<EteeErrorType>();

        if(response.getStatus().getStatusDetail() != null){
            StatusDetail statusDetail = response.getStatus().getStatusDetail();
            List<Object> details = statusDetail.getAnies();

            if ((details != null) && (details.size() != 0)) {
                EteeStatusDetail eteeStatusDetail = (EteeStatusDetail) statusDetail.getAnies().get(0);

                List<EteeErrorType> errorTypes = eteeStatusDetail.getErrors();

                if (errorTypes != null) {
                    result.addAll(errorTypes);
                }
            }
        }

        return result;
    }

    public boolean handleFault(LogicalMessageContext context) {
        return true;
    }

    public void close(MessageContext context) {
    }

}
