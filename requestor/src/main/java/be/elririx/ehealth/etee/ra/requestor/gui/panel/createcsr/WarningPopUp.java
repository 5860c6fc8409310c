package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Helper class showing warning pop-ups.
 */

public final class WarningPopUp {

    /** private constructor. */
    private WarningPopUp() {}

    /**
     * Opens a simple pop-up displaying a warning message and an 'ok' button to close the pop-up.
     * @param relativeToThisComponent Component relative to which the pop-up location will be set.
     * @param key locale key of the text to put in the pop-up.
     */

	public static void showPopup(Component relativeToThisComponent, String key) {
		// The translation keys key + ".title" and key + ".description" are both looked up.
		final JFrame popupFrame = new JFrame(LanguageManager.translate(key + ".title"));
		// Fixed size of 350x150 that cannot be resized. The description is wrapped at word
		// boundaries to fit the width.
		popupFrame.setSize(350, 150);
		popupFrame.setResizable(false);
		popupFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		popupFrame.setIconImage(Icons.ALERT_ICON.getImage());

		// The position is set before the frame is shown, so it appears next to the given
		// component.
		popupFrame.setLocationRelativeTo(relativeToThisComponent);

		final JPanel popupPanel = new JPanel(new BorderLayout());
		popupFrame.add(popupPanel);
		popupPanel.setVisible(true);

		// Add content
		JPanel contentPanel = new JPanel(new FormLayout("10dlu, p, 10dlu, p:g", "p:g"));
		CellConstraints cc = new CellConstraints();

		JLabel alertIcon = new JLabel(Icons.ALERT_ICON);
		JTextArea textArea = new JTextArea(LanguageManager.translate(key + ".description"));
		textArea.setEditable(false);
		// The text area takes the panel's background so it reads like a label instead of an input
		// field.
		textArea.setBackground(popupPanel.getBackground());
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);

		contentPanel.add(alertIcon, cc.xy(2, 1));
		contentPanel.add(textArea, cc.xy(4, 1));

		popupPanel.add(contentPanel, BorderLayout.CENTER);

		// Add 'ok' button
		JButton okButton = new JButton(LanguageManager.translate("app.button.ok"));
		// OK disposes the frame. A JFrame is not modal, so showPopup returns without waiting for
		// the user.
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				popupFrame.dispose();
			}
		});
		JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonBar.add(okButton);
		popupPanel.add(buttonBar, BorderLayout.SOUTH);
		// Shown once its content is in place, so it is laid out when it appears.
		popupFrame.setVisible(true);
	}
}
