/*
 * Checked exception that JAX-WS raises for the SystemError fault. It keeps the unmarshalled detail
 * bean, available through getFaultInfo, alongside the message.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import javax.xml.ws.WebFault;

/**
 * Maps the SOAP fault whose detail element is errors.soa.v1 SystemError.
 */
@WebFault(name = "SystemError", targetNamespace = "urn:be:fgov:ehealth:errors:soa:v1")
public class SystemError extends Exception {

    /**
     * Fully qualified because this exception has the same simple name as the detail bean it wraps.
     */
    private be.belrarex.ehealth.errors.soa.v1.SystemError faultInfo;

    public SystemError(String message, be.belrarex.ehealth.errors.soa.v1.SystemError faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public be.belrarex.ehealth.errors.soa.v1.SystemError getFaultInfo() {
        return faultInfo;
    }
}
