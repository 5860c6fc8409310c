/*
 * Contact-information step of the eTK creation flow. It reuses the shared contact form under the
 * CSR contact resource keys and adds no extra section. It names SavePrivateKeyPanel as the
 * following page and gives the next button a ContactInfoAction bound to this panel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk;

import be.elririx.ehealth.etee.ra.requestor.gui.action.ContactInfoAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SavePrivateKeyPanel;

import java.awt.Component;
import java.awt.event.ActionListener;

public class ContactInfoPanel extends AbstractContactInfoPanel {

	private static final long serialVersionUID = 776016571540836977L;

	public ContactInfoPanel(MainDialog mainDialog) {
		super(mainDialog, "panel.createcsr.contactinfo");
	}

	@Override
	public Class<? extends BasePanel> getNextPanel() {
		return SavePrivateKeyPanel.class;
	}

	@Override
	protected Component buildChildPanel() {
		// No child component, unlike the renewal variant, which adds a grid of service check boxes
		// here.
		return null;
	}

	/**
	 * @return the contactInfoAction
	 */
	@Override
	public ActionListener nextButtonActionListener() {
		return new ContactInfoAction(this);
	}
}
