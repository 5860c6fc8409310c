/*
 * Shows the revocation contract and lets the user go on to sending the request. On every entry the
 * next button is disabled and a progress overlay is placed over an emptied HTML pane. A
 * GenerateRevocationContractWorker is then started with the eID identity and revocation model.
 * When the worker finishes, the overlay is removed. On success the HTML is shown from the top and
 * next is enabled. Next flips to SendRevocationRequestPanel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.work.GenerateRevocationContractWorker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;

/**
 * Panel allowing to sign the revocation contract
 */
public class ConfirmRevocationContractPanel extends AbstractRevocationPanel {

	private static final long serialVersionUID = -5004445386390293410L;

	public static final String
	NEXT_BUTTON = "ContractPanel.nextButton",
	PREVIOUS_BUTTON = "ContractPanel.previousButton";

	private JEditorPane contractEditorPane;
	private JPanel contractPanel;
	private JPanel contractProgressBarPanel;

	/**
	 * Assigned in createNavigationPanel during construction, so it exists before onEntering or
	 * getDefaultButton use it.
	 */
	protected JButton nextButton;

	public ConfirmRevocationContractPanel(MainDialog mainDialog) {
		super(mainDialog, "panel.revoke.confirm.contract");
		buildLayout();
	}

	@Override
	protected void update(RevocationModel model, RevocationUpdateType updatedType) {
	}

	// GUI initialization

	private void buildLayout() {
		setLayout(new BorderLayout());

		contractEditorPane = TextFieldFactory.createHtmlBlock();

		contractProgressBarPanel = PanelFactory.createProgressBarOverlayPanel(panelKey + ".progress.label");
		contractPanel = new JPanel();
		// OverlayLayout stacks children in the same area, which lets the progress panel cover the
		// contract scroll pane while loading.
		OverlayLayout infoPanelOverlayLayout = new OverlayLayout(contractPanel);
		contractPanel.setLayout(infoPanelOverlayLayout);
		JScrollPane contract = PanelFactory.createWithScrollbars(contractEditorPane);
		contractPanel.add(contract);
		add(contractPanel, BorderLayout.CENTER);

		// The navigation panel is built here, and building it assigns nextButton.
		add(PanelFactory.createWithTopLine(createNavigationPanel()), BorderLayout.SOUTH);
	}

	@Override
	public void onEntering() {
		super.onEntering();

		// Next stays disabled until the contract text arrives in success.
		nextButton.setEnabled(false);

		// Index 0 makes the progress panel the topmost child, so it is painted over the contract.
		contractPanel.add(contractProgressBarPanel, 0);
		// A fresh default document discards any contract shown on an earlier visit.
		contractEditorPane.setDocument(contractEditorPane.getEditorKit().createDefaultDocument());

		GenerateRevocationContractWorker worker = new GenerateRevocationContractWorker(mainDialog, mainDialog.getModel().getEidIdentity(), mainDialog.getModel().getRevocationModel());
		worker.addPropertyChangeListener(new GenerateRevocationContractListener(worker));
		worker.execute();
	}

	public class GenerateRevocationContractListener extends EteeWorkerListenerAdapter<String, Void> {
		public GenerateRevocationContractListener(GenerateRevocationContractWorker worker) {
			super(worker);
		}

		@Override
		public void done() {
			// Runs whatever the outcome, so the overlay never stays after the worker ends.
			contractPanel.remove(contractProgressBarPanel);
		}

		@Override
		public void success(String result) {
			contractEditorPane.setText(result);
			// Moves the caret to the start so the pane shows the contract from its top after
			// setText.
			resetCaret();
			nextButton.setEnabled(true);
		}
	}


	@Override
	public JButton getDefaultButton() {
		return nextButton;
	}

	private void resetCaret() {
		contractEditorPane.setCaretPosition(0);
	}

	private JPanel createNavigationPanel() {
		nextButton = ButtonFactory.createNext(NEXT_BUTTON,
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mainDialog.flipToPage(SendRevocationRequestPanel.class);
				}
			}
		);
		JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

		// cancelButton comes from the parent panel and carries the listener that clears the
		// revocation model.
		JPanel right = PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);

		JPanel navigationPanel = PanelFactory.createWithLayout(new BorderLayout());
		navigationPanel.add(right, BorderLayout.EAST);

		return navigationPanel;
	}
}
