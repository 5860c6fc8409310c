/*
 * Opens a separate alert frame with a translated title and text, an icon, and an OK button that
 * disposes it. showPopup returns as soon as the frame is visible.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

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

public final class MandatoryFieldsPopUp {
    private MandatoryFieldsPopUp() {
        // not instantiable
    }

    /**
     * The popup is a plain JFrame rather than a modal dialog, so the caller is not blocked and
     * repeated calls open several frames.
     */
    public static void showPopup(Component relativeToThisComponent) {

        final JFrame popupFrame = new JFrame(LanguageManager.translate("popup.alert.mandatory.fields.empty.title"));
        popupFrame.setSize(350, 150);
        popupFrame.setResizable(false);
        // Closing disposes only this frame; the main dialog's exit-on-close setting does not apply
        // to it.
        popupFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        popupFrame.setIconImage(Icons.ALERT_ICON.getImage());
        // Runs after setSize, so centering over the given component uses the final 350x150 size; a
        // null component centers it on the screen.
        popupFrame.setLocationRelativeTo(relativeToThisComponent);

        JPanel popupPanel = new JPanel(new BorderLayout());
        popupFrame.add(popupPanel);
        popupPanel.setVisible(true);

        // Column 4 grows, so the text gets the width left after the two 10dlu gaps and the icon.
        final JPanel contentPanel = new JPanel(new FormLayout("10dlu, p, 10dlu, p:g", "p:g"));
        CellConstraints cc = new CellConstraints();
        JLabel alertIcon = new JLabel(Icons.ALERT_ICON);
        JTextArea textArea = new JTextArea(LanguageManager.translate("popup.alert.mandatory.fields.empty.description"));
        // A read-only text area with the panel's background acts as a label that wraps by word
        // within the fixed width.
        textArea.setEditable(false);
        textArea.setBackground(popupPanel.getBackground());
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);

        contentPanel.add(alertIcon, cc.xy(2, 1));
        contentPanel.add(textArea, cc.xy(4, 1));
        popupPanel.add(contentPanel, BorderLayout.CENTER);

        JButton okButton = new JButton(LanguageManager.translate("app.button.ok"));
        okButton.addActionListener(new ActionListener() {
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
