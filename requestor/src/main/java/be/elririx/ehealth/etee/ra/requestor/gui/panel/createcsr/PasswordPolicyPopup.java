/*
 * Static helper that opens a small window explaining the password policy. The window shows
 * translated HTML text above the Icons.ASCII_TABLE image, with an OK button that disposes of it.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class PasswordPolicyPopup {
    
    private PasswordPolicyPopup() {
        // Prevent instantiation.
    }
    
    /**
     * Each call builds a new independent JFrame rather than a modal dialog, so the caller
     * continues at once and repeated calls open separate windows.
     */
    public static void showPopup(final Component relativeToThisComponent) {
        final JFrame popupFrame = new JFrame(LanguageManager.translate("panel.createcsr.password.policy.popup.title"));
        popupFrame.setIconImage(Icons.LOGIN_ICON.getImage());

        final JPanel popupPanel = new JPanel(new BorderLayout());
        popupPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        final JEditorPane policyDescription = TextFieldFactory.createHtmlLabel();
        policyDescription.setText(LanguageManager.translate("panel.createcsr.password.policy.popup.content"));
        popupPanel.add(policyDescription, BorderLayout.NORTH);

        final JLabel asciiChars = new JLabel(Icons.ASCII_TABLE);
        popupPanel.add(asciiChars, BorderLayout.CENTER);

        final JButton okButton = new JButton(LanguageManager.translate("app.button.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // dispose closes the frame and releases its native resources. Nothing keeps a
                // reference, so each popup is used once.
                popupFrame.dispose();
            }
        });

        final JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonBar.add(okButton);
        popupPanel.add(buttonBar, BorderLayout.SOUTH);

        popupFrame.add(popupPanel);
        // pack runs before setLocationRelativeTo so the placement uses the frame's final size. A
        // null component centers the frame on the screen.
        popupFrame.pack();
        popupFrame.setLocationRelativeTo(relativeToThisComponent);
        // Locked after packing, so the frame keeps the size of its text and image.
        popupFrame.setResizable(false);
        popupFrame.setVisible(true);
    }

}
