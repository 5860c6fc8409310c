package be.elririx.ehealth.etee.ra.requestor.work;

import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fetches the application ids the organisation already uses, in the service's order; an
 * organisation certificate without an application id shows as a null entry.
 */
public class ExistingApplicationIdWorker extends EteeWorker<Set<String>, Void> {

    private final Id organizationIdentifier;

    public ExistingApplicationIdWorker(MainDialog mainDialog, Id organizationIdentifier) {
        super(mainDialog);
        this.organizationIdentifier = organizationIdentifier;
    }

    @Override
    protected Set<String> doInBackground() throws Exception {
        return new LinkedHashSet<String>(EteeClientManager.getCertRaClientInstance()
                .getExistingApplicationIds(organizationIdentifier).getApplicationIds());
    }
}
