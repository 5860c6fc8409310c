/*
 * Background task that requests a revocation contract for the certificate selected in the
 * revocation model. The request is signed by the given eID identity and carries the model's
 * revocation reason. The returned contract is stored on the model, and the worker returns the
 * contract text in the application's locale.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.RevocationContractType;
import be.belrarex.ehealth.certra.protocol.v2.GenerateRevocationContractResponse;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.elririx.ehealth.etee.ra.requestor.business.IdentityMapper;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

public class GenerateRevocationContractWorker extends EteeWorker<String, Void> {

    private EidIdentity identity;
    private RevocationModel revocationModel;

    public GenerateRevocationContractWorker(MainDialog mainDialog, EidIdentity identity, RevocationModel revocationModel) {
        super(mainDialog);
        this.identity = identity;
        this.revocationModel = revocationModel;
    }

    @Override
    protected String doInBackground() throws Exception {
        CertificateInfoType selectedCertificate = revocationModel.getSelectedCertificate();
        // The RA is told which certificate to revoke by its public-key identifier.
        PublicKeyIdentifier certifiteIdentifier = selectedCertificate.getPublicKeyIdentifier();

        ActorType signer = new IdentityMapper().createSigner(identity);
        CertRaClient client = EteeClientManager.getCertRaClientInstance();

        GenerateRevocationContractResponse response = client.generateRevocationContract(certifiteIdentifier, signer, revocationModel.getRevocationReason());

        // Stored before the text is read, so the model keeps the contract even if extracting the
        // text fails.
        revocationModel.setRevocationContract(response.getContract());

        RevocationContractType revocationContract = revocationModel.getRevocationContract();

        // The text comes from the contract just stored on the model, in the current locale or else
        // the default value.
        return revocationContract.getText().getValueOrDefault(LanguageManager.getLocale()).getValue();
	}

}
