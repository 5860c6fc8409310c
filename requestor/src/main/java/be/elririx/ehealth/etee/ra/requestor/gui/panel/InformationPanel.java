/*
 * Shows the first step: a translated HTML warning in a borderless scrolling area, with a next
 * button to MainMenuPanel in the bottom right.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

public class InformationPanel extends WizardPanel {

	public static final String NEXT_BUTTON = "InformationPanel.nextButton";

	private static final long serialVersionUID = 1L;

	private JButton nextButton;

	public InformationPanel(final MainDialog mainDialog) {
		// The panel key sets the title and description lookup, while the body text comes from the
		// separate "panel.mainmenu.warning" key.
		super(mainDialog, "panel.information");

		this.setLayout(new BorderLayout());
		// The next button is bound to MainMenuPanel, so leaving this step always leads to the main
		// menu.
		nextButton = ButtonFactory.createNext(NEXT_BUTTON, mainDialog,
				MainMenuPanel.class);

		final JPanel mainPanel = PanelFactory.createWithBorderLayout();
		final JEditorPane text = TextFieldFactory.createHtmlLabel();
		text.setText(LanguageManager.translate("panel.mainmenu.warning"));
		mainPanel.add(PanelFactory.createWithBorderlessScrollbars(text),
				BorderLayout.CENTER);
		mainPanel.add(PanelFactory.createWithRightFlowLayout(nextButton),
				BorderLayout.SOUTH);
		this.add(mainPanel);
	}

	@Override
	public JButton getDefaultButton() {
		// Next is the default button, so it is the one control this step offers besides reading
		// the text.
		return this.nextButton;
	}

}
