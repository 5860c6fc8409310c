/*
 * Builds JAX-WS client proxies for the registration port from a WSDL packaged on the classpath.
 * The static initializer looks the WSDL up once when the class loads and stores an exception
 * instead of throwing it, so the class still loads when the resource is absent. Only the
 * no-argument constructor then fails, while the two-argument constructor skips the lookup
 * entirely.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "EtkRaService", targetNamespace = "urn:be:fgov:ehealth:etkra:protocol:v2", wsdlLocation="/ehealth-etee/WSDL/etkra-proxy-v2.wsdl")
public class EtkRaService
    extends Service
{

    private final static URL ETKRASERVICE_WSDL_LOCATION;
    private final static WebServiceException ETKRASERVICE_EXCEPTION;
    private final static QName ETKRASERVICE_QNAME = new QName("urn:be:fgov:ehealth:etkra:protocol:v2", "EtkRaService");

    static {
    	// getResource with a leading slash resolves from the classpath root and returns null,
    	// rather than throwing, when the file is absent.
    	ETKRASERVICE_WSDL_LOCATION = EtkRaService.class.getResource("/ehealth-etee/WSDL/etkra-proxy-v2.wsdl");
        
        WebServiceException e = null;
        if (ETKRASERVICE_WSDL_LOCATION == null) {
        	e = new WebServiceException("Cannot find '/ehealth-etee/WSDL/etkra-proxy-v2.wsdl' wsdl. Place the resource correctly in the classpath.");
        }
        ETKRASERVICE_EXCEPTION = e;
    }

    public EtkRaService() {
        // Rethrows the stored WebServiceException here if the WSDL lookup failed at class load.
        super(__getWsdlLocation(), ETKRASERVICE_QNAME);
    }

    public EtkRaService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns EtkRaPortType
     */
    @WebEndpoint(name = "EtkRaSOAP11")
    public EtkRaPortType getEtkRaSOAP11() {
        // The port QName must name an endpoint in the loaded WSDL; the returned proxy implements
        // EtkRaPortType.
        return super.getPort(new QName("urn:be:fgov:ehealth:etkra:protocol:v2", "EtkRaSOAP11"), EtkRaPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns EtkRaPortType
     */
    @WebEndpoint(name = "EtkRaSOAP11")
    public EtkRaPortType getEtkRaSOAP11(WebServiceFeature... features) {
        return super.getPort(new QName("urn:be:fgov:ehealth:etkra:protocol:v2", "EtkRaSOAP11"), EtkRaPortType.class, features);
    }

    private static URL __getWsdlLocation() {
    	
    	if(ETKRASERVICE_EXCEPTION != null) {
        throw ETKRASERVICE_EXCEPTION;
    	}
        return ETKRASERVICE_WSDL_LOCATION; 
    }
}
