package be.elririx.ehealth.etee.ra.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.xml.bind.DatatypeConverter;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class PublicKeyHasher {

    private PublicKeyHasher() {
    }

    /**
     * Calculates the key identifier of the given public key.
     * 
     * @return The SHA-1 hash of the public key value in HEX.
     */
    public static String getKeyIdentifierHash(PublicKey publicKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Only the key bits inside SubjectPublicKeyInfo are hashed, not the algorithm
            // identifier. Hashing getEncoded() directly would give a different identifier.
            SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded());
            byte[] subjectPublicKeyBytes = keyInfo.getPublicKeyData().getBytes();
            byte[] sha1Digest = md.digest(subjectPublicKeyBytes);
            // Prints uppercase hex: 40 characters for the 20-byte SHA-1 digest.
            return DatatypeConverter.printHexBinary(sha1Digest);
        } catch (NoSuchAlgorithmException e) {
            // This should never occur
            throw new IllegalArgumentException("Hash algorithm SHA-1 not supported.", e);
        }
    }
}
