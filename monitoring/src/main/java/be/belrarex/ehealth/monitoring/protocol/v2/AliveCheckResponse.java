/*
 * JAXB root element AliveCheckResponse; it declares no fields, so its content is whatever
 * StatusResponseType maps.
 */
package be.belrarex.ehealth.monitoring.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AliveCheckResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class AliveCheckResponse extends StatusResponseType {
}
