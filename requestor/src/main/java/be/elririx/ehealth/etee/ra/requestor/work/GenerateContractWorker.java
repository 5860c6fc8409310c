/*
 * Background task that asks the certificate RA to generate the contract for a certificate request.
 * It uses the contact data, the eID identity and the certificate type from the main dialog's
 * model. The eID identity is the signer in both branches. For a personal certificate that identity
 * is also the certificate's actor. For an organization certificate the actor is built from the
 * selected organization's identifier and localized name, and the application id is set as well.
 * The contract from the response is the worker's result.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.CertificateIdentifierType;
import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.certra.protocol.v2.GenerateContractResponse;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.ra.requestor.business.IdentityMapper;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

/**
 * Generates the {@link ContractType} to request a certificate.
 * 
 */
public class GenerateContractWorker extends EteeWorker<ContractType, Void> {

    private MainDialogModel model;

    public GenerateContractWorker(MainDialog mainDialog) {
        super(mainDialog);
        // The model is taken once at construction; doInBackground reads its values when the worker
        // runs.
        model = mainDialog.getModel();
    }

    @Override
    protected ContractType doInBackground() throws Exception {
        ContactDataType contactData = model.getContactData();
        ActorType signer = new IdentityMapper().createSigner(model.getEidIdentity());

        CertificateIdentifierType certificateIdentifier = new CertificateIdentifierType();
        if (model.isCertificateTypePerson()) {
            // For a personal certificate the signer identity is also the subject of the
            // certificate.
            certificateIdentifier.setActor(signer);
        } else {
            OrganizationType org = model.getSelectedOrganization();    
            Id organizationIdentifier = org.getIdentifier();
            // The name is taken for the application's current locale, or the default value when
            // that locale has none.
            String organizationName = org.getName().getValueOrDefault(LanguageManager.getLocale()).getValue();
            String applicationId = model.getApplicationId();

            ActorType legalActor = new ActorType();
            legalActor.setName(organizationName);
            legalActor.getIds().add(organizationIdentifier);
            certificateIdentifier.setApplicationId(applicationId);
            certificateIdentifier.setActor(legalActor);
        }

        GenerateContractResponse response = EteeClientManager.getCertRaClientInstance().generateContract(contactData,
                signer, certificateIdentifier);

        return response.getContract();
    }
}
