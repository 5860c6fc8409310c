/*
 * Background check of whether the authentication certificate in a key store can be renewed. It
 * opens the key store and decides from the certificate subject whether the holder is a natural
 * person or an organization. It then asks the certificate RA for the certificate info using the
 * authentication key entry. Next it runs a nested GetActorQualitiesWorker with the SSIN, that
 * entity type and the eID authentication key, and waits for it. The certificate info is returned
 * unless the RA marks it not replaceable and the current time falls outside the renewal window,
 * which raises a BusinessException.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForAuthenticationCertificateResponse;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.Eid;
import be.elririx.ehealth.etee.ra.requestor.eid.EidFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Worker to check if the authentication certificate of the chosen key-store can be renewed. It communicates with the
 * eHealth RA provider to obtain all needed information. Also retrieves the actor qualities.
 * 
 */
public class CheckRenewalWorker extends EteeWorker<CertificateInfoType, String> {

	private Eid eid;

	private GetCertificateInfoForAuthenticationCertificateResponse response;
	private String ssin;
	private File keyStore;
	private char[] password;
	private CertRaClient certRaClient = EteeClientManager.getCertRaClientInstance();

	public CheckRenewalWorker(MainDialog mainDialog, String ssin, File keyStore, char[] password) {
		super(mainDialog);
		// The eID handle is created on the constructing thread from the main dialog, ahead of
		// doInBackground.
		eid = EidFactory.getInstance().createEid(mainDialog);
		this.ssin = ssin;
		this.keyStore = keyStore;
		this.password = password;
	}

	@Override
	protected CertificateInfoType doInBackground() throws Exception {

		setProgress(10);
		publish("CheckRenewalWorker.progress.keystore");
		KeyStoreManager mgr = new KeyStoreManagerImpl(keyStore, password);
		mgr.testCompletedAuthenticationKey(password);
        setProgress(20);
		X509Certificate authCertificate = mgr.getAuthenticationCertificate();
		EHealthDN eHealthDN = EHealthDN.create(authCertificate.getSubjectX500Principal());
		boolean physicalPerson = eHealthDN.belongsToPhysicalPerson();
		// A subject that EHealthDN recognizes as a physical person yields NATURAL_PERSON; any
		// other subject yields ORGANIZATION.
		EntityType entityType = physicalPerson ? EntityType.NATURAL_PERSON : EntityType.ORGANIZATION;

		mgr.testCompletedAuthenticationKey(password);
		setProgress(30);

		publish("CheckRenewalWorker.progress.eid");
		// This private key entry is what the certificate-info call below is made with.
		final KeyStore.PrivateKeyEntry authenticationKeyEntry = mgr.getAuthenticationKeyEntry(password);

		setProgress(60);
		publish("CheckRenewalWorker.progress.certificateinfo");
		response = certRaClient.getCertificateInfoForAuthenticationCertificate(authenticationKeyEntry);

		setProgress(80);
		publish("CheckRenewalWorker.progress.qualities");
		GetActorQualitiesWorker actorQualitiesWorker = new GetActorQualitiesWorker(ssin, entityType, eid.getAuthenticationKey());
		actorQualitiesWorker.execute();
		// get blocks this background thread until the nested worker has finished, so progress 90
		// is reached only afterwards; a failure in that worker comes out of get as an exception.
		actorQualitiesWorker.get();

		setProgress(90);

		CertificateInfoType certificateInfo = response.getCertificateInfo();

		if(!certificateInfo.isReplaceable()) {
			Date now = new Date();

			// Only checked when the RA says the certificate is not replaceable. Example: a
			// replacement period that starts next month gives
			// AUTHENTICATION_CERTIFICATE_NOT_YET_RENEWABLE, and a validNotAfter already past gives
			// AUTHENTICATION_CERTIFICATE_NO_LONGER_RENEWABLE. A time between the two throws
			// nothing.
			if (now.before(certificateInfo.getReplacementPeriodStartDate().getTime())) {
				throw new BusinessException("Not yet in renewal period", RaRequestorErrorCodes.AUTHENTICATION_CERTIFICATE_NOT_YET_RENEWABLE);
			} else if (now.after(certificateInfo.getAuthenticationCertificateDetails().getValidNotAfter().getTime())) {
				throw new BusinessException("Already expired", RaRequestorErrorCodes.AUTHENTICATION_CERTIFICATE_NO_LONGER_RENEWABLE);
			}
		}

		return certificateInfo;
	}
}
