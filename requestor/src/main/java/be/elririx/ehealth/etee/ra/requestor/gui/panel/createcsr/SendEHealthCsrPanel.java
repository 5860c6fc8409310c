/*
 * Builds the background worker that sends an eHealth certificate signing request, and routes its
 * result back into the wizard. createSendCsrWorker reads the distinguished name, keystore
 * password, eID identity and contact data from the panel model. It then chooses one of two workers
 * by the main dialog's user type. Each worker gets a listener whose success handler copies the
 * result fields into the main dialog model and then flips the wizard to the next page, so that
 * page can read them.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.UserType;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSendEHealthCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;
import be.elririx.ehealth.etee.ra.requestor.work.SendEIDCsrWorker;
import be.elririx.ehealth.etee.ra.requestor.work.SendForeignerCsrWorker;

import java.util.Set;

public class SendEHealthCsrPanel extends AbstractSendEHealthCsrPanel {

	private static final long serialVersionUID = 802727815977477536L;


	public SendEHealthCsrPanel(final MainDialog mainDialog) {
		super(mainDialog, "panel.sendcsr.SendEHealthCsrPanel");
	}

	@Override
	public EteeWorker<?, ?> createSendCsrWorker() {
		EHealthDN ehDn = getModel().getEhealthDN();
		char[] keystorePasswd = getModel().getKeyStorePassword();
		EidIdentity eidIdentity = getModel().getEidIdentity();
		ContactDataType contactData = getModel().getContactData();

		// EID users send the server contract and service usages; every other user type goes to the
		// foreigner branch, which passes the foreign person instead of the eID identity.
		if (mainDialog.getModel().getUserType() == UserType.EID) {
			ContractType contractType = getModel().getServerContract();
			Set<String> usage = getModel().getServiceUsages();
			final SendEIDCsrWorker sendEIDCsrWorker = new SendEIDCsrWorker(mainDialog, ehDn, keystorePasswd, eidIdentity,
					contactData, contractType, usage);
			// The listener is attached before the worker is returned, so it is already registered
			// by the time the caller gets the worker.
			sendEIDCsrWorker.addPropertyChangeListener(new SendEIDCsrListener(sendEIDCsrWorker));
			return sendEIDCsrWorker;
		} else {
			final SendForeignerCsrWorker sendForeignerCsrWorker = new SendForeignerCsrWorker(mainDialog, ehDn, keystorePasswd,
					contactData, getModel().getForeignPerson());
			sendForeignerCsrWorker.addPropertyChangeListener(new SendForeignerCsrListener(sendForeignerCsrWorker));
			return sendForeignerCsrWorker;
		}
	}

	public class SendEIDCsrListener extends EteeWorkerListenerAdapter<SendEIDCsrWorker.Result, String> {

		public SendEIDCsrListener(final SendEIDCsrWorker worker) {
			super(worker);
		}

		@Override
		public void success(final SendEIDCsrWorker.Result result) {
			// The model is filled before the page flip, so the confirmation page can read the
			// keystore file and validation flags when it is shown.
			mainDialog.getModel().setStoreFile(result.keyStoreFile);
			mainDialog.getModel().setCsrAutomaticallyValidated(result.automaticallyValidated);
			mainDialog.getModel().setAntiPatternWarning(result.antiPatternWarning);
			mainDialog.flipToPage(ConfirmEtkCreationPanel.class);
		}
	}

	public class SendForeignerCsrListener extends EteeWorkerListenerAdapter<SendForeignerCsrWorker.Result, String> {

		public SendForeignerCsrListener(final SendForeignerCsrWorker worker) {
			super(worker);
		}

		@Override
		public void success(SendForeignerCsrWorker.Result result) {
			// Stores the validation URL, its expiry and the keystore file for the authentication
			// page that is shown next.
			mainDialog.getModel().setForeignerValidationUrl(result.foreignerValidationUrl);
			mainDialog.getModel().setForeignerValidationExpirationDate(result.foreignerValidationExpirationDate);
			mainDialog.getModel().setStoreFile(result.keyStoreFile);
			mainDialog.flipToPage(ForeignerAuthenticationPanel.class);
		}
	}

}
