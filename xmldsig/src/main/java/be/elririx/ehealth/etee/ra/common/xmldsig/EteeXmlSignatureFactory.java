/*
 * Builds the default signing and verification settings: the element to sign is the context node
 * itself (XPath ".") identified by its "Id" attribute. Because no sibling location is given, a
 * created signature is appended as the last child of that same node.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.util.Arrays;

public class EteeXmlSignatureFactory {

    private static final String DEFAULT_SIGNED_ELEMENT = ".";

    private static final String DEFAULT_SIGNED_ID_ATTRIBUTE = "Id";

    private static final String DEFAULT_SIGNATURE_PARENT_LOCATION = ".";

    private static final String DEFAULT_SIGNATURE_SIBLING_LOCATION = null;

    public static XmlSignatureConfig createDefaultSignatureConfig() {
        return new XmlSignatureConfig(Arrays
                .asList(createDefaultElementToSign()), DEFAULT_SIGNATURE_PARENT_LOCATION,
                                                                                DEFAULT_SIGNATURE_SIBLING_LOCATION);
    }

    /**
     * Only the Signature XPath varies here; the expected signed element is the same default that
     * signing uses.
     */
    public static XmlSignatureVerification createDefaultSignatureVerification(final String signatureLocation) {
        return new XmlSignatureVerification(Arrays.asList(createDefaultElementToSign()), signatureLocation);
    }

    public static XmlElementToSign createDefaultElementToSign() {
        return new XmlElementToSign(DEFAULT_SIGNED_ELEMENT, DEFAULT_SIGNED_ID_ATTRIBUTE);
    }
}
