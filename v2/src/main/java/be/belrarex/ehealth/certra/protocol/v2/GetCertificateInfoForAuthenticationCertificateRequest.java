/*
 * Request body with no fields of its own. Only what RequestType contributes goes on the wire,
 * under this root element name.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.RequestType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetCertificateInfoForAuthenticationCertificateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertificateInfoForAuthenticationCertificateRequest extends RequestType {
}
