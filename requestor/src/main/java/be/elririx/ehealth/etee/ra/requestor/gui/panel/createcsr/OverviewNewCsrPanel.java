/*
 * Concrete overview step for a new CSR: it reuses OverviewCsrPanel with translation keys under
 * panel.createcsr.overview and moves on to SendEHealthCsrPanel once the contract is loaded.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;

public class OverviewNewCsrPanel extends OverviewCsrPanel {
    
    private static final long serialVersionUID = 1L;

    public OverviewNewCsrPanel(final MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.overview");
    }
    
    @Override
    public Class<? extends BasePanel> getNextPanel() {
        return SendEHealthCsrPanel.class;
    }
}
