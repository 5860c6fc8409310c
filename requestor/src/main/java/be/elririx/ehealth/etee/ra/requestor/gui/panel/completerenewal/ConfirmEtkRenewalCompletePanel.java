package be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractConfirmationPanel;

/**
 * Confirmation window used at the end of the renewal complete process.
 *
 */
public class ConfirmEtkRenewalCompletePanel extends AbstractConfirmationPanel {

    private static final long serialVersionUID = -1251134363191020749L;

    /**
     * The message key is panelKey followed by ".mainMessage", so the resource entry must follow
     * that naming.
     */
    public ConfirmEtkRenewalCompletePanel(MainDialog mainDialog) {
        super(mainDialog, "panel.renewal.ConfirmEtkRenewalComplete");

        // Add the confirmation message
        addConfirmationMessage(panelKey + ".mainMessage");
    }

}
