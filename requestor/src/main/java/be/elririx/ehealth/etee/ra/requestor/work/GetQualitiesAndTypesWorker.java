/*
 * Gathers what the certificate-request form offers: the organizations the eID holder is authorized
 * for and, for organization requests, the generic organization types. The background run takes the
 * authentication key from the eID, passes it with the serial number to a nested
 * GetActorQualitiesWorker and waits for it, then wraps each authorized organization in a combo
 * item. Only for ORGANIZATION does it then query the organization types and sort them by display
 * name. Progress is set to 40, 70 and 90 as each stage starts.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.certra.protocol.v2.GetActorQualitiesResponse;
import be.belrarex.ehealth.certra.protocol.v2.GetGenericOrganizationTypesRequest;
import be.belrarex.ehealth.certra.protocol.v2.GetGenericOrganizationTypesResponse;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.eid.Eid;
import be.elririx.ehealth.etee.ra.requestor.eid.EidFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationComboItem;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.security.KeyStore.PrivateKeyEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GetQualitiesAndTypesWorker extends EteeWorker<GetQualitiesAndTypesWorker.Result, String> {

    private Eid eid;
    private String eidSerialNumber;
    private EntityType entityType;

    public GetQualitiesAndTypesWorker(MainDialog mainDialog, String eidSerialNumber, EntityType entityType) {
        super(mainDialog);
        eid = EidFactory.getInstance().createEid(mainDialog);

        this.eidSerialNumber = eidSerialNumber;
        this.entityType = entityType;
    }

    /**
     * Inner class: organizations is always set by doInBackground, while organizationTypes stays
     * null unless the entity type is ORGANIZATION.
     */
    public class Result {
        public List<OrganizationComboItem> organizations;
        public List<OrganizationIdentifierType> organizationTypes;
    }

    @Override
    protected Result doInBackground() throws Exception {
        // Make sure the user provided his eID
        publish("GetQualitiesAndTypesWorker.progress.eid");
        PrivateKeyEntry authenticationKey = eid.getAuthenticationKey();

        publish("GetQualitiesAndTypesWorker.progress.qualities");
        setProgress(40);
        // The eID serial number is passed as the ssin argument. get() blocks this background
        // thread until the nested worker finishes, and a missing natural-person quality surfaces
        // here as an ExecutionException that ends this run.
        final GetActorQualitiesWorker qualitiesWorker = new GetActorQualitiesWorker(eidSerialNumber, entityType, authenticationKey);
        qualitiesWorker.execute();
        final GetActorQualitiesResponse qualitiesResp = qualitiesWorker.get();

        List<OrganizationComboItem> organizationItems = new ArrayList<OrganizationComboItem>();
        // An empty authorization list gives an empty, non-null organizations list.
        for (OrganizationType organization : qualitiesResp.getOrganizationAuthorizations()) {
            organizationItems.add(new OrganizationComboItem(organization));
        }

        Result result = new Result();
        result.organizations = organizationItems;


        if (entityType == EntityType.ORGANIZATION) {
            publish("GetQualitiesAndTypesWorker.progress.organizationTypes");
            setProgress(70);
            final GetGenericOrganizationTypesResponse orgTypesResp = EteeClientManager.getCertRaClientInstance().getGenericOrganizationTypes(
                    new GetGenericOrganizationTypesRequest());

            List<OrganizationIdentifierType> organizationTypes = orgTypesResp.getOrganizationTypes();

            publish("GetQualitiesAndTypesWorker.progress.organizationQualitities");
            setProgress(90);
            // Sorts the list returned by the response in place, case-insensitively, by the name
            // that getValueOrDefault picks for the current locale. For example, "beta" and "Alpha"
            // end up as "Alpha", "beta". The locale is read again on every comparison.
            Collections.sort(organizationTypes, new Comparator<OrganizationIdentifierType>() {
                @Override
                public int compare(OrganizationIdentifierType o1,
                        OrganizationIdentifierType o2) {
                    Locale preferredLocale = LanguageManager.getLocale();
                    String o1Name = o1.getName().getValueOrDefault(preferredLocale).getValue();
                    String o2Name = o2.getName().getValueOrDefault(preferredLocale).getValue();

                    return o1Name.compareToIgnoreCase(o2Name);
                }
            });
            result.organizationTypes = organizationTypes;
        }

        return result;
    }
}
