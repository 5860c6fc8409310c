/*
 * Status response returning zero or more CertificateInfoType entries in one list.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetCertificateInfoForCitizenResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertificateInfoForCitizenResponse extends StatusResponseType {

    private List<CertificateInfoType> certificateInfos;

    /**
     * Created on first call, and the same instance is returned afterwards, so additions persist. A
     * reply without entries yields an empty list rather than null.
     */
    public List<CertificateInfoType> getCertificateInfos() {
        if (certificateInfos == null) {
            certificateInfos = new ArrayList<CertificateInfoType>();
        }
        return certificateInfos;
    }
}
