/*
 * Serves keys and identity from a JKS file that the user picks, in place of a card. The file and
 * password of the last successful load are kept in static fields shared by all instances, so later
 * calls can offer to reuse them. Every key request goes through the prompt flow, and
 * getEidIdentity derives the identity from the subject name of the authentication certificate. A
 * user cancel becomes EID_OPERATION_CANCELLED_BY_USER, and any other failure becomes
 * UNEXPECTED_BEID_ERROR.
 */
package be.elririx.ehealth.etee.ra.requestor.eid;

import be.elririx.ehealth.etee.domain.cert.BelgianEidDN;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.FileChooser;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.swing.JOptionPane;

/**
 * Only used during development time. To use a key store instead of the real Belgian eID card.
 *
 */
class EidKeyStoreFileImpl implements Eid {

    /**
     * Static, so the remembered choice outlives a single instance. Both fields are written only
     * after a load has fully succeeded.
     */
    private static File lastChosenFile;
    private static String lastChosenPassword;
    private Component parentComponent;

    public EidKeyStoreFileImpl(Component parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public KeyStore.PrivateKeyEntry getAuthenticationKey() {
        return promptUserForKeyStore(AUTHENTICATION_ALIAS);
    }

    @Override
    public KeyStore.PrivateKeyEntry getSignatureKey() {
        return promptUserForKeyStore(NON_REPUDIATION_ALIAS);
    }

    @Override
    public EidIdentity getEidIdentity() {
        // Goes through the same prompts as getAuthenticationKey, and yields exactly one given
        // name.
        KeyStore.PrivateKeyEntry authenticationEntry = getAuthenticationKey();
        X509Certificate certificate = (X509Certificate) authenticationEntry.getCertificate();
        BelgianEidDN dn = new BelgianEidDN(certificate.getSubjectX500Principal());
        return new EidIdentity(dn.getSerialNumber(), new String[]{dn.getGivenname()}, dn.getSurname());
    }

    private KeyStore.PrivateKeyEntry promptUserForKeyStore(String keyAlias) {
        try {
            File chosenFile = null;
            String keyStorePassword = null;
            int reuseAnswer = JOptionPane.NO_OPTION;

            // The reuse question is asked only when both a file and a password are remembered. Any
            // answer other than YES, closing the dialog included, leads to choosing a new file.
            if (lastChosenFile != null && lastChosenPassword != null) {
                reuseAnswer = JOptionPane.showOptionDialog(parentComponent,
                                                           "Reuse previous key store?",
                                                           "Choose key store",
                                                           JOptionPane.YES_NO_OPTION,
                                                           JOptionPane.QUESTION_MESSAGE,
                                                           null, null, null);
            }
            if (reuseAnswer == JOptionPane.YES_OPTION) {
                chosenFile = lastChosenFile;
                keyStorePassword = lastChosenPassword;
            } else {
                chosenFile = FileChooser.chooseFile(parentComponent, ".jks", "eID test key store", null);
                if (chosenFile == null) {
                    throw new BusinessException("No test key store file chosen!", RaRequestorErrorCodes.EID_OPERATION_CANCELLED_BY_USER);
                }
                // A null result means the dialog was cancelled. An empty password is still
                // accepted and tried.
                keyStorePassword = JOptionPane.showInputDialog(parentComponent, "Please enter the key store password:");
                if (keyStorePassword == null) {
                    throw new BusinessException("No test key store password given!", RaRequestorErrorCodes.EID_OPERATION_CANCELLED_BY_USER);
                }
            }

            KeyStore ks = KeyStore.getInstance("JKS");
            // The stream is closed by try-with-resources whether or not loading succeeds.
            try (FileInputStream keyStoreStream = new FileInputStream(chosenFile)) {
                ks.load(keyStoreStream, keyStorePassword.toCharArray());
            }
            // The same password unlocks both the store and the key entry.
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) ks.getEntry(keyAlias,
                                                                                    new KeyStore.PasswordProtection(keyStorePassword.toCharArray()));

            // Saved only after a successful load, so a failed attempt keeps the previous good
            // choice.
            lastChosenFile = chosenFile;
            lastChosenPassword = keyStorePassword;

            return entry;
        } catch (BusinessException ex) {
            // A cancel by the user is passed on as it is.
            throw ex;
        } catch (Exception ex) {
            // Every non-business failure, such as a wrong password, an unreadable file or a
            // missing alias cast, ends up here.
            throw new BusinessException("Unexpected error trying to open test key store!", RaRequestorErrorCodes.UNEXPECTED_BEID_ERROR);
        }
    }
}
