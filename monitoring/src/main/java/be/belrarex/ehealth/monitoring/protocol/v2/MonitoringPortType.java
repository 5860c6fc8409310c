/*
 * Declares the SOAP contract of the monitoring service: one aliveCheck operation that takes an
 * AliveCheckRequest and returns an AliveCheckResponse, with clients getting an implementation as a
 * proxy from MonitoringService.
 */
package be.belrarex.ehealth.monitoring.protocol.v2;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * With BARE style the request and response elements are the SOAP body itself, not wrapped in an
 * operation element, and XmlSeeAlso lets JAXB bind types from the listed object factories too.
 */
@WebService(targetNamespace = "urn:be:fgov:ehealth:monitoring:protocol:v2", name = "MonitoringPortType")
@XmlSeeAlso({ObjectFactory.class, be.belrarex.ehealth.commons.protocol.v2.ObjectFactory.class, be.belrarex.ehealth.commons.core.v2.ObjectFactory.class, be.belrarex.ehealth.monitoring.core.v2.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MonitoringPortType {

    /**
     * This service allows the request of the current status.
     */
    @WebMethod(action = "urn:be:fgov:ehealth:monitoring:protocol:v2:aliveCheck")
    @WebResult(name = "AliveCheckResponse", targetNamespace = "urn:be:fgov:ehealth:monitoring:protocol:v2", partName = "body")
    public AliveCheckResponse aliveCheck(

        @WebParam(partName = "body", name = "AliveCheckRequest", targetNamespace = "urn:be:fgov:ehealth:monitoring:protocol:v2")
        be.belrarex.ehealth.monitoring.protocol.v2.AliveCheckRequest body
    );
}
