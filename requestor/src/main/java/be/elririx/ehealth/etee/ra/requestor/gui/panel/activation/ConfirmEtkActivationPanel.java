package be.elririx.ehealth.etee.ra.requestor.gui.panel.activation;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractConfirmationPanel;

/**
 * Confirmation window used at the end of the renewal activation process.
 */
public class ConfirmEtkActivationPanel extends AbstractConfirmationPanel {
    
    private static final long serialVersionUID = -1251134363191020749L;

    /**
     * Final page of the renewal activation flow, reached only from ActivateEtkListener.success in
     * GeneralRenewalActivationEtkPanel.
     */
    public ConfirmEtkActivationPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.activation.ConfirmEtkActivation");

        // Add the confirmation message
        addConfirmationMessage("panel.activation.ConfirmEtkActivation.mainMessage");
    }
}
