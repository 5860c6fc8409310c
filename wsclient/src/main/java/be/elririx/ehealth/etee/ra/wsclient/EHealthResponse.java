/*
 * Immutable pair of the unmarshalled response object and the DOM element it was read from, so a
 * caller can use typed fields or the raw XML of the same reply.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import be.belrarex.ehealth.commons.protocol.v2.ResponseType;

import org.w3c.dom.Element;

public class EHealthResponse<JAXB_RESPONSE extends ResponseType> {

    private final JAXB_RESPONSE response;
    private final Element responseBody;

    public EHealthResponse(JAXB_RESPONSE response, Element responseBody) {
        this.response = response;
        this.responseBody = responseBody;
    }

    public JAXB_RESPONSE getResponse() {
        return response;
    }

    public Element getResponseBody() {
        return responseBody;
    }

}
