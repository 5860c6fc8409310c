// Stand-in RA server (stubs/ra-server): the three operations of the ETK registration service. The
// ETK it hands out is a CMS SignedData, made with the program's CmsSigner under the server's CA key,
// whose content is the caller's own encryption certificate.
package be.elririx.ehealth.etee.ra.stub;

import be.belrarex.ehealth.etkra.protocol.v2.ActivateETKRequest;
import be.belrarex.ehealth.etkra.protocol.v2.ActivateETKResponse;
import be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationRequest;
import be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationResponse;
import be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationRequest;
import be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationResponse;
import be.elririx.ehealth.etee.domain.AuthCertStatus;
import be.elririx.ehealth.etee.domain.EtkStatus;
import be.elririx.ehealth.etee.domain.SerialNumberGenerator;
import be.elririx.ehealth.etee.ra.common.CertificateStreamParser;
import be.elririx.ehealth.etee.ra.common.CmsSigner;
import be.elririx.ehealth.etee.ra.stub.Registry.Record;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class EtkRaOperations {

    private final Registry registry;

    EtkRaOperations(Registry registry) {
        this.registry = registry;
    }

    Object handle(Object request, X509Certificate signer) throws Exception {
        Record caller = registry.byCertificate(signer);
        if (caller == null || caller.status != AuthCertStatus.VALID_ACTIVE) {
            throw new ServiceError("NOT_AUTHORIZED", "The signer is not an active certificate issued here");
        }
        signer.checkValidity();
        if (request instanceof StartETKRegistrationRequest) {
            return start(caller, ((StartETKRegistrationRequest) request).getPublicEncryptionKey());
        } else if (request instanceof CompleteETKRegistrationRequest) {
            return complete(caller, ((CompleteETKRegistrationRequest) request).getToBeRegistered());
        } else if (request instanceof ActivateETKRequest) {
            return activate(caller);
        }
        throw new ServiceError("SERVER_ERROR", "Unknown operation " + request.getClass().getSimpleName());
    }

    private StartETKRegistrationResponse start(Record caller, byte[] encodedKey) throws Exception {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (Exception ex) {
            throw new ServiceError("ETK_CERTIFICATE_INVALID", "The encryption key is not an RSA public key");
        }
        if (((RSAPublicKey) key).getModulus().bitLength() != 2048) {
            throw new ServiceError("ETK_CERTIFICATE_INVALID", "The encryption key must be RSA 2048");
        }
        byte[] serial = SerialNumberGenerator.generateSerialNumber();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream challenge = new ByteArrayOutputStream();
        challenge.write(cipher.doFinal(serial));
        challenge.write(MessageDigest.getInstance("SHA-256").digest(serial));
        caller.pendingEtkKey = key;
        caller.pendingEtkSerial = serial;
        StartETKRegistrationResponse response = new StartETKRegistrationResponse();
        response.setChallenge(challenge.toByteArray());
        return response;
    }

    private CompleteETKRegistrationResponse complete(Record caller, byte[] toBeRegistered) throws Exception {
        if (caller.pendingEtkKey == null) {
            throw new ServiceError("ETK_CHALLENGE_NOT_FOUND", "Start the ETK registration first");
        }
        X509Certificate etk;
        try {
            etk = CertificateStreamParser.parseDerCertificate(toBeRegistered);
            etk.verify(caller.certificate.getPublicKey());
        } catch (Exception ex) {
            throw new ServiceError("ETK_CERTIFICATE_INVALID", "The ETK certificate is not signed by the caller's key");
        }
        if (!etk.getSerialNumber().equals(new BigInteger(1, caller.pendingEtkSerial)) || !etk.getPublicKey().equals(caller.pendingEtkKey)
                || !etk.getSubjectX500Principal().equals(caller.certificate.getSubjectX500Principal())) {
            throw new ServiceError("ETK_CERTIFICATE_INVALID", "The ETK certificate does not answer the challenge");
        }
        boolean replacesActiveEtk = false;
        for (Record replaced : registry.replacedBy(caller)) {
            replacesActiveEtk |= replaced.etkStatus == EtkStatus.VALID_ACTIVE;
        }
        caller.etkCertificate = etk;
        caller.etkStatus = replacesActiveEtk ? EtkStatus.WAIT_FOR_ACTIVATION : EtkStatus.VALID_ACTIVE;
        caller.pendingEtkKey = null;
        caller.pendingEtkSerial = null;
        System.out.println("ETK of " + caller.pkid + " registered, status " + caller.etkStatus);
        CompleteETKRegistrationResponse response = new CompleteETKRegistrationResponse();
        response.setETK(new CmsSigner(registry.caKeys.getPrivate(), registry.caCertificate, CmsSigner.CLIENT_SIGNATURE_ALGORITHM).signData(etk.getEncoded()));
        return response;
    }

    private ActivateETKResponse activate(Record caller) {
        if (caller.etkStatus == EtkStatus.WAIT_FOR_ACTIVATION) {
            caller.etkStatus = EtkStatus.VALID_ACTIVE;
            for (Record old : registry.replacedBy(caller)) {
                old.etkStatus = EtkStatus.REVOKED;
                old.status = AuthCertStatus.REVOKED;
                old.revocationReason = "SUPERSEDED";
                System.out.println("ETK of " + old.pkid + " retired, certificate superseded");
            }
            System.out.println("ETK of " + caller.pkid + " active");
        } else if (caller.etkStatus != EtkStatus.VALID_ACTIVE) {
            throw new ServiceError("ETK_NOT_WAITING_FOR_ACTIVATION", "No ETK waits for activation");
        }
        return new ActivateETKResponse();
    }
}
