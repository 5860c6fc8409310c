/*
 * Next-button action of the renewal contact step. It collects the service names of the ticked
 * boxes into the model's service usages, then runs the regular contact-info handling.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.elririx.ehealth.etee.domain.BaseService;
import be.elririx.ehealth.etee.ra.requestor.gui.action.ContactInfoAction;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

public class ContactInfoRenewalAction extends ContactInfoAction {

	private final ContactInfoForRenewPanel contactInfoForRenewPanel;
	private final MainDialogModel mainDialogModel;

	public ContactInfoRenewalAction(ContactInfoForRenewPanel contactInfoForRenewPanel) {
		super(contactInfoForRenewPanel);

		this.contactInfoForRenewPanel = contactInfoForRenewPanel;
		this.mainDialogModel = contactInfoForRenewPanel.getModel();

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A HashSet, so duplicate names collapse and no order is kept.
		final Set<String> usages = new HashSet<>();
		// For person certificates no box is read, so the stored usages become an empty set and
		// replace any earlier ones.
		if (!mainDialogModel.isCertificateTypePerson()) {
			for (final BaseService baseService : BaseService.values()) {
				if (contactInfoForRenewPanel.getServiceCheckBox(baseService).isSelected()) {
					usages.add(baseService.getServiceName());
				}
			}
		}
		mainDialogModel.setServiceUsages(usages);
		// The usages are written to the model before the inherited handling runs.
		super.actionPerformed(e);
	}
}
