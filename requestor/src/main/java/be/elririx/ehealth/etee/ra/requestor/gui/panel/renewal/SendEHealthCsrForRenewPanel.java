/*
 * Sends the renewal certificate signing request and records the outcome for the confirmation step.
 * The base panel asks createSendCsrWorker for a worker. That worker is built from values earlier
 * wizard steps put in the model, such as the eHealth DN set when a renewal keystore is checked. On
 * success the listener stores the new keystore file, the automatic-validation flag and the
 * anti-pattern warning, then flips to ConfirmEtkCreationPanel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSendEHealthCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;
import be.elririx.ehealth.etee.ra.requestor.work.SendEIDCsrWorker;

public class SendEHealthCsrForRenewPanel extends AbstractSendEHealthCsrPanel {
	
	private static final long serialVersionUID = 2325253156336956423L;
	
	public SendEHealthCsrForRenewPanel(MainDialog mainDialog) {
		super(mainDialog, "panel.renew.sendcsr.SendEHealthCsrPanel");
	}
	
	@Override
	public EteeWorker<?, ?> createSendCsrWorker() {
		// Every argument is read from the model at creation time, so later model changes do not
		// reach a worker that is already running.
		SendEIDCsrWorker worker = new SendEIDCsrWorker(mainDialog, getModel().getEhealthDN(),
                getModel().getKeyStorePassword(), getModel().getEidIdentity(), getModel().getContactData(),
                getModel().getServerContract(), getModel().getServiceUsages());
		// The listener is attached before the worker is returned, so it is in place before the
		// caller starts it.
		worker.addPropertyChangeListener(new SendEIDCsrListener(worker));
		return worker;
	}
	
	// Listeners
	public class SendEIDCsrListener extends EteeWorkerListenerAdapter<SendEIDCsrWorker.Result, String> {

		public SendEIDCsrListener(SendEIDCsrWorker worker) {
			super(worker);
		}
		
		@Override
		public void success(SendEIDCsrWorker.Result result) {
			// The store file is replaced by the keystore the worker produced, so later steps use
			// the renewed keystore.
			mainDialog.getModel().setStoreFile(result.keyStoreFile);
			mainDialog.getModel().setCsrAutomaticallyValidated(result.automaticallyValidated);
			getModel().setAntiPatternWarning(result.antiPatternWarning);
			mainDialog.flipToPage(ConfirmEtkCreationPanel.class);
		}
	}
}
