/*
 * Runs the encryption token (ETK) registration in the background, driven by the keystore file and
 * password held in the main dialog's model. It looks up the certificate chain for the
 * authentication key through the hash of that key's public key, and stores the chain in the
 * keystore. It then generates a new key pair, starts registration, decrypts the returned
 * challenge, submits a certificate built on the recovered serial number, and saves the issued
 * token's certificate with the new private key. Each step needs the result of the one before, and
 * progress rises from 10 to 100 as message keys are published.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.protocol.v2.GetCertificateResponse;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.belrarex.ehealth.etee.crypto.encrypt.EncryptionToken;
import be.belrarex.ehealth.etee.crypto.encrypt.EncryptionTokenFactory;
import be.belrarex.ehealth.etkra.protocol.v2.CompleteETKRegistrationResponse;
import be.belrarex.ehealth.etkra.protocol.v2.StartETKRegistrationResponse;
import be.elririx.ehealth.etee.ra.common.CertificateStreamParser;
import be.elririx.ehealth.etee.ra.common.EtkClient;
import be.elririx.ehealth.etee.ra.common.PublicKeyHasher;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerErrorCode;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;
import be.elririx.ehealth.etee.ra.wsclient.EHealthResponse;
import be.elririx.ehealth.etee.ra.wsclient.EtkRaClient;

import java.io.File;
import java.security.DigestException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

/**
 * The Void result and String progress type match the code: doInBackground returns null, and every
 * publish call sends a message key.
 */
public class StartEtkWorker extends EteeWorker<Void, String> {

    private CertRaClient certRaClient = EteeClientManager.getCertRaClientInstance();
    private EtkRaClient etkRaClient = EteeClientManager.getEtkRaClientInstance();
    private EtkClient etkClient = new EtkClient();
    private MainDialog mainDialog;

    public StartEtkWorker(MainDialog mainDialog) {
        super(mainDialog);
        this.mainDialog = mainDialog;
    }

    @Override
    protected Void doInBackground() throws Exception {
        setProgress(10);

        MainDialogModel model = mainDialog.getModel();
        File storeFile = model.getStoreFile();
        char[] storePassword = model.getKeyStorePassword();
        // The same password opens the store and is passed again to each read and write of its key
        // entries.
        KeyStoreManager mgr = new KeyStoreManagerImpl(storeFile, storePassword);

        KeyStore.PrivateKeyEntry authenticationEntry = mgr.getAuthenticationKeyEntry(storePassword);

        final String publicKeyIdentifierHash = PublicKeyHasher.getKeyIdentifierHash(authenticationEntry.getCertificate().getPublicKey());

        publish("work.etk.getcert");
        setProgress(20);
        // The lookup is keyed on a hash of the stored authentication public key, so the
        // certificates returned belong to the key already in the keystore.
        final GetCertificateResponse certResponse = certRaClient.getCertificate(new PublicKeyIdentifier(publicKeyIdentifierHash));

        // the response holds the authentication certificate first, then its CA certificate
        publish("work.etk.importcert");
        setProgress(30);
        X509Certificate authCert = null;
        X509Certificate caCert = null;
        try {
            // If the response holds fewer than two certificates, get throws an unchecked index
            // error instead of one of these BusinessExceptions.
            authCert = CertificateStreamParser.parseDerCertificate(certResponse.getX509Certificates().get(0));
        } catch (CertificateException ex) {
            throw new BusinessException("Failed to parse authentication certificate", KeyStoreManagerErrorCode.AUTH_CERT_FILE_DOES_NOT_CONTAIN_X509CERT);
        }
        try {
            caCert = CertificateStreamParser.parseDerCertificate(certResponse.getX509Certificates().get(1));
        } catch (CertificateException ex) {
            throw new BusinessException("Failed to parse CA certificate of auth cert", KeyStoreManagerErrorCode.CA_CERT_FILE_DOES_NOT_CONTAIN_X509CERT);
        }
        mgr.updateAuthenticationKey(authCert, new X509Certificate[]{caCert}, storePassword);

        publish("work.etk.keygen");
        setProgress(40);
        KeyPair etkKeyPair = etkClient.generateEtkKeyPair();
        publish("work.etk.startreg");
        setProgress(50);

        // The entry is read again after updateAuthenticationKey, so registration uses the entry
        // that holds the newly imported certificate and CA chain rather than the one read earlier.
        KeyStore.PrivateKeyEntry authenticationKeyEntry = mgr.getAuthenticationKeyEntry(storePassword);
        EHealthResponse<StartETKRegistrationResponse> etkChallenge = etkRaClient.startEtkRegistration(etkKeyPair.getPublic(), authenticationKeyEntry);
        publish("work.etk.challenge");
        setProgress(60);
        byte[] serialNumber = null;
        try {
            // Only the new ETK private key can decrypt the challenge. A DigestException, raised
            // when the serial number does not match its digest, is turned into the challenge
            // business error.
            serialNumber = etkClient.decryptChallenge(etkChallenge.getResponse().getChallenge(), (RSAPrivateKey) etkKeyPair.getPrivate());
        } catch (DigestException ex) {
            throw new BusinessException("Decrypted Challenge serialnr doesn't match digest", RaRequestorErrorCodes.CHALLENGE_INVALID_DIFFERENT_SERIAL_NUMBERS_FOUND);
        }
        publish("work.etk.tbr");
        setProgress(70);
        // The certificate to register combines the decrypted serial number with the new public key
        // and is built using the authentication entry.
        java.security.cert.X509Certificate etkCertificateToRegister = etkClient.generateEtkCertificate(serialNumber, etkKeyPair.getPublic(), authenticationKeyEntry);

        publish("work.etk.publish");
        setProgress(80);
        final CompleteETKRegistrationResponse completeEtkResponse = etkRaClient.completeEtkRegistration(etkCertificateToRegister, authenticationKeyEntry);
        setProgress(85);
        // The ETK returned by completion is parsed so that its certificate can be stored next to
        // the private key generated earlier.
        EncryptionToken etk = EncryptionTokenFactory.getInstance().create(completeEtkResponse.getETK());

        publish("work.etk.update");
        setProgress(90);
        mgr.saveEncryptionKey(etkKeyPair.getPrivate(), etk.getCertificate(), storePassword);
        // saveKeystore runs after saveEncryptionKey so that the file written to disk contains the
        // new encryption entry.
        mgr.saveKeystore();
        setProgress(100);

        return null;
    }

}
