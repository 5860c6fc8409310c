/*
 * Collects what the revocation screen shows: the identity read from the eID and the certificates
 * registered for that citizen. It first runs a nested ReadEidWorker and waits for the identity. It
 * then takes the authentication key from this worker's own Eid instance and asks the RA client for
 * the citizen's certificate information, which it returns together with the identity.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.protocol.v2.GetCertificateInfoForCitizenResponse;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.Eid;
import be.elririx.ehealth.etee.ra.requestor.eid.EidFactory;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

import java.security.KeyStore.PrivateKeyEntry;
import java.util.List;

public class GetRevocableCertificatesWorker extends EteeWorker<GetRevocableCertificatesWorker.Result, String> {
    private CertRaClient certRaClient = EteeClientManager.getCertRaClientInstance();
    private Eid eid;
    private MainDialog mainDialog;

    public GetRevocableCertificatesWorker(MainDialog mainDialog) {
        super(mainDialog);
        this.mainDialog = mainDialog;
        this.eid = EidFactory.getInstance().createEid(mainDialog);
    }

    public class Result {
        public EidIdentity identity;
        public List<CertificateInfoType> certificateInfos;
    }

    @Override
    protected Result doInBackground() throws Exception {
        publish("GetRevocableCertificatesWorker.progress.eid");
        // The main dialog serves as both parent component and error handler. get() blocks until
        // the eID is read and rethrows any failure as an ExecutionException, which stops the run
        // before any web service call.
        ReadEidWorker eidWorker = new ReadEidWorker(mainDialog, mainDialog);
        eidWorker.execute();
        EidIdentity identity = eidWorker.get();

        publish("GetRevocableCertificatesWorker.progress.getrevocables");
        setProgress(50);

        PrivateKeyEntry authenticationKey = eid.getAuthenticationKey();

        setProgress(70);

        GetCertificateInfoForCitizenResponse response = certRaClient.getCertificateInfoForCitizen(authenticationKey);

        Result result = new Result();
        result.identity = identity;
        result.certificateInfos = response.getCertificateInfos();
        return result;
    }

}
