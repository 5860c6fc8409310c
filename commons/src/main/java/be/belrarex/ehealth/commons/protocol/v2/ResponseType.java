package be.belrarex.ehealth.commons.protocol.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of every response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseType {
}
