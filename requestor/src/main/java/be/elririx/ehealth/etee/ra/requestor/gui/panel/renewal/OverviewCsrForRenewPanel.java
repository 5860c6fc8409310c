/*
 * Overview step of the renewal flow: it reuses the CSR overview page under the renewal resource
 * keys and sends next to the renewal CSR submission page.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OverviewCsrPanel;

public class OverviewCsrForRenewPanel extends OverviewCsrPanel {

	private static final long serialVersionUID = 1L;

	public OverviewCsrForRenewPanel(MainDialog mainDialog) {
		super(mainDialog, "panel.renew.createcsr.overview");
	}

	@Override
	public Class<? extends BasePanel> getNextPanel() {
		return SendEHealthCsrForRenewPanel.class;
	}
}
