package be.elririx.ehealth.etee.ra.requestor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Opens the program's window on the main menu before each test, with the card holder's eID. */
abstract class WizardTest {

    protected Wizard wizard;

    @BeforeEach
    void openWizard() throws Exception {
        Wizard.useEid(Wizard.EID);
        wizard = new Wizard();
    }

    @AfterEach
    void closeWizard() throws Exception {
        Wizard.useEid(Wizard.EID);
        wizard.close();
    }
}
