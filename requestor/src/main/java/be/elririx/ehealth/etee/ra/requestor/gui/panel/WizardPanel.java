package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;

import javax.swing.JButton;

/**
 * This class represents a <em>wizard panel</em>, which is a navigable panel and contains OK, and a Cancel buttons.
 *
 */
@SuppressWarnings("serial")
public abstract class WizardPanel extends BasePanel {

	private static final long serialVersionUID = -2236051403559130390L;

	public static final String CANCEL_BUTTON = "BasePanel.cancelButton";
	protected final JButton cancelButton;

	public WizardPanel(final MainDialog mainDialog, String panelKey) {
		super(mainDialog, panelKey);
		// The Cancel button is created once per panel and kept for later pages.
		cancelButton = ButtonFactory.createCancel(CANCEL_BUTTON, mainDialog);
	}

	/**
	 * @return the OK button.
	 */
	public abstract JButton getDefaultButton();

	@Override
	public void onEntering() {
		super.onEntering();
		// Enter then triggers this page's OK button. getRootPane returns null unless the panel is
		// already inside a root pane when it is entered.
		getRootPane().setDefaultButton(getDefaultButton());
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
}
