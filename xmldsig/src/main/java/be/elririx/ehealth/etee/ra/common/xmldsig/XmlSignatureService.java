/*
 * Signs a DOM subtree with an enveloped XML signature and checks such signatures, driven by XPath
 * expressions. Signing picks the algorithm from the key type, marks each target's attribute as a
 * DOM ID, builds one reference per target and embeds the key entry's certificate chain.
 * Verification locates the Signature, marks the expected IDs the same way, validates through
 * X509KeySelector and requires the references to cover exactly the expected elements. The optional
 * provider and namespace context are shared by both paths.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility class that creates and verifies XML signatures.
 */
public class XmlSignatureService {
    public static final String DEFAULT_XMLDSIG_SIGNATURE_METHOD = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

    public static final String EC_SIGNATURE_ALGORITHM = "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha384";

    public static final String DEFAULT_XMLDSIG_DIGEST_METHOD = "http://www.w3.org/2001/04/xmlenc#sha256";

    /**
     * Only same-document fragment references pass: "#abc" matches with group 1 "abc", while "#"
     * and "other.xml#abc" fail because matches() needs the whole string to be '#' followed by at
     * least one character.
     */
    private static final Pattern ALLOWED_REFERENCE_URI_PATTERN = Pattern.compile("#(.+)");

    private Provider xmlSignatureProvider;

    /**
     * Needed for any XPath with namespace prefixes; when null, expressions are evaluated without a
     * namespace context.
     */
    private NamespaceContext namespaceContext;

    public XmlSignatureService() {

    }

    public XmlSignatureService(Provider xmlSignatureProvider) {
        this.xmlSignatureProvider = xmlSignatureProvider;
    }

    public XmlSignatureService(NamespaceContext namespaceContext) {
        this.namespaceContext = namespaceContext;
    }

    public XmlSignatureService(Provider xmlSignatureProvider, NamespaceContext namespaceContext) {
        this.xmlSignatureProvider = xmlSignatureProvider;
        this.namespaceContext = namespaceContext;
    }

    public void createSignature(Element rootElement, XmlSignatureConfig signatureConfig,
            KeyStore.PrivateKeyEntry keyEntry) throws XMLSignatureException {
        String privateKeyAlgorithm = keyEntry.getPrivateKey().getAlgorithm();
        // The key's algorithm name chooses the signature method: "EC" gives ECDSA with SHA-384 and
        // "RSA" gives RSA with SHA-256. Both use a SHA-256 digest, and any other name, such as
        // "DSA", is rejected.
        if ("EC".equals(privateKeyAlgorithm))
        {
            createSignature(EC_SIGNATURE_ALGORITHM, DEFAULT_XMLDSIG_DIGEST_METHOD, rootElement, signatureConfig,
                            keyEntry);
        }
        else if ("RSA".equals(privateKeyAlgorithm))
        {
            createSignature(DEFAULT_XMLDSIG_SIGNATURE_METHOD, DEFAULT_XMLDSIG_DIGEST_METHOD, rootElement, signatureConfig,
                            keyEntry);
        }
        else
        {
            throw new RuntimeException("Unknown signature algorithm: " + privateKeyAlgorithm);
        }

    }

    private void createSignature(String signatureAlgorithm, String digestMethod, Element rootElement,
                                 XmlSignatureConfig config, KeyStore.PrivateKeyEntry keyEntry) throws XMLSignatureException {
        XPath xPath = XPathFactory.newInstance().newXPath();
        if (namespaceContext != null) {
            xPath.setNamespaceContext(namespaceContext);
        }

        try {
            // The parent and optional sibling are located before any reference is built. A parent
            // XPath that matches nothing leaves null, which DOMSignContext rejects.
            Element signatureParent = (Element) xPath.evaluate(config.getSignatureParentLocation(), rootElement, XPathConstants.NODE);
            Element signatureSibling = null;
            if (config.getSignatureSiblingLocation() != null) {
                signatureSibling = (Element) xPath.evaluate(config.getSignatureSiblingLocation(), rootElement, XPathConstants.NODE);
            }

            XMLSignatureFactory fac = getXMLSignatureFactory();

            List<Reference> references = new ArrayList<Reference>(config.getElementsToSign().size());
            for (XmlElementToSign elementToSign : config.getElementsToSign()) {
                Element element = (Element) xPath.evaluate(elementToSign.getElementLocation(), rootElement, XPathConstants.NODE);
                if (element == null) {
                    throw new IllegalArgumentException("No element found to sign at location=" + elementToSign.getElementLocation());
                }
                // Declaring the attribute a DOM ID lets the "#id" reference resolve during
                // signing. If the element lacks the attribute, setIdAttribute throws a
                // DOMException.
                element.setIdAttribute(elementToSign.getIdAttribute(), true);
                Attr idAttribute = element.getAttributeNode(elementToSign.getIdAttribute());
                // The enveloped transform drops the Signature from the digest, which is needed
                // when the Signature sits inside the signed element, as with the default "."
                // locations. An id of "a1" gives the URI "#a1".
                Reference reference = fac.newReference("#" + idAttribute.getValue(),
                                                       fac.newDigestMethod(digestMethod, null),
                                                       Arrays.asList(fac.newTransform(Transform.ENVELOPED,
                                                                                      (TransformParameterSpec) null),
                                                                     fac.newTransform(CanonicalizationMethod.EXCLUSIVE,
                                                                                      (TransformParameterSpec) null)),
                                                       null, null);
                references.add(reference);
            }

            SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE,
                                                                            (C14NMethodParameterSpec) null),
                                              fac.newSignatureMethod(signatureAlgorithm, null), references);

            KeyInfoFactory kif = fac.getKeyInfoFactory();
            // The whole chain is embedded. KeyStore puts the end-entity certificate first, and on
            // verification the key is taken from that first entry.
            List<Certificate> x509Content = Arrays.asList(keyEntry.getCertificateChain());
            X509Data xd = kif.newX509Data(x509Content);
            KeyInfo ki = kif.newKeyInfo(Collections.singletonList(xd));

            DOMSignContext dsc = null;
            if (config.getSignatureSiblingLocation() != null) {
                dsc = new DOMSignContext(keyEntry.getPrivateKey(), signatureParent, signatureSibling);
            } else {
                dsc = new DOMSignContext(keyEntry.getPrivateKey(), signatureParent);
            }
            XMLSignature signature = fac.newXMLSignature(si, ki);
            // Signing inserts the Signature element into the caller's document, so rootElement is
            // modified in place.
            signature.sign(dsc);
        } catch (XPathException ex) {
            throw new IllegalArgumentException("One of the supplied XPath expressions was invalid", ex);
        } catch (InvalidAlgorithmParameterException ex) {
            throw new IllegalArgumentException("The choosen signature or digest algorithm is invalid", ex);
        } catch (XMLSignatureException ex) {
            // Rethrown unchanged; this catch must stay ahead of the catch-all branch.
            throw ex;
        } catch (Exception ex) {
            // Everything else becomes IllegalStateException. This includes the
            // IllegalArgumentException thrown above for a missing element, DOM errors, non-element
            // XPath results and a null parent.
            throw new IllegalStateException("Unexpected exception occurred while trying to create XML signature", ex);
        }
    }

    /**
     * Signatures that merely fail to validate come back as a result with false flags. A wrong
     * document shape throws SignatureException instead: no Signature, a missing expected element,
     * a non-fragment, unexpected or missing reference, or an unparsable signature.
     */
    public XmlSignatureVerificationResult verifySignature(Element contextElement,
            XmlSignatureVerification signatureVerification) throws SignatureException {
        try {
            XMLSignatureFactory fac = getXMLSignatureFactory();

            XPath xPath = XPathFactory.newInstance().newXPath();
            if (namespaceContext != null) {
                xPath.setNamespaceContext(namespaceContext);
            }

            Element signatureElement = (Element) xPath.evaluate(signatureVerification.getSignatureLocation(),
                                                                contextElement, XPathConstants.NODE);
            if (signatureElement == null) {
                throw new SignatureException("Expected XML signature at XPath location "
                                             + signatureVerification.getSignatureLocation());
            }

            Set<Element> toBeSigned = new HashSet<Element>();
            for (XmlElementToSign elementToBeSigned : signatureVerification.getElementsToSign()) {
                Element element = (Element) xPath.evaluate(elementToBeSigned.getElementLocation(), contextElement,
                                                           XPathConstants.NODE);
                if (element == null) {
                    throw new SignatureException("Expected signed element at XPath location "
                                                 + elementToBeSigned.getElementLocation());
                }
                // Marking the ID lets both the validator's dereferencing and getElementById below
                // find the element by its reference URI.
                element.setIdAttribute(elementToBeSigned.getIdAttribute(), true);
                toBeSigned.add(element);
            }

            // The key comes from the certificates embedded in the signature's own KeyInfo; the
            // chain is handed back in the result for the caller to assess.
            DOMValidateContext valContext = new DOMValidateContext(new X509KeySelector(), signatureElement);

            XMLSignature signature = fac.unmarshalXMLSignature(valContext);
            boolean coreValidity = signature.validate(valContext);
            // validate() already covers this check; it is repeated separately so that a bad
            // signature value can be told apart from a changed reference.
            boolean signatureValidity = signature.getSignatureValue().validate(valContext);

            Map<Reference, Boolean> referenceValidities = new HashMap<Reference, Boolean>();

            @SuppressWarnings("unchecked")
            List<Reference> references = signature.getSignedInfo().getReferences();
            Document document = contextElement.getOwnerDocument();
            // Each reference must hit an element that is still expected. Because matched elements
            // are removed, a second reference to the same element is reported as unexpected.
            for (Reference reference : references) {
                String uri = reference.getURI();
                uri = uri.trim();
                Matcher matcher = ALLOWED_REFERENCE_URI_PATTERN.matcher(uri);
                if (!matcher.matches()) {
                    throw new SignatureException(
                            "Only XML signature Reference URI's with fragment identifiers are allowed to be used");
                }

                // An unknown id returns null, which is not in the set, so the reference is
                // rejected.
                Element referencedElement = document.getElementById(matcher.group(1));
                boolean wasFound = toBeSigned.remove(referencedElement);
                if (!wasFound) {
                    throw new SignatureException(
                            "An unexpected element was part of the signature (Reference with URI = '" + uri + "')");
                }

                boolean referenceValidity = reference.validate(valContext);
                referenceValidities.put(reference, referenceValidity);
            }
            // A leftover element was not covered by any reference: with two expected elements and
            // one reference, one element remains and verification throws.
            if (!toBeSigned.isEmpty()) {
                throw new SignatureException(
                        "Invalid signature. Some required elements were not part of the signature! (Elements: '" + toBeSigned + "')");
            }

            // The cast holds because the validate context was built with X509KeySelector.
            X509KeySelectorResult keySelectorResult = (X509KeySelectorResult) signature.getKeySelectorResult();

            SignatureMethod signatureMethod = signature.getSignedInfo().getSignatureMethod();

            return new XmlSignatureVerificationResult(keySelectorResult, signatureMethod, coreValidity,
                                                      signatureValidity, referenceValidities);
        } catch (XPathExpressionException ex) {
            // A bad XPath in the configuration is reported as an unchecked caller error;
            // unmarshalling and validation failures become SignatureException.
            throw new IllegalArgumentException("Invalid XPath expression in signature verification config", ex);
        } catch (MarshalException ex) {
            throw new SignatureException("XML signature could not be unmarshalled", ex);
        } catch (XMLSignatureException ex) {
            throw new SignatureException("Unexpected XML signature validation failure (malformed signature?)", ex);
        }
    }

    private XMLSignatureFactory getXMLSignatureFactory() {
        // Uses the DOM mechanism from the configured provider, or from the default provider lookup
        // when none was given.
        String mechanismType = "DOM";
        if (xmlSignatureProvider == null) {
            return XMLSignatureFactory.getInstance(mechanismType);
        } else {
            return XMLSignatureFactory.getInstance(mechanismType, xmlSignatureProvider);
        }
    }
}
