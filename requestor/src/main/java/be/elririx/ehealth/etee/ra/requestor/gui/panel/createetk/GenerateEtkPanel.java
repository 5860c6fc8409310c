/*
 * Generation step of the eTK flow. It hands the base panel a StartEtkWorker with a
 * StartEtkListener already attached. When that worker reports success, the main dialog flips to
 * the eTK completion page.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractGenerateEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.work.StartEtkWorker;

/**
 * This panel allows the creation of an eTK
 */
public class GenerateEtkPanel extends AbstractGenerateEtkPanel {

	private static final long serialVersionUID = -6219649043358589269L;

	public GenerateEtkPanel(MainDialog mainDialog) {
		super(mainDialog, "panel.createetk.GenerateEtkPanel");
	}

	@Override
	protected EteeWorker<?, ?> createWorker() {
		final StartEtkWorker worker = new StartEtkWorker(mainDialog);
		// Attached before the worker is handed to the base panel, so the success reported through
		// this listener is what moves the flow on.
		worker.addPropertyChangeListener(new StartEtkListener(worker));
		return worker;
	}

	public class StartEtkListener extends EteeWorkerListenerAdapter<Void, String> {

		public StartEtkListener(EteeWorker<Void, String> worker) {
			super(worker);
		}

		@Override
		public void success(Void result) {
			mainDialog.flipToPage(ConfirmEtkCompletePanel.class);
		}
	}
}
