/*
 * A JAX-WS client entry point for CertRaService that by default uses a WSDL bundled on the
 * classpath. The WSDL URL is resolved once, when the class loads. The no-argument constructor
 * requires that URL. The other constructor takes any WSDL location and service name and skips that
 * lookup.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;

@WebServiceClient(name = "CertRaService", targetNamespace = "urn:be:fgov:ehealth:certra:protocol:v2", wsdlLocation = "/ehealth-etee/WSDL/certra-proxy-v2.wsdl")
public class CertRaService extends Service {

    /**
     * getResource returns null rather than throwing when the file is absent, and __getWsdlLocation
     * then turns that null into an exception.
     */
    private final static URL CERTRASERVICE_WSDL_LOCATION = CertRaService.class.getResource("/ehealth-etee/WSDL/certra-proxy-v2.wsdl");
    private final static QName CERTRASERVICE_QNAME = new QName("urn:be:fgov:ehealth:certra:protocol:v2", "CertRaService");

    /**
     * Throws a WebServiceException when the bundled WSDL is not on the classpath.
     */
    public CertRaService() {
        super(__getWsdlLocation(), CERTRASERVICE_QNAME);
    }

    public CertRaService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    private static URL __getWsdlLocation() {
        if (CERTRASERVICE_WSDL_LOCATION == null) {
            throw new WebServiceException("Cannot find '/ehealth-etee/WSDL/certra-proxy-v2.wsdl' wsdl. Place the resource correctly in the classpath.");
        }
        return CERTRASERVICE_WSDL_LOCATION;
    }
}
