/*
 * eHealth contract step of the revocation wizard; its next button moves to
 * RevocationBEIDCardPanel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractEHealthContractPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EHealth Contract panel for revocation requests
 */
public class RevocationEHealthContractPanel extends AbstractEHealthContractPanel {
	
	private static final long serialVersionUID = 1276890922888343991L;
	
	public RevocationEHealthContractPanel(MainDialog mainDialog) {
		super(mainDialog);
	}
	
	@Override
	protected ActionListener getNextButtonActionListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Moves to the eID card step directly, without starting a worker.
				mainDialog.flipToPage(RevocationBEIDCardPanel.class);
			}
		};
	}
}
