/*
 * Submits a certificate request for a foreign person without using an eID. It builds a Csr for the
 * distinguished name and sends its DER-encoded PKCS#10 bytes with the foreign person's actor data
 * and the contact data. It then stores the key pair in a password-protected keystore through a
 * nested SaveCsrKeyPairWorker and waits for it. The result carries the validation URL and its
 * expiration date from the response, along with the keystore file.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.protocol.v2.SubmitCSRForForeignerResponse;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.business.cert.Csr;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.SaveCsrKeyPairWorker;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

import java.io.File;
import java.util.Date;

public class SendForeignerCsrWorker extends EteeWorker<SendForeignerCsrWorker.Result, String> {
    private CertRaClient certRaClient = EteeClientManager.getCertRaClientInstance();
    protected EHealthDN dn;
    protected char[] keyStorePassword;
    protected ContactDataType contactData;
    private ActorType foreignPerson;

    public SendForeignerCsrWorker(MainDialog mainDialog, EHealthDN dn, char[] keyStorePassword, ContactDataType contactData,
            ActorType foreignPerson) {
        super(mainDialog);
        this.dn = dn;
        this.keyStorePassword = keyStorePassword;
        this.contactData = contactData;
        this.foreignPerson = foreignPerson;
    }

    public class Result {
        public String foreignerValidationUrl;
        public Date foreignerValidationExpirationDate;
        public File keyStoreFile;
    }

    @Override
    protected Result doInBackground() throws Exception {
        publish("work.csr.requestId");
        setProgress(10);
        publish("work.csr.generate");
        setProgress(20);
        Csr csr = new Csr(dn);
        publish("work.csr.signAndSend");
        setProgress(50);
        // Unlike the eID flow, no signing key is passed here; if the call fails, the keystore is
        // never written.
        SubmitCSRForForeignerResponse response = certRaClient.submitCsrForForeigner(csr.getPkcs10DerEncoded(), foreignPerson, contactData);

        publish("work.csr.saveKey");
        setProgress(80);
        SaveCsrKeyPairWorker saveWorker = new SaveCsrKeyPairWorker(dn, csr.getKeyPair(), keyStorePassword);
        saveWorker.execute();

        // get() blocks until the keystore is saved; a save failure arrives as an
        // ExecutionException and leaves progress at 80.
        File keyStoreFile = saveWorker.get();
        publish("work.csr.finished");
        setProgress(100);

        Result result = new Result();
        result.foreignerValidationUrl = response.getValidationUrl();
        // The response's expiration value is turned into a java.util.Date through getTime().
        result.foreignerValidationExpirationDate = response.getExpirationDate().getTime();
        result.keyStoreFile = keyStoreFile;
        return result;
    }
}
