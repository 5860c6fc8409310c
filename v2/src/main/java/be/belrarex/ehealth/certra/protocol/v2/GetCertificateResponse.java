/*
 * Status response whose payload is a list of raw byte arrays, each marshalled by JAXB as base64
 * binary.
 */
package be.belrarex.ehealth.certra.protocol.v2;

import be.belrarex.ehealth.commons.protocol.v2.StatusResponseType;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The issued certificate followed by the certificate of its CA, both DER.
 */
@XmlRootElement(name = "GetCertificateResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertificateResponse extends StatusResponseType {

    private List<byte[]> x509Certificates;

    /**
     * Returned live and never null. A reply without certificates gives an empty list, so check the
     * size before reading index 0.
     */
    public List<byte[]> getX509Certificates() {
        if (x509Certificates == null) {
            x509Certificates = new ArrayList<byte[]>();
        }
        return x509Certificates;
    }
}
