/*
 * Declares the SOAP contract for a three-operation registration service. A JAX-WS runtime builds a
 * client proxy from this interface, marshals each request object as the whole SOAP body and
 * unmarshals the matching response object. Each operation can raise SystemError, which carries the
 * fault detail.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * BARE parameter style maps each method's single parameter directly to the body element, so adding
 * a second parameter would break the binding. The namespace must match the WSDL's target namespace
 * or the runtime cannot match operations.
 */
@WebService(name = "EtkRaPortType", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // These are the JAXB factories the runtime must know so that types from the common, error,
    // signature and protocol schemas used by the messages can be marshalled and unmarshalled.
    // Dropping one can make elements of that schema fail to bind.
    be.belrarex.ehealth.commons.core.v2.ObjectFactory.class,
    be.belrarex.ehealth.commons.protocol.v2.ObjectFactory.class,
    be.belrarex.ehealth.errors.core.v1.ObjectFactory.class,
    be.belrarex.ehealth.errors.soa.v1.ObjectFactory.class,
    be.belrarex.ehealth.etee.commons.core.v2.ObjectFactory.class,
    be.belrarex.ehealth.etkra.protocol.v2.ObjectFactory.class,
    org.w3._2000._09.xmldsig.ObjectFactory.class
})
public interface EtkRaPortType {


    /**
     * 
     * @param startETKRegistrationRequest
     * @return
     *     returns be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationResponse
     * @throws SystemError
     */
    @WebMethod(action = "urn:be:fgov:ehealth:etkra:protocol:v2:startETKRegistration")
    @WebResult(name = "StartETKRegistrationResponse", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", partName = "body")
    public StartETKRegistrationResponse startETKRegistration(
        @WebParam(name = "StartETKRegistrationRequest", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", partName = "body")
        StartETKRegistrationRequest startETKRegistrationRequest)
        throws SystemError;

    /**
     * 
     * @param completeETKRegistrationRequest
     * @return
     *     returns be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationResponse
     * @throws SystemError
     */
    @WebMethod(action = "urn:be:fgov:ehealth:etkra:protocol:v2:completeETKregistration")
    @WebResult(name = "CompleteETKRegistrationResponse", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", partName = "body")
    public CompleteETKRegistrationResponse completeETKRegistration(
        @WebParam(name = "CompleteETKRegistrationRequest", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", partName = "body")
        CompleteETKRegistrationRequest completeETKRegistrationRequest)
        throws SystemError;

    /**
     * 
     * @param activateETKRequest
     * @return
     *     returns be.belrarex.ehealth.etkra.protocol.v2.ActivateETKResponse
     * @throws SystemError
     */
    @WebMethod(action = "urn:be:fgov:ehealth:etkra:protocol:v2:activateETK")
    @WebResult(name = "ActivateETKResponse", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", partName = "body")
    public ActivateETKResponse activateETK(
        @WebParam(name = "ActivateETKRequest", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", partName = "body")
        ActivateETKRequest activateETKRequest)
        throws SystemError;

}
