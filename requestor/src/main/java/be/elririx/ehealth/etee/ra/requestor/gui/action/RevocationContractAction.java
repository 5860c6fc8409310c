/*
 * Stores the revocation reason chosen on the reason panel in the RevocationModel, then shows the
 * confirmation page.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.ConfirmRevocationContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SelectRevocationReasonPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RevocationContractAction implements ActionListener {

    private final SelectRevocationReasonPanel selectRevocationReasonPanel;
    private final RevocationModel revocationModel;

    public RevocationContractAction(SelectRevocationReasonPanel selectRevocationReasonPanel, RevocationModel revocationModel) {
        this.selectRevocationReasonPanel = selectRevocationReasonPanel;
        this.revocationModel = revocationModel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        revocationModel.setRevocationReason(selectRevocationReasonPanel.getReason());
        // The target page is fixed to ConfirmRevocationContractPanel rather than taken from the
        // panel's getNextPanel; the reason is stored before the flip, so it is already in the
        // model when that page is shown.
        selectRevocationReasonPanel.getMainDialog().flipToPage(ConfirmRevocationContractPanel.class);
    }
}
