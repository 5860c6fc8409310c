/*
 * Holds what XmlSignatureService.verifySignature checks: the XPath of the Signature element and
 * the elements that the signature's references must cover exactly.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.util.List;

public class XmlSignatureVerification {
    private final List<XmlElementToSign> elementsToSign;
    private final String signatureLocation;

    public XmlSignatureVerification(List<XmlElementToSign> elementsToSign, String signatureLocation) {
        this.elementsToSign = elementsToSign;
        this.signatureLocation = signatureLocation;
    }

    public List<XmlElementToSign> getElementsToSign() {
        return elementsToSign;
    }

    public String getSignatureLocation() {
        return signatureLocation;
    }

}
