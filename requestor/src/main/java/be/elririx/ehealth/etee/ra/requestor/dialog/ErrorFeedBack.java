/*
 * Renders a GuiError as a feedback panel. Its messages become a dash-prefixed list inside an
 * orange, black-framed box. A link-styled button above the box, at the right, opens an ErrorDialog
 * for the same error. The parent component passed in is used only to position that dialog.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Colors;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ErrorFeedBack implements FeedBackMessage {

	// ===========================================================
	// Constants
	// ===========================================================

	public final static String ERROR_LABEL = "ErrorFeedBack.errorLabel";

	// ===========================================================
	// Attributes
	// ===========================================================
	private Component parentComponent;

	protected GuiError error;

	/**
	 * This colour is read on each renderPanel call to fill the message box; it defaults to the
	 * orange feedback colour.
	 */
	protected Color backGround = Colors.ORANGE_COLOR;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ErrorFeedBack(Component parentComponent, GuiError error) {

		this.parentComponent = parentComponent;
		this.error = error;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public JPanel renderPanel() {

		// Column 1 grows but holds nothing in row 1, which pushes the button into column 2 at the
		// right. Row 2 spans both columns for the message box and takes any extra height.
		FormLayout layout = new FormLayout("l:p:g, r:p", "t:p, p:g");

		JPanel contentPanel = new JPanel(layout);

		CellConstraints cc = new CellConstraints();

		contentPanel.setOpaque(false);

		// The coloured box uses BorderLayout, so the text area stretches across the whole box
		// inside its 5-pixel padding.
		JPanel feedBackPane = this.getColoredFeedBackPane(this.backGround);

		JTextArea area = this.getFeedBackComponent();

		feedBackPane.add(area, BorderLayout.CENTER);

		area.setCaretPosition(0);

		JButton openErrorDialog = new JButton("<html><u>"
				+ LanguageManager.translate("error.dialog.contact") + "</u></html>",
				Icons.HELP_ICON_SMALL);

		openErrorDialog.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				ErrorDialog dg = new ErrorDialog(ErrorFeedBack.this.parentComponent,
						ErrorFeedBack.this.error);

				dg.open();
			}
		});

		// Being focusless, borderless and transparent, with blue underlined HTML text, the button
		// looks like a hyperlink rather than a push button.
		openErrorDialog.setFocusable(false);

		openErrorDialog.setOpaque(false);

		openErrorDialog.setForeground(Color.BLUE);

		openErrorDialog.setBorder(null);

		contentPanel.add(openErrorDialog, cc.xy(2, 1));

		contentPanel.add(feedBackPane, cc.xyw(1, 2, 2));

		return contentPanel;
	}

	protected JTextArea getFeedBackComponent() {

		JTextArea area = MultiLineLabel.create();

		area.setName(ERROR_LABEL);

		area.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		area.setForeground(Color.BLACK);

		StringBuilder builder = new StringBuilder();

		// Example: messages ["A", "B"] become "- A\n- B". Checking hasNext after next adds a
		// newline only between items, so there is no trailing line, and an empty list gives empty
		// text.
		Iterator<String> iterator = this.error.getMessages().iterator();
		while (iterator.hasNext()) {
			String message = iterator.next();
			builder.append("- ").append(message)
					.append(iterator.hasNext() ? "\n" : "");
		}
		area.setText(builder.toString());

		return area;
	}

	protected JPanel getColoredFeedBackPane(Color color) {

		JPanel feedBackPane = new JPanel(new BorderLayout());

		feedBackPane.setBackground(color);

		feedBackPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.BLACK, 1), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		feedBackPane.setOpaque(true);

		return feedBackPane;
	}
}
