/*
 * End-to-end wizard test for a requester without a Belgian eID card. It walks the registration
 * pages and checks that the identification page refuses a first identifier and accepts a second
 * one. It then sends the certificate request and checks the saved key store, the validation link
 * expiry and the subject DN. Finally it fetches the validation page and checks the issued entries.
 */
package be.elririx.ehealth.etee.ra.requestor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrUserTypePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ForeignerAuthenticationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ForeignerIdentificationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SendEHealthCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ForeignerJobTest extends WizardTest {

    @Test
    void foreignerRequestsACertificateAndValidatesThroughTheUrl() throws Exception {
        wizard.click("MainMenuPanel.button.startRegistrationButton");
        wizard.waitFor(CsrEHealthContractPanel.class);
        wizard.click("EHealthContractPanel.nextButton");
        wizard.waitFor(CsrUserTypePanel.class);
        wizard.click("<html>Je n'ai pas de carte eID belge (numéro BIS)</html>");
        wizard.click("CsrUserTypePanel.nextButton");
        wizard.waitFor(ForeignerIdentificationPanel.class);
        wizard.typeField(0, "92.04.15-031.25");
        wizard.typeField(1, "Ana María");
        wizard.typeField(2, "Núñez");
        wizard.click("Suivant");
        // The first identifier is refused, so the wizard stays on the identification page; the
        // second, differing only in its last digit, lets it move on.
        assertEquals(ForeignerIdentificationPanel.class, wizard.page());
        wizard.typeField(0, "92.04.15-031.24");
        wizard.click("Suivant");
        RegistrationJobTest.contactAndPassword(wizard);
        wizard.waitFor(SendEHealthCsrPanel.class);
        wizard.click("AbstractSendEHealthCsrPanel.sendCsrButton");
        wizard.waitFor(ForeignerAuthenticationPanel.class);

        MainDialogModel model = wizard.dialog.getModel();
        assertTrue(model.getStoreFile().isFile());
        assertTrue(model.getForeignerValidationExpirationDate().after(new Date()));
        // The DN carries the names in upper case without accents. The SSIN is the typed identifier
        // without punctuation, so 92.04.15-031.24 becomes 92041503124.
        assertEquals("CN=SSIN=92041503124,OU=eHealth-platform Belgium,OU=ANA MARIA NUNEZ,OU=SSIN=92041503124,O=Federal Government,C=BE",
                model.getEhealthDN().toString());

        wizard.click("Ouvrir dans le navigateur");
        // Where no browser can be opened, the OK button stays disabled and the wizard must instead
        // report FAILED_TO_OPEN_LINK_IN_BROWSER; either outcome passes.
        if (!wizard.enabled("ForeignerAuthenticationPanel.okButton")) {
            BusinessException noBrowser = (BusinessException) wizard.waitForError();
            assertEquals(RaRequestorErrorCodes.FAILED_TO_OPEN_LINK_IN_BROWSER, noBrowser.getBusinessErrors().get(0));
        }
        // The validation URL is fetched directly, so the check does not depend on a browser having
        // opened it.
        try (InputStream page = new URL(model.getForeignerValidationUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("is issued"));
        }
        // Wizard.issuedFor, given the store and the test password, must return two items.
        assertEquals(2, Wizard.issuedFor(model.getStoreFile(), Wizard.PASSWORD).size());
    }
}
