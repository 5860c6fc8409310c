/*
 * Wraps the SOAP fault detail bean of the same simple name in a checked exception so that the port
 * methods can declare it. The runtime maps a received fault carrying that element to this type,
 * and callers read the detail through getFaultInfo.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import javax.xml.ws.WebFault;

@WebFault(name = "SystemError", targetNamespace = "urn:be:fgov:ehealth:errors:soa:v1")
public class SystemError
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private be.belrarex.ehealth.errors.soa.v1.SystemError faultInfo;

    public SystemError(String message, be.belrarex.ehealth.errors.soa.v1.SystemError faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SystemError(String message, be.belrarex.ehealth.errors.soa.v1.SystemError faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: be.belrarex.ehealth.errors.soa.v1.SystemError
     */
    public be.belrarex.ehealth.errors.soa.v1.SystemError getFaultInfo() {
        return faultInfo;
    }

}
