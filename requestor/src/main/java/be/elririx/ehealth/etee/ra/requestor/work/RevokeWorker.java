/*
 * Revokes the certificate chosen in the revocation model. It takes the signing key from the eID,
 * then sends the selected certificate's public key identifier and the revocation contract, signed
 * with that key, through the RA client and returns the server's response. Progress is set to 15,
 * 60 and 100 around the two steps.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.protocol.v2.RevokeResponse;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.Eid;
import be.elririx.ehealth.etee.ra.requestor.eid.EidFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

import java.security.KeyStore.PrivateKeyEntry;

public class RevokeWorker extends EteeWorker<RevokeResponse, Void> {
    private RevocationModel revocationModel;
    private Eid eid;

    public RevokeWorker(MainDialog mainDialog, RevocationModel revocationModel) {
        super(mainDialog);
        this.eid = EidFactory.getInstance().createEid(mainDialog);
        this.revocationModel = revocationModel;
    }

    @Override
    protected RevokeResponse doInBackground() throws Exception {
        // Revoke
        setProgress(15);
        PrivateKeyEntry signatureKey = eid.getSignatureKey();

        setProgress(60);
        CertRaClient certRaClient = EteeClientManager.getCertRaClientInstance();
        // The model is read here on the background thread, not at construction, so a certificate
        // must already be selected when the worker runs.
        RevokeResponse result = certRaClient.revoke(revocationModel.getSelectedCertificate().getPublicKeyIdentifier(),
                revocationModel.getRevocationContract(), signatureKey);

        setProgress(100);
        return result;
    }

}
