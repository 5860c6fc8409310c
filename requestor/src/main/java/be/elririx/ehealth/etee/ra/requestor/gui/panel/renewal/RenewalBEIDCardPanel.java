/*
 * eID-reading step of the renewal flow. Next starts a ReadEidWorker whose listener re-enables the
 * panel when the worker is done. On success, the listener stores the read identity in the model,
 * marks the user as an eID user and flips to the renewal keystore selection page.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.UserType;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractBEIDCardPanel;
import be.elririx.ehealth.etee.ra.requestor.work.ReadEidWorker;

/**
 * A panel that allow the user to read his eID card in order to check his identity
 */
public class RenewalBEIDCardPanel extends AbstractBEIDCardPanel {

	private static final long serialVersionUID = -150678718147100027L;

	public RenewalBEIDCardPanel(MainDialog mainDialog) {
		super(mainDialog);
	}

	@Override
	protected ReadEidWorker createNextButtonWorker() {
		ReadEidWorker worker = new ReadEidWorker(mainDialog, mainDialog);
		worker.addPropertyChangeListener(new ReadEidListener(worker));
		return worker;
	}

	public class ReadEidListener extends EteeWorkerListenerAdapter<EidIdentity, String> {

		public ReadEidListener(EteeWorker<EidIdentity, String> worker) {
			super(worker);
		}

		@Override
		public void done() {
			enableAll();
		}

		@Override
		public void success(EidIdentity result) {
			// Identity and user type are set before the page flip, so they are already in the
			// model when the keystore selection page is shown.
			mainDialog.getModel().setEidIdentity(result);
			mainDialog.getModel().setUserType(UserType.EID);
			mainDialog.flipToPage(SelectRenewalKeyStorePanel.class);
		}
	}
}
