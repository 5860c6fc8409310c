/*
 * Fetches the actor qualities for one national number, authenticated with the given eID key, and
 * rejects the result when a natural-person request finds no natural-person authorization. It is a
 * plain SwingWorker that GetQualitiesAndTypesWorker starts and then blocks on with get(), so an
 * exception thrown here reaches that caller wrapped in an ExecutionException.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.belrarex.ehealth.certra.protocol.v2.GetActorQualitiesResponse;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;

import java.security.KeyStore.PrivateKeyEntry;

import javax.swing.SwingWorker;
import javax.xml.crypto.dsig.XMLSignatureException;

public class GetActorQualitiesWorker extends SwingWorker<GetActorQualitiesResponse, Void> {
    /**
     * Taken from EteeClientManager when the worker is constructed, not when it runs.
     */
    private CertRaClient certRaService = EteeClientManager.getCertRaClientInstance();

    private String ssin;
    private EntityType entityType;
    private PrivateKeyEntry authenticationKey;

    public GetActorQualitiesWorker(String ssin, EntityType entityType, PrivateKeyEntry authenticationKey) {
        this.ssin = ssin;
        this.entityType = entityType;
        this.authenticationKey = authenticationKey;
    }

    @Override
    public GetActorQualitiesResponse doInBackground() throws XMLSignatureException {
        final GetActorQualitiesResponse resp = certRaService.getActorQualities(ssin, authenticationKey);
        // For ORGANIZATION requests the response is returned as is, even when it has no
        // natural-person authorization.
        if (entityType == EntityType.NATURAL_PERSON && !resp.isNaturalPersonAuthorization()) {
            throw new BusinessException("The user has no natural person qualities.", RaRequestorErrorCodes.NO_QUALITIES_FOUND);
        }
        return resp;
    }
}
