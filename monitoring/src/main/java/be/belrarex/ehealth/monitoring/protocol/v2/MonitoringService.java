/*
 * Builds JAX-WS client proxies for the monitoring endpoint. A static initializer parses the fixed
 * WSDL URL once and keeps any parse failure. The default constructor uses that URL and rethrows
 * the stored failure, while the two-argument constructor takes a caller-supplied WSDL URL and
 * service name. MonitoringPortType proxies then come from getMonitoringSOAP11, optionally with
 * WebServiceFeature settings.
 */
package be.belrarex.ehealth.monitoring.protocol.v2;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "MonitoringService", 
                  wsdlLocation = "file:/data/jenkins/jobs/Release_step2_xsd-monitoring/workspace/target/checkout/target/generated-resources/ehealth-monitoring/WSDL/monitoring-v2.wsdl",
                  targetNamespace = "urn:be:fgov:ehealth:monitoring:protocol:v2") 
public class MonitoringService extends Service {

    /**
     * After class loading exactly one of this and the next field is non-null: the parsed URL, or
     * the wrapped MalformedURLException.
     */
    private final static URL MONITORINGSERVICE_WSDL_LOCATION;
    private final static WebServiceException MONITORINGSERVICE_EXCEPTION;
    private final static QName MONITORINGSERVICE_QNAME = new QName("urn:be:fgov:ehealth:monitoring:protocol:v2", "MonitoringService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/data/jenkins/jobs/Release_step2_xsd-monitoring/workspace/target/checkout/target/generated-resources/ehealth-monitoring/WSDL/monitoring-v2.wsdl");
        } catch (MalformedURLException ex) {
            // deferred until the default constructor is used
            e = new WebServiceException(ex);
        }
        MONITORINGSERVICE_WSDL_LOCATION = url;
        MONITORINGSERVICE_EXCEPTION = e;
    }

    /**
     * Fails with the stored WebServiceException if the built-in URL could not be parsed; when that
     * WSDL file is not available, use the two-argument constructor instead.
     */
    public MonitoringService() {
        super(__getWsdlLocation(), MONITORINGSERVICE_QNAME);
    }

    public MonitoringService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns MonitoringPortType
     */
    @WebEndpoint(name = "MonitoringSOAP11")
    public MonitoringPortType getMonitoringSOAP11() {
        // The port QName must match a port name in the WSDL's service element, or getPort cannot
        // resolve the endpoint.
        return super.getPort(new QName("urn:be:fgov:ehealth:monitoring:protocol:v2", "MonitoringSOAP11"), MonitoringPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns MonitoringPortType
     */
    @WebEndpoint(name = "MonitoringSOAP11")
    public MonitoringPortType getMonitoringSOAP11(WebServiceFeature... features) {
        return super.getPort(new QName("urn:be:fgov:ehealth:monitoring:protocol:v2", "MonitoringSOAP11"), MonitoringPortType.class, features);
    }

    /**
     * Because the exception is thrown only here, a bad built-in URL breaks neither class loading
     * nor the two-argument constructor.
     */
    private static URL __getWsdlLocation() {
        if (MONITORINGSERVICE_EXCEPTION != null) {
            throw MONITORINGSERVICE_EXCEPTION;
        }
        return MONITORINGSERVICE_WSDL_LOCATION;
    }

}
