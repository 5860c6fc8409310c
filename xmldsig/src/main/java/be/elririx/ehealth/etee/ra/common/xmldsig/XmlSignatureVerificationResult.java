/*
 * Carries the outcome of XmlSignatureService.verifySignature: the certificates found in KeyInfo,
 * the signature method, the overall validity, and separate results for the signature value and for
 * each reference.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.util.Collections;
import java.util.Map;

import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;

public class XmlSignatureVerificationResult {
    private final X509KeySelectorResult keySelectorResult;

    private SignatureMethod signatureMethod;

    /**
     * Result of XMLSignature.validate, which needs both the signature value and all references to
     * pass; isValid reports this value.
     */
    private final boolean coreValidity;

    /**
     * Outcome of checking only the SignatureValue against the key, apart from the reference
     * digests.
     */
    private final boolean signatureValidationStatus;

    private final Map<Reference, Boolean> referencesValidationStatus;

    public XmlSignatureVerificationResult(X509KeySelectorResult keySelectorResult, SignatureMethod signatureMethod,
            boolean coreValidity, boolean signatureValidationStatus,
            Map<Reference, Boolean> referencesValidationStatus) {
        this.keySelectorResult = keySelectorResult;
        this.signatureMethod = signatureMethod;
        this.coreValidity = coreValidity;
        this.signatureValidationStatus = signatureValidationStatus;
        // Wrapped as a read-only view, so callers cannot change the per-reference results through
        // this object.
        this.referencesValidationStatus = Collections.unmodifiableMap(referencesValidationStatus);
    }

    public X509KeySelectorResult getKeySelectorResult() {
        return keySelectorResult;
    }

    public SignatureMethod getSignatureMethod() {
        return signatureMethod;
    }

    public boolean isValid() {
        return coreValidity;
    }

    public boolean getSignatureValidationStatus() {
        return signatureValidationStatus;
    }

    public Map<Reference, Boolean> getReferencesValidationStatus() {
        return referencesValidationStatus;
    }
}
