/*
 * Wizard page where the user must accept the conditions before choosing service usages for the
 * request. Ticking the agreement box enables the usage description and the ServiceUsagePanel;
 * unticking disables them, which also clears every usage. The Next action is built with this panel
 * and can read the chosen usages through getUsages. getNextPanel names the contact-info page as
 * the next step.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.domain.BaseService;
import be.elririx.ehealth.etee.ra.requestor.core.components.HtmlLabel;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.action.SpecificUsageSelectionPanelAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SpecificUsageSelectionPanel extends WizardPanel {

	private static final long serialVersionUID = 1859277125218009046L;

	private static final String KEY = "panel.createcsr.specificusageselection";

	public static final String NEXT_BUTTON = "SpecificUsageSelectionPanel.nextButton";
	public static final String PREVIOUS_BUTTON = "SpecificUsageSelectionPanel.previousButton";
	public static final String AGREE_CONDITIONS = "SpecificUsageSelectionPanel.agreeConditions";

	private JButton nextButton;
	private JCheckBox agreeConditions;
	private JLabel serviceUsageDescription;
	private ServiceUsagePanel serviceUsagePanel;

	public SpecificUsageSelectionPanel(final MainDialog mainDialog) {
		super(mainDialog, KEY);

		setLayout(new BorderLayout());
		add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
		add(buildContentPanel(), BorderLayout.CENTER);
	}

	private JPanel buildContentPanel() {
		// Column 1 is a fixed 30px indent: the conditions text and usage description span both
		// columns, while the agreement box and usage boxes sit in column 2 and so appear indented.
		JPanel contentPanel = new JPanel(new FormLayout("30px, 50px:grow", "center:50px, 3dlu, center:pref, 10dlu, center:pref, 3dlu, top:80px:grow"));
		HtmlLabel conditions = LabelFactory.createHtmlLabel(KEY, "conditions");
		agreeConditions = new JCheckBox(LanguageManager.translate(KEY + ".agreeConditions"));
		agreeConditions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// On each click the enabled state follows the box's current selection, so toggling
				// back and forth keeps the two in step.
				setComponentsEnabled(agreeConditions.isSelected());
			}
		});
		agreeConditions.setName(AGREE_CONDITIONS);
		serviceUsageDescription = new JLabel(LanguageManager.translate(KEY + ".serviceUsageDescription"));
		// The usage panel shares the main dialog's model so it can look up the selected
		// organization when it is enabled.
		serviceUsagePanel = new ServiceUsagePanel(mainDialog.getModel());
		CellConstraints cells = new CellConstraints();

		contentPanel.add(conditions, cells.xyw(1, 1, 2));
		contentPanel.add(agreeConditions, cells.xy(2, 3));
		contentPanel.add(serviceUsageDescription, cells.xyw(1, 5, 2));
		contentPanel.add(serviceUsagePanel, cells.xy(2, 7));

		// Runs after all components exist, so the page opens with the usage area disabled until
		// the conditions are accepted.
		setComponentsEnabled(false);

		return contentPanel;
	}

	private void setComponentsEnabled(boolean enabled) {
		serviceUsageDescription.setEnabled(enabled);
		serviceUsagePanel.setEnabled(enabled);
	}

	private JPanel buildButtonPanel() {
		nextButton = ButtonFactory.createNext(NEXT_BUTTON, new SpecificUsageSelectionPanelAction(this));
		JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);
		// cancelButton comes from the superclass; the buttons are placed right-aligned in the
		// order cancel, previous, next.
		return PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
	}

	/**
	 * Returns only the usages that are both ticked and enabled, which is empty until the
	 * conditions are accepted.
	 */
	public Set<BaseService> getUsages() {
		return serviceUsagePanel.getUsages();
	}

	public Class<? extends BasePanel> getNextPanel() {
		return ContactInfoPanel.class;
	}

	@Override
	public JButton getDefaultButton() {
		return nextButton;
	}

}
