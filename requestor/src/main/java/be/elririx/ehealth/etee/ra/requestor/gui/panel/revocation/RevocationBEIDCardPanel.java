/*
 * eID card step of the revocation wizard. The inherited next button runs a
 * GetRevocableCertificatesWorker. On success its listener stores the read identity and loads the
 * revocable certificates into the shared RevocationModel. It splits them into natural-person and
 * other certificates, clears any prior selection, notifies observers with CERTIFICATES_UPDATED and
 * flips to SelectRevocableCertificatePanel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractBEIDCardPanel;
import be.elririx.ehealth.etee.ra.requestor.work.GetRevocableCertificatesWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * The BEID Card panel for revocation requests
 */
public class RevocationBEIDCardPanel extends AbstractBEIDCardPanel {
	
	private static final long serialVersionUID = 1287063429009550020L;
	
	public RevocationBEIDCardPanel(MainDialog mainDialog) {
		super(mainDialog);
	}
	
	@Override
	protected EteeWorker<?, ?> createNextButtonWorker() {
		GetRevocableCertificatesWorker worker = new GetRevocableCertificatesWorker(mainDialog);
		// The listener is attached before the worker is returned to the base class.
		worker.addPropertyChangeListener(new GetRevocableCertificatesListener(worker));
		return worker;
	}
	
	// Listeners
	public class GetRevocableCertificatesListener extends EteeWorkerListenerAdapter<GetRevocableCertificatesWorker.Result, String> {
		
		public GetRevocableCertificatesListener(GetRevocableCertificatesWorker worker) {
			super(worker);
		}
		
		@Override
		public void done() {
			// Re-enables the panel controls once the worker finishes.
			enableAll();
		}
		
		@Override
		public void success(GetRevocableCertificatesWorker.Result result) {
			getModel().setEidIdentity(result.identity);
			
			RevocationModel revocationModel = getModel().getRevocationModel();
			List<CertificateInfoType> personalCertificates = new ArrayList<CertificateInfoType>();
			List<CertificateInfoType> organizationCertificates = new ArrayList<CertificateInfoType>();
			// Certificates not marked revocable are dropped; entity type NATURAL_PERSON goes to
			// the personal list and every other type to the organisation list.
			for (CertificateInfoType certificateInfo : result.certificateInfos) {
				if(certificateInfo.isRevocable()){
					if(certificateInfo.getCertificateEntity().getEntityType() == EntityType.NATURAL_PERSON){
						personalCertificates.add(certificateInfo);
					}else{
						organizationCertificates.add(certificateInfo);
					}
				}
			}
			revocationModel.setRevocablePersonalCertificate(personalCertificates);
			revocationModel.setRevocableOrganizationCertificate(organizationCertificates);
			// Clears the previous selection so a certificate from an earlier lookup is not kept as
			// selected.
			revocationModel.setSelectedCertificate(null);
			// Observers are told after all three model values are set, so they see the new lists
			// together with the cleared selection.
			revocationModel.notifyObservers(RevocationUpdateType.CERTIFICATES_UPDATED);
			
			
			mainDialog.flipToPage(SelectRevocableCertificatePanel.class);
		}
	}
	
}
