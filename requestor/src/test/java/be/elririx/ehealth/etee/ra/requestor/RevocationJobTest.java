/*
 * Exercises revocation. The revocable certificate page offers one radio button per certificate,
 * whose action command is the key identifier hash of that key store's Authentication public key,
 * and one certificate is revoked with reason KEY_COMPROMISE. listRevocable leads from the main
 * menu to that page and toSend from there to the send page, so they must be called in that order.
 * Certificates are registered first through RegistrationJobTest, and the confirmation OK button
 * brings the dialog back to the main menu before listing.
 */
package be.elririx.ehealth.etee.ra.requestor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.elririx.ehealth.etee.ra.common.PublicKeyHasher;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.MainMenuPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.ConfirmRevocationContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationBEIDCardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationResultPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SelectRevocableCertificatePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SelectRevocationReasonPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SendRevocationRequestPanel;
import be.elririx.ehealth.etee.ra.wsclient.EteeStatusException;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class RevocationJobTest extends WizardTest {




    private static String pkid(File keyStore) throws Exception {
        // Opens the key store with Wizard.PASSWORD and hashes the Authentication certificate's
        // public key, which gives the action command that clickRadio matches.
        return PublicKeyHasher.getKeyIdentifierHash(KeyStoreJobsTest.load(keyStore, Wizard.PASSWORD).getCertificate("Authentication").getPublicKey());
    }

    /** From the main menu to the list of revocable certificates; returns their identifiers. */
    private List<String> listRevocable() throws Exception {
        wizard.click("MainMenuPanel.button.startRevocationButton");
        wizard.waitFor(RevocationEHealthContractPanel.class);
        wizard.click("EHealthContractPanel.nextButton");
        wizard.waitFor(RevocationBEIDCardPanel.class);
        wizard.click("BEIDCardPanel.nextButton");
        wizard.waitFor(SelectRevocableCertificatePanel.class);
        // Returns the action commands of the showing radio buttons, which are the identifiers the
        // tests compare with pkid.
        return wizard.radioCommands();
    }

    /** Picks the certificate and a reason, and reaches the send page with the server's contract. */
    private void toSend(String pkid) throws Exception {
        wizard.clickRadio(pkid);
        wizard.click("SelectRevocableCertificatePanel.nextButton");
        wizard.waitFor(SelectRevocationReasonPanel.class);
        // The reason radio is clicked by its text.
        wizard.click("KEY_COMPROMISE");
        wizard.click("SelectRevocationReasonPanel.nextButton");
        wizard.waitFor(ConfirmRevocationContractPanel.class);
        wizard.click("ContractPanel.nextButton");
        wizard.waitFor(SendRevocationRequestPanel.class);
    }

    @Test
    void revocationFromListingToResult() throws Exception {
        // An organisation certificate and then a personal one are registered, each followed by OK
        // to get back to the main menu.
        String organisation = pkid(RegistrationJobTest.registerCustomOrganisation(wizard, "0406798006"));
        wizard.click("AbstractConfirmationPanel.okButton");
        wizard.waitFor(MainMenuPanel.class);
        String personal = pkid(RegistrationJobTest.registerPerson(wizard));
        wizard.click("AbstractConfirmationPanel.okButton");
        wizard.waitFor(MainMenuPanel.class);

        List<String> offered = listRevocable();
        assertTrue(offered.contains(personal));
        assertTrue(offered.contains(organisation));
        // Only the personal certificate is revoked, so it drops from the next listing while the
        // organisation certificate stays.
        toSend(personal);
        wizard.click("SendRevocationRequestPanel.sendRevocationButton");
        wizard.waitFor(RevocationResultPanel.class);

        wizard.click("RevocationResultPanel.okButton");
        wizard.waitFor(MainMenuPanel.class);
        offered = listRevocable();
        assertFalse(offered.contains(personal));
        assertTrue(offered.contains(organisation));
    }

    @Test
    void holderWithoutCertificatesIsToldSo() throws Exception {
        Wizard.useEid(Wizard.EID_WITHOUT_QUALITIES);
        // A card that holds no certificates gets an empty list and a message in the header.
        assertTrue(listRevocable().isEmpty());
        assertTrue(wizard.feedback().contains("Aucun certificat révocable n'a été trouvé."));
    }

    @Test
    void revocationSignedByAnotherCardIsRefused() throws Exception {
        String personal = pkid(RegistrationJobTest.registerPerson(wizard));
        wizard.click("AbstractConfirmationPanel.okButton");
        wizard.waitFor(MainMenuPanel.class);
        listRevocable();
        toSend(personal);
        // Switching the card just before sending makes another card sign the request; the server
        // answers NOT_AUTHORIZED and the wizard stays on the send page.
        Wizard.useEid(Wizard.EID_WITHOUT_QUALITIES);
        wizard.click("SendRevocationRequestPanel.sendRevocationButton");

        EteeStatusException refused = (EteeStatusException) wizard.waitForError();
        assertEquals("NOT_AUTHORIZED", refused.getErrors().get(0).getCode());
        assertEquals(SendRevocationRequestPanel.class, wizard.page());

        // After switching back, the same send succeeds, so the refusal left the page able to send
        // again.
        Wizard.useEid(Wizard.EID);
        wizard.click("SendRevocationRequestPanel.sendRevocationButton");
        wizard.waitFor(RevocationResultPanel.class);
    }

    @Test
    void certificateTypeOfAFreshModelIsUnknown() {
        // A new model with no certificate selected reports unknown.type.
        assertEquals("unknown.type", new RevocationModel().getSelectedCertificateType());
    }
}
