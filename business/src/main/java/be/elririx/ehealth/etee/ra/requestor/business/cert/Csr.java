package be.elririx.ehealth.etee.ra.requestor.business.cert;

import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.domain.EHealthDNFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ETEE Certificate Signing Request builder
 */
public class Csr {

    /**
     * The static block overwrites this value. Only IOException is caught there, so a missing or
     * non-numeric authentication.key.size throws NumberFormatException and class loading fails.
     */
    private static int authKeySize = 2048; // default key size
    private static String authKeyAlgorithm; // authentication key algorithm, read from configuration
    private static String csrSignatureAlgorithm; // CSR signature algorithm, read from configuration
    
    private PKCS10CertificationRequest authP10;
    /**
     * Field initializers run before the constructor body, so the key pair exists when createCSR
     * uses it. Each Csr gets a fresh key pair.
     */
    private KeyPair keyPair = createKeyPair();

    private static Properties props = new Properties();
    private static Logger logger = LoggerFactory.getLogger(Csr.class);
 
    static {
        // Initialize property values
        try (InputStream csrProperties = Csr.class.getResourceAsStream("/csr.properties")) {
            // Static initializers run in textual order, so props and logger are already set when
            // this block runs.
            props.load(csrProperties);
        	authKeySize = Integer.parseInt(props.getProperty("authentication.key.size")); // configuration may override default key size
            authKeyAlgorithm = props.getProperty("authentication.key.algorithm");
            csrSignatureAlgorithm = props.getProperty("csr.signature.algorithm");

        } catch (IOException e) {
            logger.error(e.getMessage(), e);

        }
        // Rejects a non-positive size or a missing algorithm name. This fails class
        // initialization, so no Csr can be created. An unknown algorithm name is only detected
        // when the first key pair is generated.
        if (authKeySize <= 0 || authKeyAlgorithm == null || csrSignatureAlgorithm == null) {
            throw new RuntimeException("Csr is not correctly configured. Consult API Config doc.");
        }
    }
    
    /**
     * Creates a Certificate Signing Request (PKCS#10)
     * 
     * @param eHealthDN the eHealth DN
     */
    public Csr(EHealthDN eHealthDN) {
        
        // X500Principal throws IllegalArgumentException if the formatted DN string is malformed.
        X500Principal x500Principal = new X500Principal(EHealthDNFormatter.asNormalizedDistinguishedName(eHealthDN));
        authP10 = createCSR(keyPair, x500Principal);
    }

    /**
     * Create a key pair with the configured algorithm and key size
     * 
     * @return newly key pair
     */
    private KeyPair createKeyPair() {
        KeyPairGenerator kg;
        try {
            kg = KeyPairGenerator.getInstance(authKeyAlgorithm); // check for correctness of algorithm
            kg.initialize(authKeySize, new SecureRandom());
            return kg.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            // authKeyAlgorithm incorrect
            throw new RuntimeException(authKeyAlgorithm + " key algorithm is unknown to the security provider");
        }
    }

    /**
     * Create BCPKCS#10 CSR
     * 
     * @param kp the key pair
     * @param x500Principal the subject of the request
     * @return newly CSR object
     */
    private PKCS10CertificationRequest createCSR(KeyPair kp, X500Principal x500Principal) {
        try {
            final PKCS10CertificationRequestBuilder requestBuilder = new JcaPKCS10CertificationRequestBuilder(x500Principal, kp.getPublic());

            // The configured signature algorithm must suit the key algorithm, for example
            // SHA256withRSA with RSA keys. A failure here is rethrown unchecked.
            ContentSigner contentSigner = new JcaContentSignerBuilder(csrSignatureAlgorithm).build(kp.getPrivate());

            return requestBuilder.build(contentSigner);
        } catch (OperatorCreationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 
     * @return PKCS#10 DER encoded data structure
     */
    public byte[] getPkcs10DerEncoded() {
        try {
            return authP10.getEncoded();
        } catch (IOException e) {
            throw new RuntimeException("Failed to get DER encoded version of PKCS10", e);
        }
    }

    /**
     * @return the key pair
     */
    public KeyPair getKeyPair() {
        // Only the public key goes into the CSR, so the caller must keep this private key to use
        // the issued certificate.
        return keyPair;
    }
}
