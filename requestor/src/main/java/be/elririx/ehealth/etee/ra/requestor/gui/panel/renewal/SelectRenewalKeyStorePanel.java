/*
 * Lets the user pick a keystore to renew and checks it in the background before the renewal wizard
 * moves on. Pressing select clears feedback, disables the panel and starts a CheckRenewalWorker.
 * The worker gets the eID serial number, the keystore file and the password. The progress panel
 * and CheckRenewalListener both listen to that worker. On success the listener fills the shared
 * MainDialogModel from the returned certificate info and flips to ContactInfoForRenewPanel. The
 * worker field is shared between the select action and the progress panel's cancel button, so
 * cancel always targets the most recently started check.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.certra.core.v2.TextTypeEx;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.gui.action.LocateKeyStoreAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WorkerProgressPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.work.CheckRenewalWorker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.JPanel;

/**
 * Panel allowing to choose a renewal keystore
 */
public class SelectRenewalKeyStorePanel extends
		AbstractSelectKeyStorePanel {
	
	private static final long serialVersionUID = 5838838498753024154L;
	
	/**
	 * Built in buildButtonPanel and registered as a property listener on each new worker, so it
	 * shows progress and offers cancel.
	 */
	private WorkerProgressPanel workerProgressPanel;
	/**
	 * Replaced on every select click; the cancel listener reads this field when fired, not when it
	 * was created.
	 */
	private CheckRenewalWorker worker;
	
	public SelectRenewalKeyStorePanel(MainDialog parent) {
		super(parent,"panel.renew.SelectKeyStore");
	}
	
	@Override
	protected JPanel buildButtonPanel() {
		JPanel defaultButtons = super.buildButtonPanel();
		
		workerProgressPanel = new WorkerProgressPanel(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancels with interruption allowed, so a check that is still running is stopped
				// rather than left to finish.
				worker.cancel(true);
			}
		});
		
		// Progress panel takes the free centre space, while the inherited default buttons stay on
		// the right.
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.add(workerProgressPanel, BorderLayout.CENTER);
		buttonPanel.add(defaultButtons, BorderLayout.EAST);
		return buttonPanel;
	}
	
	@Override
	protected ActionListener selectKeyStoreActionListener() {
		return new RenewalKeystoreActionListener();
	}
	
	@Override
	public Class<? extends BasePanel> getNextPanel() {
		// Returns this panel's own class; the real move forward happens in
		// CheckRenewalListener.success through flipToPage.
		return SelectRenewalKeyStorePanel.class;
	}
	
	@Override
	protected ActionListener locateKeyStoreActionListener() {
		return new LocateKeyStoreAction(this);
	}
	
	public class RenewalKeystoreActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			mainDialog.clearFeedBackMessage();
			// Controls stay disabled until CheckRenewalListener.done re-enables them, which blocks
			// a second check while one runs.
			disableAll();
			worker = new CheckRenewalWorker(mainDialog, getModel()
					.getEidIdentity().getSerialNumber(), getModel()
					.getStoreFile(), getPassword());
			// Both listeners are attached before execute so no state or progress event from the
			// worker is missed.
			worker.addPropertyChangeListener(new CheckRenewalListener(worker));
			worker.addPropertyChangeListener(workerProgressPanel);
			worker.execute();
		}
	}
	
	public class CheckRenewalListener extends
			EteeWorkerListenerAdapter<CertificateInfoType, String> {
		
		public CheckRenewalListener(CheckRenewalWorker worker) {
			super(worker);
		}
		
		@Override
		public void done() {
			// Re-enables the controls disabled by the select action once the worker finishes.
			enableAll();
		}
		
		@Override
		public void success(CertificateInfoType result) {
			MainDialogModel model = mainDialog.getModel();
			// The authentication certificate's DN is the single source for the DN, person flag,
			// application id and organisation written to the model below.
			EHealthDN eHealthDN = EHealthDN.create(result
					.getAuthenticationCertificateDetails().getDN());
			model.setEhealthDN(eHealthDN);
			model.setCertificateTypePerson(eHealthDN
					.belongsToPhysicalPerson());
			String applicationId = eHealthDN.getApplicationId();
			// Rebuilds the organisation from the DN: its name is stored under the current UI
			// locale and its id type and value come from the DN's unique identifier.
			OrganizationType organization = new OrganizationType();
			organization.setName(new TextTypeEx());
			organization.getName().putValue(LanguageManager.getLocale(),
					eHealthDN.getOrganisationName());
			Id identifier = new Id();
			identifier.setType(eHealthDN.getUniqueIdentifier()
					.getIdentifierType());
			identifier.setValue(eHealthDN.getUniqueIdentifier()
					.getIdentifier());
			organization.setIdentifier(identifier);
			model.setSelectedOrganization(organization);
			model.setApplicationId(applicationId);
			model.setContactData(result.getContactData());
			// Copied into a new HashSet, so duplicate usages in the returned list collapse to one
			// entry.
			model.setServiceUsages(new HashSet<>(result
					.getBaseServiceUsages()));
			mainDialog.flipToPage(ContactInfoForRenewPanel.class);
		}
	}

	@Override
	public void modifyTitleToPassword() {
		
	}

	
}
