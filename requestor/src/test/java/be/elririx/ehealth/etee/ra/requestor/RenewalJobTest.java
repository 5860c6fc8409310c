/*
 * Runs the renewal wizard on top of a completed personal registration: starting a renewal writes a
 * second key store, completing it creates that store's ETK, and activation makes the server drop
 * the old certificate. Each private helper begins from the confirmation or main menu page the
 * previous one left and reuses the helpers of RegistrationJobTest and KeyStoreJobsTest. System
 * properties set before each test and cleared after it tune the renewal rules; the renewal window
 * is made large by default, and single tests lower it or set the validity and threshold values.
 */
package be.elririx.ehealth.etee.ra.requestor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.MainMenuPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.ConfirmEtkActivationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.GeneralRenewalActivationEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.SelectRenewalActivationKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.ConfirmEtkRenewalCompletePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.GeneralRenewalCompleteEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.SelectRenewalCompleteKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SavePrivateKeyPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCompletePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.GenerateEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.SelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.ContactInfoForRenewPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.OverviewCsrForRenewPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.RenewalBEIDCardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.RenewalEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.SelectRenewalKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.SendEHealthCsrForRenewPanel;
import be.elririx.ehealth.etee.ra.wsclient.EteeStatusException;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenewalJobTest extends WizardTest {

    @BeforeEach
    void renewalWindow() {
        // A very large renewal window makes a certificate issued moments ago renewable at once;
        // the tests that need the opposite set it to 0.
        System.setProperty("ra.renewal.days", "100000");
    }

    @AfterEach
    void serverSettings() {
        // System properties are shared by the whole JVM, so all three are cleared to keep them
        // from reaching the next test.
        System.clearProperty("ra.renewal.days");
        System.clearProperty("ra.validity.days");
        System.clearProperty("ra.antipattern.threshold");
    }




    /** A personal registration with its ETK; returns its key store. */
    private File completedRegistration() throws Exception {
        // Registers a person, then opens the written key store through the complete registration
        // entry and creates its ETK, ending on ConfirmEtkCompletePanel.
        File keyStore = RegistrationJobTest.registerPerson(wizard);
        KeyStoreJobsTest.openKeyStore(wizard, "MainMenuPanel.button.completeRegistration", SelectKeyStorePanel.class, keyStore);
        KeyStoreJobsTest.createEtk(wizard, keyStore, GenerateEtkPanel.class, ConfirmEtkCompletePanel.class);
        return keyStore;
    }

    /** From a confirmation page to the contact data of the renewal, through the renewal check. */
    private void checkRenewal(File oldKeyStore) throws Exception {
        // Starts from any page that has the shared confirmation OK button, which leads back to the
        // main menu.
        wizard.click("AbstractConfirmationPanel.okButton");
        wizard.waitFor(MainMenuPanel.class);
        wizard.click("MainMenuPanel.button.startRenewal");
        wizard.waitFor(RenewalEHealthContractPanel.class);
        wizard.click("EHealthContractPanel.nextButton");
        wizard.waitFor(RenewalBEIDCardPanel.class);
        wizard.click("BEIDCardPanel.nextButton");
        wizard.waitFor(SelectRenewalKeyStorePanel.class);
        // The renewal proposes the key store used last, and that must be the old one.
        assertEquals(oldKeyStore, wizard.dialog.getModel().getStoreFile());
        wizard.type("AbstractSelectKeyStorePanel.keyStorePassword", Wizard.PASSWORD);
        // No wait follows, because callers wait either for the contact page or for the error that
        // the renewal check raises.
        wizard.click("AbstractSelectKeyStorePanel.openButton");
    }

    /** Start renewal from the completed key store; returns the new key store. */
    private File startRenewal(File oldKeyStore) throws Exception {
        checkRenewal(oldKeyStore);
        wizard.waitFor(ContactInfoForRenewPanel.class);
        // The email comes prefilled from the registration being renewed.
        assertEquals("jan.peeters@example.be", wizard.text("AbstractContactInfoPanel.emailPrivate"));
        wizard.click("AbstractContactInfoPanel.nextButton");
        wizard.waitFor(SavePrivateKeyPanel.class);
        wizard.type("AbstractSavePrivateKey.keyStorePassword", Wizard.PASSWORD);
        wizard.type("AbstractSavePrivateKey.confirmKeyStorePassword", Wizard.PASSWORD);
        wizard.click("AbstractSavePrivateKey.nextButton");
        wizard.waitFor(OverviewCsrForRenewPanel.class);
        wizard.click("OverviewCsrPanel.nextButton");
        wizard.waitFor(SendEHealthCsrForRenewPanel.class);
        wizard.click("AbstractSendEHealthCsrPanel.sendCsrButton");
        wizard.waitFor(ConfirmEtkCreationPanel.class);
        // As in registration, the model's store file now names the key store that was just
        // written.
        return wizard.dialog.getModel().getStoreFile();
    }

    private void completeRenewal(File newKeyStore) throws Exception {
        // Completion uses the renewal's own key store and ETK pages with the same helpers as
        // registration.
        KeyStoreJobsTest.openKeyStore(wizard, "MainMenuPanel.button.completeRenewal", SelectRenewalCompleteKeyStorePanel.class, newKeyStore);
        KeyStoreJobsTest.createEtk(wizard, newKeyStore, GeneralRenewalCompleteEtkPanel.class, ConfirmEtkRenewalCompletePanel.class);
    }

    private void activate(File newKeyStore) throws Exception {
        KeyStoreJobsTest.openKeyStore(wizard, "MainMenuPanel.button.activateRenewedCertificateButton", SelectRenewalActivationKeyStorePanel.class,
                newKeyStore);
        wizard.waitFor(GeneralRenewalActivationEtkPanel.class);
        wizard.click("AbstractGenerateEtkPanel.startEtkActionButton");
        wizard.waitFor(ConfirmEtkActivationPanel.class);
    }

    @Test
    void startRenewalWritesANewKeyStoreAndTheServerIssuesItsCertificate() throws Exception {
        File oldKeyStore = completedRegistration();
        File newKeyStore = startRenewal(oldKeyStore);

        // The renewal writes a different file; the server issues two certificates for it and still
        // returns two for the old key.
        assertNotEquals(oldKeyStore, newKeyStore);
        assertEquals(2, Wizard.issuedFor(newKeyStore, Wizard.PASSWORD).size());
        assertEquals(2, Wizard.issuedFor(oldKeyStore, Wizard.PASSWORD).size());
    }

    @Test
    void completeRenewalCreatesTheEtkOfTheRenewedCertificate() throws Exception {
        File newKeyStore = startRenewal(completedRegistration());
        completeRenewal(newKeyStore);
    }

    @Test
    void activationRetiresTheOldCertificateAndShowsTheWarningOfTheNextRequest() throws Exception {
        File oldKeyStore = completedRegistration();
        File newKeyStore = startRenewal(oldKeyStore);
        completeRenewal(newKeyStore);
        activate(newKeyStore);

        // After activation the server no longer knows the old key and answers
        // CERTIFICATE_NOT_FOUND.
        EteeStatusException retired = assertThrows(EteeStatusException.class, () -> Wizard.issuedFor(oldKeyStore, Wizard.PASSWORD));
        assertEquals("CERTIFICATE_NOT_FOUND", retired.getErrors().get(0).getCode());
        assertEquals(2, Wizard.issuedFor(newKeyStore, Wizard.PASSWORD).size());

        // With the threshold at 1, another renewal from the new key store must pass all its page
        // waits and show the warning about many revoked certificates in the header.
        System.setProperty("ra.antipattern.threshold", "1");
        startRenewal(newKeyStore);
        assertTrue(wizard.feedback().contains("de nombreux certificats ont été révoqués"));
    }

    @Test
    void certificateNotYetInItsRenewalPeriodIsRefused() throws Exception {
        File keyStore = completedRegistration();
        // Set only after registration, so only the renewal check sees a zero-day window.
        System.setProperty("ra.renewal.days", "0");
        checkRenewal(keyStore);
        BusinessException refused = (BusinessException) wizard.waitForError();
        assertEquals(RaRequestorErrorCodes.AUTHENTICATION_CERTIFICATE_NOT_YET_RENEWABLE, refused.getBusinessErrors().get(0));
        // The refusal leaves the wizard on the key store page.
        assertEquals(SelectRenewalKeyStorePanel.class, wizard.page());
    }

    @Test
    void expiredCertificateIsRefused() throws Exception {
        // 0.0001 days is 0.0001 × 86400 = 8.64 seconds of validity, and the value is set before
        // registration so the issued certificate gets it.
        System.setProperty("ra.validity.days", "0.0001");
        File keyStore = completedRegistration();
        System.setProperty("ra.renewal.days", "0");
        // Nine seconds is longer than the 8.64-second validity, so the certificate has expired
        // when the renewal check runs.
        Thread.sleep(9000);
        checkRenewal(keyStore);
        BusinessException refused = (BusinessException) wizard.waitForError();
        assertEquals(RaRequestorErrorCodes.AUTHENTICATION_CERTIFICATE_NO_LONGER_RENEWABLE, refused.getBusinessErrors().get(0));
    }
}
