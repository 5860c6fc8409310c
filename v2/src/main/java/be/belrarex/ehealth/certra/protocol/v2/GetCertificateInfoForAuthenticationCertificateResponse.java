/*
 * Status response carrying a single CertificateInfoType, where the citizen variant returns a list.
 * The value stays null until it is set or an unmarshalled message supplies it.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetCertificateInfoForAuthenticationCertificateResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertificateInfoForAuthenticationCertificateResponse extends StatusResponseType {

    private CertificateInfoType certificateInfo;

    public CertificateInfoType getCertificateInfo() {
        return certificateInfo;
    }

    public void setCertificateInfo(CertificateInfoType value) {
        this.certificateInfo = value;
    }
}
