/*
 * Requests an eHealth certificate signed with the eID. It builds a Csr for the distinguished name,
 * which supplies both the DER-encoded PKCS#10 bytes and the key pair, and wraps those bytes with
 * the contract, contact data and service usages. It sends the request signed with the eID signing
 * key, and only after the server answers does it store the key pair in a password-protected
 * keystore through a nested SaveCsrKeyPairWorker. The result reports whether the request was
 * validated automatically, where the keystore was written and any anti-pattern warning read from
 * the response's status detail.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.belrarex.ehealth.certra.core.v2.EHealthCertificateSigningRequestType;
import be.belrarex.ehealth.certra.protocol.v2.GenerateCertificateResponse;
import be.belrarex.ehealth.commons.core.v2.StatusDetail;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorParameterType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeStatusDetail;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.business.AntiPatternWarning;
import be.elririx.ehealth.etee.ra.requestor.business.cert.Csr;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.Eid;
import be.elririx.ehealth.etee.ra.requestor.eid.EidFactory;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.SaveCsrKeyPairWorker;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class SendEIDCsrWorker extends EteeWorker<SendEIDCsrWorker.Result, String> {
    private CertRaClient certRaClient = EteeClientManager.getCertRaClientInstance();
    private Eid eid;
    private EHealthDN dn;
    private char[] keyStorePassword;
    private EidIdentity identity;
    private ContactDataType contactData;
    private ContractType contract;
    private Set<String> serviceUsages;

    /**
     * antiPatternWarning stays null unless the status detail carries the nested error parameter
     * read at the end of doInBackground.
     */
    public class Result {
        public File keyStoreFile;
        public boolean automaticallyValidated;
        public AntiPatternWarning antiPatternWarning;
    }

    public SendEIDCsrWorker(MainDialog mainDialog, EHealthDN dn, char[] keyStorePassword, EidIdentity identity, ContactDataType contactData,
            ContractType contract,
            Set<String> serviceUsages) {
        super(mainDialog);
        this.eid = EidFactory.getInstance().createEid(mainDialog);
        this.dn = dn;
        this.keyStorePassword = keyStorePassword;
        this.identity = identity;
        this.contactData = contactData;
        this.contract = contract;
        this.serviceUsages = serviceUsages;
    }

    @Override
    protected Result doInBackground() throws Exception {
        publish("work.csr.requestId");
        setProgress(10);
        publish("work.csr.generate");
        setProgress(20);
        Csr csr = new Csr(dn);
        publish("work.csr.create");
        setProgress(50);

        LOG.info("Start creating the eHealth Certificate Request.");
        String eidSerialNumber = identity.getSerialNumber();
        LOG.debug("eidSerialNumber : " + eidSerialNumber);
        // A null set is replaced by an empty one so that addAll below never receives null; the
        // field itself is changed.
        if (null == serviceUsages) {
            serviceUsages = new HashSet<String>();
        }

        EHealthCertificateSigningRequestType ehcsr = new EHealthCertificateSigningRequestType();
        ehcsr.setCSR(csr.getPkcs10DerEncoded());
        ehcsr.setContract(contract);
        ehcsr.setContactData(contactData);
        ehcsr.getBaseServiceUsages().addAll(serviceUsages);

        LOG.info("Finished creating the eHealth Cert Request.");

        publish("work.csr.signAndSend");
        setProgress(60);
        // If this call throws, the run ends before the keystore is written, so the new key pair is
        // not stored.
        GenerateCertificateResponse response = certRaClient.generateCertificate(ehcsr, eid.getSignatureKey());

        publish("work.csr.saveKey");
        setProgress(80);
        SaveCsrKeyPairWorker saveWorker = new SaveCsrKeyPairWorker(dn, csr.getKeyPair(), keyStorePassword);
        saveWorker.execute();

        // get() blocks until the keystore is written and rethrows a save failure as an
        // ExecutionException.
        File keyStoreFile = saveWorker.get();

        Result result = new Result();
        result.automaticallyValidated = response.isAutomaticallyValidated();
        result.keyStoreFile = keyStoreFile;

        // Only the first entry at each level is read: the first any element cast to
        // EteeStatusDetail, its first error and that error's first parameter. A null or empty list
        // at any level leaves the warning null. The error code must match an
        // AntiPatternWarning.Type constant name, or valueOf throws IllegalArgumentException. The
        // parameter value must parse as an int, or parseInt throws NumberFormatException; for
        // example, "3" gives the integer 3.
        if (response.getStatus().getStatusDetail() != null) {
            StatusDetail statusDetail = response.getStatus().getStatusDetail();
            if (statusDetail.getAnies() != null && !statusDetail.getAnies().isEmpty()) {
                EteeStatusDetail eteeStatusDetail = (EteeStatusDetail) statusDetail.getAnies().get(0);
                if (eteeStatusDetail.getErrors() != null && !eteeStatusDetail.getErrors().isEmpty()) {
                    EteeErrorType eteeErrorType = eteeStatusDetail.getErrors().get(0);
                    if (eteeErrorType.getParameters() != null && !eteeErrorType.getParameters().isEmpty()) {
                        EteeErrorParameterType eteeErrorParameterType = eteeErrorType.getParameters()
                                .get(0);
                        result.antiPatternWarning = new AntiPatternWarning(AntiPatternWarning.Type.valueOf(eteeErrorType.getCode()),
                                Integer.parseInt(eteeErrorParameterType.getValue()));
                    }
                }
            }
        }

        return result;
    }

}
