/*
 * Contact-information step of the renewal flow. On top of the shared contact form, it builds a
 * grid of four service check boxes kept in a map keyed by BaseService. onEntering fills the email
 * and phone fields from the model's contact data, restores the ticks from the stored usages, and
 * hides the grid for person certificates. ContactInfoRenewalAction reads the boxes back through
 * getServiceCheckBox when next is pressed.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.elririx.ehealth.etee.domain.BaseService;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SavePrivateKeyPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ContactInfoForRenewPanel extends AbstractContactInfoPanel {

	private static final long serialVersionUID = -4502339918430287275L;

	private JPanel applicationTypePanel;
	private Map<BaseService, JCheckBox> serviceCheckBoxes;

	public ContactInfoForRenewPanel(MainDialog mainDialog) {
		super(mainDialog, "panel.renewal.contactinfo");
	}

	@Override
	protected Component buildChildPanel() {
		// Only the four services placed below get an entry, so the map holds just those keys.
		serviceCheckBoxes = new HashMap<>();

		// Each box spans two columns starting at column 1 or 3, so two boxes sit side by side; odd
		// rows hold content and even rows are 3dlu gaps.
		applicationTypePanel = new JPanel(
				new FormLayout("p, 150dlu, p, f:p:g", "p, 3dlu, p, 3dlu, p, 3dlu, p,3dlu, p, 3dlu,p, 3dlu,p, 3dlu"));
		final CellConstraints ccApplicationTypePanel = new CellConstraints();
		final JLabel serviceUsageTitleLabel = new JLabel(LanguageManager.translate(panelKey + ".organisation.title"));
		applicationTypePanel.add(serviceUsageTitleLabel, ccApplicationTypePanel.xyw(1, 1, 3));

		// A rowOffset of 2 lands on row 3, and 4 on row 5, after the increment in
		// buildUsageTypePane; row 1 stays for the title.
		buildUsageTypePane(applicationTypePanel, ccApplicationTypePanel, 1, 2, BaseService.TIME_STAMPING);
		buildUsageTypePane(applicationTypePanel, ccApplicationTypePanel, 3, 2, BaseService.CONSULT_RN);

		buildUsageTypePane(applicationTypePanel, ccApplicationTypePanel, 1, 4, BaseService.CODAGE);
		buildUsageTypePane(applicationTypePanel, ccApplicationTypePanel, 3, 4, BaseService.OTHER);

		return applicationTypePanel;
	}

	/**
	 * Registers the box under its service, replacing any earlier box for it, and places it one row
	 * below rowOffset across two columns. The label key is panelKey plus .usage. plus the enum
	 * name, e.g. panel.renewal.contactinfo.usage.CODAGE.
	 */
	private JCheckBox buildUsageTypePane(JPanel content, CellConstraints cc, int colOffset, int rowOffset,
			BaseService service) {
		final JCheckBox checkBox = new JCheckBox(LanguageManager.translate(panelKey + ".usage." + service.name()));
		serviceCheckBoxes.put(service, checkBox);

		rowOffset++;
		content.add(checkBox, cc.xyw(colOffset, rowOffset, 2));
		return checkBox;
	}

	@Override
	public Class<? extends BasePanel> getNextPanel() {
		return SavePrivateKeyPanel.class;
	}

	@Override
	public void onEntering() {
		super.onEntering();

		final ContactDataType contactData = mainDialog.getModel().getContactData();
		getEmailPrivate().setText(contactData.getEmailPrivate());
		getEmailGeneral().setText(contactData.getEmailGeneral());
		getPhonePrivate().setText(contactData.getPhonePrivate());
		getPhoneGeneral().setText(contactData.getPhoneGeneral());

		// Ticks from an earlier visit are cleared first, so only the stored usages are ticked.
		// Each stored name must map to one of the four services given a box, or get returns null
		// and setSelected throws.
		for (final JCheckBox serviceCheckBox : serviceCheckBoxes.values()) {
			serviceCheckBox.setSelected(false);
		}
		for (final String serviceUsageName : getModel().getServiceUsages()) {
			serviceCheckBoxes.get(BaseService.getByServiceName(serviceUsageName)).setSelected(true);
		}

		// The grid is shown only for non-person certificates, the same test
		// ContactInfoRenewalAction uses before reading the boxes.
		final boolean allowServiceSelection = !mainDialog.getModel().isCertificateTypePerson();
		applicationTypePanel.setVisible(allowServiceSelection);
	}

	@Override
	public ActionListener nextButtonActionListener() {
		return new ContactInfoRenewalAction(this);
	}

	/**
	 * Returns null for a service that was given no box.
	 */
	public JCheckBox getServiceCheckBox(BaseService service) {
		return serviceCheckBoxes.get(service);
	}

}
