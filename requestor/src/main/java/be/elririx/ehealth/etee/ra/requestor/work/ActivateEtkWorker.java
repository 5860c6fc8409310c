/*
 * Background task that activates the ETK at the RA server. It opens the given key store with its
 * password, takes the authentication private key entry and passes it to the ETK RA client.
 * Progress is reported at 10, 30 and 100, and a message key is published at the start.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeErrorHandler;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.wsclient.EtkRaClient;

import java.io.File;
import java.security.KeyStore;

/**
 * Activates the ETK at the RA server using the authentication key of the key-store.
 */
public class ActivateEtkWorker extends EteeWorker<Void, String> {

    /**
     * Client instance taken from EteeClientManager when the worker is created.
     */
    private EtkRaClient etkRaClient = EteeClientManager.getEtkRaClientInstance();

    private File keyStore;

    private char[] keyStorePassword;

    public ActivateEtkWorker(EteeErrorHandler errorHandler, File keyStore, char[] keyStorePassword) {
        super(errorHandler);
        this.keyStore = keyStore;
        this.keyStorePassword = keyStorePassword;
    }

    @Override
    protected Void doInBackground() throws Exception {
        publish("work.etk.activate");
        setProgress(10);

        KeyStoreManager mgr = new KeyStoreManagerImpl(keyStore, keyStorePassword);
        // The same password opens the store and unlocks the key entry.
        final KeyStore.PrivateKeyEntry authenticationKeyEntry = mgr.getAuthenticationKeyEntry(keyStorePassword);

        setProgress(30);

        etkRaClient.activateEtk(authenticationKeyEntry);

        setProgress(100);

        // There is no result value; failures leave doInBackground as exceptions.
        return null;
    }
}
