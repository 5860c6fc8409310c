package be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractGenerateEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.work.StartEtkWorker;

/**
 * Panel used to ask user to generate a new ETK using the old keystore/ETK.
 */
public class GeneralRenewalCompleteEtkPanel extends AbstractGenerateEtkPanel {

    private static final long serialVersionUID = -5721825163240825935L;

    public GeneralRenewalCompleteEtkPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.createetk.GenerateRenewalEtkPanel");
    }

    @Override
    protected EteeWorker<?, ?> createWorker() {
        // Unlike the activation worker, this one takes only the dialog. It is returned unstarted,
        // with its success listener attached.
        StartEtkWorker worker = new StartEtkWorker(mainDialog);
        worker.addPropertyChangeListener(new StartEtkListener(worker));
        return worker;
    }

    /**
     * Listener for the StartEtkWorker
     */
    public class StartEtkListener extends EteeWorkerListenerAdapter<Void, String> {

        public StartEtkListener(EteeWorker<Void, String> worker) {
            super(worker);
        }

        /**
         * Goes straight to ConfirmEtkRenewalCompletePanel.
         */
        @Override
        public void success(Void result) {
            // When succeeding, simply go on with the next panel
            mainDialog.flipToPage(ConfirmEtkRenewalCompletePanel.class);
        }
    }
}
