/*
 * Reads the holder's identity from the eID by taking the authentication key entry from an Eid
 * built for the given parent component and deriving an EidIdentity from it through
 * EidIdentityHelper. Callers such as GetRevocableCertificatesWorker run it nested and wait on
 * get() for the identity.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.elririx.ehealth.etee.ra.requestor.core.EteeErrorHandler;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.Eid;
import be.elririx.ehealth.etee.ra.requestor.eid.EidFactory;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.util.EidIdentityHelper;

import java.awt.Component;
import java.security.KeyStore.PrivateKeyEntry;

public class ReadEidWorker extends EteeWorker<EidIdentity, String> {

    private Eid eid;

    public ReadEidWorker(Component parentComponent, EteeErrorHandler errorHandler) {
        super(errorHandler);
        eid = EidFactory.getInstance().createEid(parentComponent);
    }

    @Override
    protected EidIdentity doInBackground() throws Exception {
        publish("ReadEidWorker.progress.eid");
        PrivateKeyEntry authenticationEntry = eid.getAuthenticationKey();
        EidIdentity identity = EidIdentityHelper.createLegacyEidIdentity(authenticationEntry);
        LOG.info("Successfully read eID data. Identity = {}", identity);
        return identity;
    }

}
