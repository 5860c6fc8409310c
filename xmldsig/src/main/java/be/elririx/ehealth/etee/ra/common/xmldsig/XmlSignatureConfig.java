/*
 * Holds what XmlSignatureService.createSignature needs: XPath expressions for the elements to
 * sign, for the element that receives the Signature, and optionally for the child before which the
 * Signature is inserted.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.util.List;

public class XmlSignatureConfig {
    private final List<XmlElementToSign> elementsToSign;
    private final String signatureParentLocation;
    /**
     * When null, the Signature is appended as the parent's last child; otherwise the located node
     * must be a child of that parent.
     */
    private final String signatureSiblingLocation;

    public XmlSignatureConfig(List<XmlElementToSign> elementsToSign, String signatureParentLocation,
            String signatureSiblingLocation) {
        this.elementsToSign = elementsToSign;
        this.signatureParentLocation = signatureParentLocation;
        this.signatureSiblingLocation = signatureSiblingLocation;
    }

    public List<XmlElementToSign> getElementsToSign() {
        return elementsToSign;
    }

    public String getSignatureParentLocation() {
        return signatureParentLocation;
    }

    public String getSignatureSiblingLocation() {
        return signatureSiblingLocation;
    }

}
