/*
 * Builds a panel that shows every message of a GuiError as a bulleted text block on a coloured,
 * bordered pane, under a link-styled button. The button opens an ErrorDialog for the same parent
 * and error. The background colour and the two builder methods are protected, so subclasses can
 * change the colour or how the text and pane are made. renderPanel reads the fields only when it
 * is called, so each call builds a fresh panel.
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

/**
 * Displays a warning message to the user but intent to give an overview.
 *
 */
public class WarningFeedBack implements FeedBackMessage {

    /**
     * Set as the component name of the text area, so the area can be looked up by this name.
     */
    public final static String ERROR_LABEL = "WarningFeedBack.warningLabel";
    private Component parentComponent;
    protected GuiError error;
    /**
     * Read when renderPanel runs, so a subclass that assigns another colour before rendering gets
     * that colour.
     */
    protected Color backGround = Colors.ORANGE_COLOR;

    public WarningFeedBack(Component parentComponent, GuiError error) {
        this.parentComponent = parentComponent;
        this.error = error;
    }

    @Override
    public JPanel renderPanel() {
        // Two columns: the first is left-aligned and grows, the second is right-aligned at
        // preferred size. Two rows: the first is top-aligned, the second grows. The button
        // therefore sits at the top right, and the feedback pane spans both columns below it.
        FormLayout layout = new FormLayout("l:p:g, r:p", "t:p, p:g");
        JPanel contentPanel = new JPanel(layout);
        CellConstraints cc = new CellConstraints();
        contentPanel.setOpaque(false);

        JPanel feedBackPane = getColoredFeedBackPane(backGround);
        JTextArea area = getFeedBackComponent();
        feedBackPane.add(area, BorderLayout.CENTER); // use BorderLayout to fit the overall size of the window
        area.setCaretPosition(0); // Scroll up after message

        // Wrapping the translated text in HTML underline tags, together with the blue foreground
        // and no border set below, makes the button look like a hyperlink.
        JButton openErrorDialog = new JButton("<html><u>" + LanguageManager.translate("error.dialog.contact") + "</u></html>", Icons.HELP_ICON_SMALL);
        openErrorDialog.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Creates a new dialog on every click, using the parent and error captured when
                // this object was constructed.
                ErrorDialog dg = new ErrorDialog(parentComponent, error);
                dg.open();
            }
        });
        // Without focus, opacity and border, only the underlined text and the icon are painted.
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
        // set text styles
        area.setForeground(Color.BLACK);
        StringBuilder builder = new StringBuilder();
        // Each message is prefixed with "- ", and a newline is added only between messages. For
        // example, ["A", "B"] gives "- A\n- B" with no trailing newline, and an empty list gives
        // empty text.
        for (Iterator<String> iterator = error.getMessages().iterator(); iterator.hasNext();) {
            String message = iterator.next();
            builder.append("- ").append(message).append(iterator.hasNext() ? "\n" : "");
        }
        // Set the text for the error message
        area.setText(builder.toString());
        return area;
    }

    protected JPanel getColoredFeedBackPane(Color color) {
        // BorderLayout lets the single component added at CENTER fill the whole pane.
        JPanel feedBackPane = new JPanel(new BorderLayout());
        feedBackPane.setBackground(color);
        // Set a compound border so the text in the message gets some padding
        feedBackPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.BLACK, 1), //Color=Black; Thickness=1
                BorderFactory.createEmptyBorder(5, 5, 5, 5) // 5PX PADDING
        ));
        // Needed so the background colour is actually painted.
        feedBackPane.setOpaque(true);
        return feedBackPane;
    }
}
