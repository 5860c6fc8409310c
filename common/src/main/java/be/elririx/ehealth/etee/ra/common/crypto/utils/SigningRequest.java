/*
 * Holds a PKCS#10 certificate signing request and moves it between generated, PEM and DER forms.
 * generate makes a fresh RSA key pair and a request for the given distinguished name signed with
 * that pair's private key. parsePem and parseByte load existing requests, and toPem, toByteArray
 * and getPrincipal read the wrapped request back. Checked failures are rethrown as
 * RuntimeException, and key generation and signing both name the Bouncy Castle provider, which
 * must be registered before generate is called.
 */
package be.elririx.ehealth.etee.ra.common.crypto.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SigningRequest {
    private static final Logger logger = LoggerFactory.getLogger(SigningRequest.class);

    private final PKCS10CertificationRequest csr;

    /**
     * Reads a request file fully into memory, parses it as DER and prints it to standard output as
     * PEM.
     */
    public static void main(String[] args) throws Exception {
        File csrFile = new File("C:\\dev\\prj\\certificatemanager\\racommonstest\\src\\main\\resources\\certificates\\authentication\\users\\Alice.csr");
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(csrFile);
            /*
             * Read file content into byte array.
             */
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            // The file is copied in 16 KB chunks until read returns -1, so a file of any size ends
            // up whole in the buffer.
            byte[] data = new byte[16384];

            while ((nRead = fileIn.read(data, 0, data.length)) != -1) {              // NOSONAR
                buffer.write(data, 0, nRead);
            }

            buffer.flush();

            System.out.println(SigningRequest.parseByte(buffer.toByteArray()).toPem());
        } finally {
            if (fileIn != null) {                                     // NOSONAR
                fileIn.close();
            }
        }
    }

    /**
     * The returned object holds only the request; the generated key pair is neither stored nor
     * returned.
     */
    public static SigningRequest generate(String dn) {
    	
        // A malformed name string makes this constructor throw IllegalArgumentException before any
        // key is generated.
        final X500Principal x500Principal = new X500Principal(dn);

        final KeyPair keyPair = generateKeyPair();
        return new SigningRequest(generateCSR(x500Principal, keyPair));
    }

    public static SigningRequest generate() {
    	// The backslash escapes a comma inside the common name value so that it is not split into
    	// two RDNs.
    	String dn = "CN=CBE=0408159370\\, 197277HS,OU=eHealth-platform Belgium,OU=TEST OU,OU=CBE=0408159370,OU=197277HS,O=Federal Government,C=BE";

    	return generate(dn);
    }

    public static SigningRequest parsePem(String pem) {

        PEMParser parser = null;
        try {
            // Only the first PEM object is read, and it must be a certification request; another
            // object type, empty input or a parse error all end in a RuntimeException.
            parser = new PEMParser(new StringReader(pem));

            return new SigningRequest(new JcaPKCS10CertificationRequest(
                    (PKCS10CertificationRequest) parser.readObject()));

        } catch (Exception e) {                                             // NOSONAR
            throw new RuntimeException(e);
        } finally {
            // A close failure is only logged, so it cannot replace the result or the original
            // exception.
            if (parser != null) {                                   // NOSONAR
                try {
                    parser.close();
                } catch (Exception e) {
                    logger.debug("Failed to close PEMParser", e);
                }
            }
        }

    }

    public static SigningRequest parseByte(byte[] encoded) {
        try {
            // The bytes must be the DER encoding of a request.
            return new SigningRequest(new JcaPKCS10CertificationRequest(encoded));
        } catch (Exception e) {                                // NOSONAR
            throw new RuntimeException(e);
        }
    }

    private static PKCS10CertificationRequest generateCSR(final X500Principal x500Principal, final KeyPair keyPair) {
        try {
            /*
             * Generate the Certificate Signing Request
             */
            PKCS10CertificationRequestBuilder requestBuilder = new JcaPKCS10CertificationRequestBuilder(
                    x500Principal, keyPair.getPublic());

            // The request is signed with the new private key using SHA1WithRSA, which shows
            // possession of that key.
            return requestBuilder.build(
                    new JcaContentSignerBuilder("SHA1WithRSA")
                            .setProvider("BC")
                            .build(keyPair.getPrivate()));

        } catch (Exception e) {                               // NOSONAR
            throw new RuntimeException(e);
        }
    }

    private static KeyPair generateKeyPair() {
        try {
            /*
             * Generate the key pair
             */
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "BC");
            // Keys are 2048-bit RSA, drawn from a new SecureRandom.
            generator.initialize(2048, new SecureRandom());

            return generator.generateKeyPair();

        } catch (Exception e) {                             // NOSONAR
            throw new RuntimeException(e);
        }
    }

    public SigningRequest(PKCS10CertificationRequest csr) {
        this.csr = csr;
    }

    public byte[] toByteArray() {
        try {
            return csr.getEncoded();
        } catch (Exception e) {                   // NOSONAR
            throw new RuntimeException(e);
        }
    }

    public String toPem() {
        final StringWriter writer = new StringWriter();
        PemWriter pemWriter = null;

        try {
            pemWriter = new PemWriter(writer);
            // The encoded request goes under the CERTIFICATE REQUEST label; closing the writer in
            // finally flushes it before the text is read.
            pemWriter.writeObject(new PemObject("CERTIFICATE REQUEST", csr.getEncoded()));
        } catch (IOException e) {                      // NOSONAR
            throw new RuntimeException(e);
        } finally {
            if (pemWriter != null) {                    // NOSONAR
                try {
                    pemWriter.close();
                } catch (IOException e) {
                    logger.debug("Failed to close PEMWriter", e);
                }
            }
        }

        return writer.toString();
    }

    public X500Principal getPrincipal() {
        try {
            // The principal is built from the subject's DER encoding, not from its string form.
            return new X500Principal(csr.getSubject().getEncoded());
        } catch (IOException e) {                                     // NOSONAR
            throw new RuntimeException(e);
        }
    }

    public PKCS10CertificationRequest getRaw() {
        return csr;
    }

    @Override
    public String toString() {
        // Returns the PEM text, so it fails in the same way as toPem.
        return this.toPem();
    }
}
