/*
 * Wizard tests for the jobs that reopen a saved key store. They cover completing a registration by
 * creating its ETK, refusing the ETK before the certificate is issued, and changing the store
 * password. openKeyStore goes from a request's confirmation page through the main menu to a key
 * store page, then tries a wrong password before the right one. createEtk then inspects the PKCS12
 * file directly through load.
 */
package be.elririx.ehealth.etee.ra.requestor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.elririx.ehealth.etee.ra.requestor.gui.panel.MainMenuPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.ChangePasswordPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.ConfirmChangePasswordPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.SelectChangePasswordKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCompletePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.GenerateEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.SelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.wsclient.EteeStatusException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class KeyStoreJobsTest extends WizardTest {




    /**
     * Opens the file as PKCS12; a wrong password makes KeyStore.load throw, which the password
     * test relies on.
     */
    static KeyStore load(File file, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    /** From the confirmation page of a request to the ETK page, through the guessed key store. */
    static void openKeyStore(Wizard wizard, String menuButton, Class<?> selectPage, File expected) throws Exception {
        wizard.click("AbstractConfirmationPanel.okButton");
        wizard.waitFor(MainMenuPanel.class);
        wizard.click(menuButton);
        wizard.waitFor(selectPage);
        // The select page must preselect the very store file the registration wrote.
        assertEquals(expected, wizard.dialog.getModel().getStoreFile());
        wizard.type("AbstractSelectKeyStorePanel.keyStorePassword", "Wrong-999");
        wizard.click("AbstractSelectKeyStorePanel.openButton");
        // A wrong password keeps the wizard on the select page with the French error message; only
        // then is the real password typed.
        assertTrue(wizard.feedback().contains("Le mot de passe du fichier de clés est incorrect."));
        assertEquals(selectPage, wizard.page());
        wizard.type("AbstractSelectKeyStorePanel.keyStorePassword", Wizard.PASSWORD);
        wizard.click("AbstractSelectKeyStorePanel.openButton");
    }

    /** Creates the ETK of an issued registration; returns the ETK alias. */
    static String createEtk(Wizard wizard, File keyStore, Class<?> etkPage, Class<?> confirmPage) throws Exception {
        wizard.waitFor(etkPage);
        wizard.click("AbstractGenerateEtkPanel.startEtkActionButton");
        wizard.waitFor(confirmPage);
        KeyStore store = load(keyStore, Wizard.PASSWORD);
        List<String> aliases = Collections.list(store.aliases());
        assertEquals(2, aliases.size());
        // The alias order is not fixed, so the ETK alias is whichever of the two is not
        // Authentication, compared without case; for example, [12345, authentication] gives 12345.
        String etkAlias = aliases.get(aliases.get(0).equalsIgnoreCase("Authentication") ? 1 : 0);
        assertEquals(2, store.getCertificateChain("Authentication").length);
        java.security.cert.Certificate[] etkChain = store.getCertificateChain(etkAlias);
        assertEquals(3, etkChain.length);
        // The ETK alias must equal the decimal serial number of its own certificate.
        assertEquals(etkAlias, ((X509Certificate) etkChain[0]).getSerialNumber().toString());
        // Throws unless the ETK certificate was signed by the key of the next certificate in its
        // chain.
        etkChain[0].verify(etkChain[1].getPublicKey());
        return etkAlias;
    }

    @Test
    void completeRegistrationCreatesTheEtk() throws Exception {
        File keyStore = RegistrationJobTest.registerPerson(wizard);
        openKeyStore(wizard, "MainMenuPanel.button.completeRegistration", SelectKeyStorePanel.class, keyStore);
        createEtk(wizard, keyStore, GenerateEtkPanel.class, ConfirmEtkCompletePanel.class);
    }

    @Test
    void etkCannotBeCreatedBeforeTheCertificateIsIssued() throws Exception {
        File keyStore = RegistrationJobTest.registerCustomOrganisation(wizard, "0876543270");
        openKeyStore(wizard, "MainMenuPanel.button.completeRegistration", SelectKeyStorePanel.class, keyStore);
        wizard.waitFor(GenerateEtkPanel.class);
        wizard.click("AbstractGenerateEtkPanel.startEtkActionButton");

        EteeStatusException refused = (EteeStatusException) wizard.waitForError();
        assertEquals("CERTIFICATE_NOT_YET_AVAILABLE", refused.getErrors().get(0).getCode());
        assertEquals(GenerateEtkPanel.class, wizard.page());
        // The refusal leaves the store unchanged: the Authentication chain still holds a single
        // certificate, against two after a successful ETK.
        assertEquals(1, load(keyStore, Wizard.PASSWORD).getCertificateChain("Authentication").length);
    }

    @Test
    void changePasswordRefusesTheSameOrUnequalPasswordsThenReprotectsTheStore() throws Exception {
        File keyStore = RegistrationJobTest.registerPerson(wizard);
        openKeyStore(wizard, "MainMenuPanel.button.startChangePasswordButton", SelectChangePasswordKeyStorePanel.class, keyStore);
        wizard.waitFor(ChangePasswordPanel.class);
        wizard.type("AbstractSavePrivateKey.keyStorePassword", Wizard.PASSWORD);
        wizard.type("AbstractSavePrivateKey.confirmKeyStorePassword", Wizard.PASSWORD);
        wizard.click("AbstractSavePrivateKey.nextButton");
        assertTrue(wizard.feedback().contains("Le nouveau mot de passe doit être différent de l'actuel."));
        wizard.type("AbstractSavePrivateKey.keyStorePassword", "Changed-456");
        wizard.type("AbstractSavePrivateKey.confirmKeyStorePassword", "Changed-457");
        // Unequal new passwords disable the next button outright, with no message.
        assertFalse(wizard.enabled("AbstractSavePrivateKey.nextButton"));
        wizard.type("AbstractSavePrivateKey.confirmKeyStorePassword", "Changed-456");
        wizard.click("AbstractSavePrivateKey.nextButton");
        wizard.waitFor(ConfirmChangePasswordPanel.class);

        // The rewritten store opens with the new password and holds a single entry.
        assertEquals(1, load(keyStore, "Changed-456").size());
        assertThrows(Exception.class, () -> load(keyStore, Wizard.PASSWORD));
    }
}
