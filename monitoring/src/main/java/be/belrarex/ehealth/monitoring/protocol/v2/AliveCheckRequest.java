/*
 * Empty JAXB root element AliveCheckRequest with field access; the request carries no data.
 */
package be.belrarex.ehealth.monitoring.protocol.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AliveCheckRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class AliveCheckRequest {
}
