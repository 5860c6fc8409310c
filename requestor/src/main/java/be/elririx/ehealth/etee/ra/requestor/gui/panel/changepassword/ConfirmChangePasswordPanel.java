package be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractConfirmationPanel;

/**
 * Panel used to confirm to the user that the change
 * of password has been successful.
 */
public class ConfirmChangePasswordPanel extends AbstractConfirmationPanel {
	
    private static final long serialVersionUID = -1251134363191020749L;

    /**
     * Shown only after ChangeKeyStorePasswordListener receives a successful result from the
     * password change worker.
     */
    public ConfirmChangePasswordPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.changePassword.ConfirmChangePassword");

        // Add the confirmation message
        addConfirmationMessage("panel.changePassword.ConfirmChangePassword.mainMessage");
    }
}
