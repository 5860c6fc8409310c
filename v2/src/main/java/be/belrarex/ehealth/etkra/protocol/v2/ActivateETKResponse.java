/*
 * Status-only response; the outcome is read from the inherited status, as nothing else is carried.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ActivateETKResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivateETKResponse extends StatusResponseType {
}
