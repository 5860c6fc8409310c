/*
 * Forms the generate step of the renewal activation wizard: createWorker builds an
 * ActivateEtkWorker from the keystore file and password held in the dialog model, and attaches an
 * ActivateEtkListener whose success override flips the dialog to ConfirmEtkActivationPanel. The
 * keystore file and password must already be in the model when createWorker runs, since both are
 * read at that moment.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.activation;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractGenerateEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.work.ActivateEtkWorker;

/**
 * Panel used to ask user to generate a new ETK using the old keystore/ETK.
 *
 */
public class GeneralRenewalActivationEtkPanel extends AbstractGenerateEtkPanel {

    private static final long serialVersionUID = -5721825163240825935L;

    public GeneralRenewalActivationEtkPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.activation.GenerateRenewalActivationEtkPanel");
    }

    @Override
    protected EteeWorker<?, ?> createWorker() {
        ActivateEtkWorker worker = new ActivateEtkWorker(getMainDialog(), getModel().getStoreFile(), getModel().getKeyStorePassword());
        worker.addPropertyChangeListener(new ActivateEtkListener(worker));
        return worker;
    }

    /**
     * Listener for the ActivateEtkWorker
     */
    public class ActivateEtkListener extends EteeWorkerListenerAdapter<Void, String> {

        public ActivateEtkListener(EteeWorker<Void, String> worker) {
            super(worker);
        }

        /**
         * Only the success case is overridden; every other outcome is left to the adapter.
         */
        @Override
        public void success(Void result) {
            // When succeeding, simply go on with the next panel
            mainDialog.flipToPage(ConfirmEtkActivationPanel.class);
        }
    }
}
