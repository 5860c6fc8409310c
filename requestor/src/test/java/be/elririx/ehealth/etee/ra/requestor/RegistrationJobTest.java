/*
 * Drives the registration wizard from start to finish through Wizard, clicking named components
 * from the main menu through the contract, user type and certificate type pages, then contact
 * data, key store password, overview and send, and checks what the server returns for the key
 * store that was written. The static helpers are chained in a fixed order, and most begin by
 * waiting for the page they start on, so each one works only when the previous step left the
 * dialog on the expected page. RenewalJobTest and RevocationJobTest reuse registerPerson and
 * registerCustomOrganisation. Error cases take the first error the dialog reported through
 * waitForError and then check which page is still shown.
 */
package be.elririx.ehealth.etee.ra.requestor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MandatoryFieldsPopUp;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ApplicationIdSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CertificateTypeSelectorPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrUserTypePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OverviewNewCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SavePrivateKeyPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SendEHealthCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SpecificUsageSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.WarningPopUp;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.wsclient.EteeStatusException;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RegistrationJobTest extends WizardTest {




    /** Main menu to the certificate type page, the eID read on the way. */
    static void toCertificateType(Wizard wizard) throws Exception {
        // No wait comes first here, because Wizard.click itself waits until a showing component
        // with this name is enabled.
        wizard.click("MainMenuPanel.button.startRegistrationButton");
        wizard.waitFor(CsrEHealthContractPanel.class);
        // Each click follows a waitFor of the page that owns the button, because click waits only
        // about 30 seconds for enablement and then fails if the component is absent.
        wizard.click("EHealthContractPanel.nextButton");
        wizard.waitFor(CsrUserTypePanel.class);
        wizard.click("CsrUserTypePanel.nextButton");
        wizard.waitFor(CertificateTypeSelectorPanel.class);
    }

    /** Contact data and key store password, then the page after the password. */
    static void contactAndPassword(Wizard wizard) throws Exception {
        // The wait is here and not in the callers, because the personal and organisation paths
        // reach this page from different pages.
        wizard.waitFor(ContactInfoPanel.class);
        wizard.type("AbstractContactInfoPanel.emailPrivate", "jan.peeters@example.be");
        wizard.type("AbstractContactInfoPanel.phonePrivate", "+32 470 12 34 56");
        wizard.click("AbstractContactInfoPanel.nextButton");
        wizard.waitFor(SavePrivateKeyPanel.class);
        // Both password fields get Wizard.PASSWORD, and issuedFor and the key store helpers later
        // open the written store with that same password.
        wizard.type("AbstractSavePrivateKey.keyStorePassword", Wizard.PASSWORD);
        wizard.type("AbstractSavePrivateKey.confirmKeyStorePassword", Wizard.PASSWORD);
        // Ends on whatever page follows the password step; send waits for the overview itself.
        wizard.click("AbstractSavePrivateKey.nextButton");
    }

    /** Overview with the server's contract, then send; returns the key store written. */
    static File send(Wizard wizard) throws Exception {
        wizard.waitFor(OverviewNewCsrPanel.class);
        wizard.click("OverviewCsrPanel.nextButton");
        wizard.waitFor(SendEHealthCsrPanel.class);
        wizard.click("AbstractSendEHealthCsrPanel.sendCsrButton");
        wizard.waitFor(ConfirmEtkCreationPanel.class);
        // The model is read only after the confirmation page appears, so its store file names the
        // key store this send just wrote.
        return wizard.dialog.getModel().getStoreFile();
    }

    /** A personal certificate registered and issued; returns its key store. */
    static File registerPerson(Wizard wizard) throws Exception {
        toCertificateType(wizard);
        // No radio is chosen, so the page's default selection is kept, which gives the personal
        // path.
        wizard.click("CertificateTypeSelectorPanel.nextButton");
        contactAndPassword(wizard);
        return send(wizard);
    }

    @Test
    void personRequestsACertificateWithTheEid() throws Exception {
        File keyStore = registerPerson(wizard);

        assertTrue(keyStore.isFile());
        // The key store lands under ehealth/keystore of the temporary HOME that Wizard set as
        // user.home.
        assertTrue(keyStore.getParentFile().equals(new File(Wizard.HOME, "ehealth/keystore")));
        assertTrue(wizard.dialog.getModel().isCsrAutomaticallyValidated());
        // issuedFor asks the server for the certificates of the key store's Authentication key,
        // and two are expected once the request was validated automatically.
        assertEquals(2, Wizard.issuedFor(keyStore, Wizard.PASSWORD).size());
    }

    @Test
    void organisationFromTheQualitiesWithApplicationIdAndSpecificUse() throws Exception {
        toCertificateType(wizard);
        wizard.click("CertificateTypeSelectorPanel.radio.organisation");
        wizard.click("CertificateTypeSelectorPanel.nextButton");
        wizard.waitFor(OrganizationSelectionPanel.class);
        // Index 0 picks the first organisation offered for the card's qualities.
        wizard.select("OrganizationSelectionPanel.combo.organization", 0);
        // Ticking both options adds the application id page and then the specific usage page
        // before the contact page.
        wizard.click("CsrOptionPanel.applicationIdCheckBox");
        wizard.click("CsrOptionPanel.specialUsageCheckBox");
        wizard.click("OrganizationSelectionPanel.nextButton");
        wizard.waitFor(ApplicationIdSelectionPanel.class);
        wizard.click("ApplicationIdSelectionPanel.agreeConditions");
        wizard.type("ApplicationIdSelectionPanel.applicationId", "Mon appli");
        // Toggles rollover on the check box; the assertion after it checks that this leaves the
        // typed application id unchanged.
        wizard.hover("ApplicationIdSelectionPanel.agreeConditions");
        assertEquals("Mon appli", wizard.text("ApplicationIdSelectionPanel.applicationId"));
        wizard.click("ApplicationIdSelectionPanel.nextButton");
        wizard.waitFor(SpecificUsageSelectionPanel.class);
        wizard.click("SpecificUsageSelectionPanel.agreeConditions");
        wizard.click("ServiceUsagePanel.timeStamping");
        wizard.click("SpecificUsageSelectionPanel.nextButton");
        contactAndPassword(wizard);
        File keyStore = send(wizard);

        assertEquals(2, Wizard.issuedFor(keyStore, Wizard.PASSWORD).size());
        Id organisation = wizard.dialog.getModel().getSelectedOrganization().getIdentifier();
        // The server lists the id in upper case: "Mon appli" is typed, and "MON APPLI" is what the
        // server returns.
        assertTrue(EteeClientManager.getCertRaClientInstance().getExistingApplicationIds(organisation).getApplicationIds().contains("MON APPLI"));
    }

    /** A custom organisation, its identifier refused once for its check digits; returns the key store. */
    static File registerCustomOrganisation(Wizard wizard, String identifier) throws Exception {
        toCertificateType(wizard);
        wizard.click("CertificateTypeSelectorPanel.radio.organisation");
        wizard.click("CertificateTypeSelectorPanel.nextButton");
        wizard.waitFor(OrganizationSelectionPanel.class);
        wizard.click("OrganizationSelectionPanel.customOrganizationRadioButton");
        wizard.click("OrganizationSelectionPanel.nextButton");
        wizard.waitFor(OrganizationInfoPanel.class);
        // A null name selects the first showing unnamed combo box, here set to its first entry.
        wizard.select(null, 0);
        wizard.type("OrganizationInfoPanel.organizationName", "Boulangerie Dupont");
        // This first identifier must be refused, because the next assertion requires the dialog to
        // stay on OrganizationInfoPanel.
        wizard.type("OrganizationInfoPanel.identifier", "0123456748");
        wizard.click("OrganizationInfoPanel.nextButton");
        assertEquals(OrganizationInfoPanel.class, wizard.page());
        // type calls setText, so the accepted identifier fully replaces the refused one.
        wizard.type("OrganizationInfoPanel.identifier", identifier);
        wizard.click("OrganizationInfoPanel.nextButton");
        contactAndPassword(wizard);
        return send(wizard);
    }

    @Test
    void customOrganisationIsCheckedAndWaitsForValidation() throws Exception {
        File keyStore = registerCustomOrganisation(wizard, "0123456749");

        assertTrue(keyStore.isFile());
        // Asking at once fails with CERTIFICATE_NOT_YET_AVAILABLE, since a custom organisation
        // request is not issued right away.
        EteeStatusException notYet = assertThrows(EteeStatusException.class, () -> Wizard.issuedFor(keyStore, Wizard.PASSWORD));
        assertEquals("CERTIFICATE_NOT_YET_AVAILABLE", notYet.getErrors().get(0).getCode());
    }

    @Test
    void holderWithoutQualitiesIsStopped() throws Exception {
        // Selecting the card without qualities before the certificate type page makes its next
        // step fail with NO_QUALITIES_FOUND.
        Wizard.useEid(Wizard.EID_WITHOUT_QUALITIES);
        toCertificateType(wizard);
        wizard.click("CertificateTypeSelectorPanel.nextButton");
        // The cast requires the first reported error to be a BusinessException; waitForError also
        // removes it from the list, so later waits do not fail on it.
        BusinessException refused = (BusinessException) wizard.waitForError();
        assertEquals(RaRequestorErrorCodes.NO_QUALITIES_FOUND, refused.getBusinessErrors().get(0));
        assertEquals(CertificateTypeSelectorPanel.class, wizard.page());
    }

    @Test
    void serverRefusalReachesTheUserAsItsTranslatedCode() throws Exception {
        toCertificateType(wizard);
        wizard.click("CertificateTypeSelectorPanel.nextButton");
        contactAndPassword(wizard);
        wizard.waitFor(OverviewNewCsrPanel.class);
        wizard.click("OverviewCsrPanel.nextButton");
        wizard.waitFor(SendEHealthCsrPanel.class);
        // The card is switched only on the send page, so every earlier step passes with the
        // qualified card and only the send uses the other one, which the server answers with
        // CONTRACT_UNKNOWN.
        Wizard.useEid(Wizard.EID_WITHOUT_QUALITIES);
        wizard.click("AbstractSendEHealthCsrPanel.sendCsrButton");

        EteeStatusException refused = (EteeStatusException) wizard.waitForError();
        assertEquals("CONTRACT_UNKNOWN", refused.getErrors().get(0).getCode());
        // Wizard records an error before the dialog handles it, so the label may not hold the
        // message yet when waitForError returns.
        Thread.sleep(500);
        // The French text follows from Wizard initialising LanguageManager with Locale.FRENCH.
        assertTrue(wizard.text("ErrorFeedBack.errorLabel").contains("Le contrat n'est pas connu ou a déjà été utilisé."));
    }

    @Test
    void firstOrganisationTypeWithoutIdentifierTypeHoldsTheOrganisationPage() throws Exception {
        toCertificateType(wizard);
        wizard.click("CertificateTypeSelectorPanel.radio.organisation");
        wizard.click("CertificateTypeSelectorPanel.nextButton");
        wizard.waitFor(OrganizationSelectionPanel.class);
        // On the event thread, before the custom organisation page is built, a type that has the
        // first type's name but no identifier type is put at the head of the model's list.
        SwingUtilities.invokeAndWait(() -> {
            List<OrganizationIdentifierType> types = wizard.dialog.getModel().getOrganizationTypesList();
            OrganizationIdentifierType unknown = new OrganizationIdentifierType();
            unknown.setName(types.get(0).getName());
            types.add(0, unknown);
        });
        wizard.click("OrganizationSelectionPanel.customOrganizationRadioButton");
        wizard.click("OrganizationSelectionPanel.nextButton");
        wizard.waitFor(OrganizationInfoPanel.class);

        // With that first type selected, the next button is disabled.
        assertFalse(wizard.enabled("OrganizationInfoPanel.nextButton"));
        // Index 1 is the original first type, and selecting it enables the button.
        wizard.select(null, 1);
        assertTrue(wizard.enabled("OrganizationInfoPanel.nextButton"));
    }

    @Test
    void alertPopupsAreLaidOutWhenShown() throws Exception {
        // Both popups are shown on the event thread, then every other showing window is cast to
        // JFrame, checked for a laid-out content pane and disposed; the window title in the
        // message names the failing popup.
        SwingUtilities.invokeAndWait(() -> {
            MandatoryFieldsPopUp.showPopup(wizard.dialog);
            WarningPopUp.showPopup(wizard.dialog, "popup.alert.invalid.email");
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window != wizard.dialog) {
                    assertTrue(((JFrame) window).getContentPane().isValid(), ((JFrame) window).getTitle());
                    window.dispose();
                }
            }
        });
    }

    @Test
    void closingTheOverwriteQuestionKeepsTheChosenFile() throws Exception {
        File existing = new File(Wizard.HOME, "contrat.pdf");
        // The file starts with KEEP so the last assertion can tell whether it was overwritten.
        Files.write(existing.toPath(), "KEEP".getBytes());
        wizard.click("MainMenuPanel.button.startRegistrationButton");
        wizard.waitFor(CsrEHealthContractPanel.class);
        // The button is found by its text because it is matched by label, not by component name.
        wizard.click("Afficher le contrat");
        // shown polls all showing windows for a JFileChooser for up to about 30 seconds.
        JFileChooser chooser = (JFileChooser) Wizard.shown(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(existing);
            chooser.approveSelection();
        });
        // The overwrite question is the JOptionPane that appears after approving an existing file;
        // its window is closed instead of answered.
        Window question = SwingUtilities.getWindowAncestor(Wizard.shown(JOptionPane.class));
        SwingUtilities.invokeAndWait(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
        // Gives any write that closing the question might start time to finish before the file is
        // read.
        Thread.sleep(1000);

        assertEquals("KEEP", new String(Files.readAllBytes(existing.toPath())));
    }
}
