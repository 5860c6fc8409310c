/*
 * Shows the foreigner validation URL from the model with its expiration date, and lets the user
 * open the URL in a browser or copy it before continuing to ConfirmEtkCreationPanel. The labels
 * are built empty and filled in onEntering, so their text matches the model each time the page is
 * shown. Next starts disabled. It is enabled by a browser open that returns normally, started from
 * either the link label or the open button, or by copying the URL to the clipboard. Both browser
 * paths share openInBrowser, which reports failures through the main dialog instead of throwing.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.listeners.InfoDialogActionListener;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Displays a URL for which the user can authenticate his foreigner identity.
 */
public class ForeignerAuthenticationPanel extends WizardPanel{

    private static final long serialVersionUID = -3762599114774012972L;

    /**
     * Button names
     * */
    private String OK_BUTTON = "ForeignerAuthenticationPanel.okButton";

    // Buttons
    private JButton nextButton;

    /** Labels */
    private JLabel urlLabel;
    /**
     * Holds the translated expiration message; its text is set only in onEntering.
     */
    private JLabel authenticationLabel;

    /** URL to authenticate on. */
    private String validationUrl;

    public ForeignerAuthenticationPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.foreigner.authentication");
        setLayout(new BorderLayout());

        JPanel validationPanel = this.createValidationPanel();

        // Next goes straight to ConfirmEtkCreationPanel, and starting disabled means the user must
        // open or copy the URL first. onEntering never resets this state, so once enabled it stays
        // enabled on later visits to this page.
        nextButton = ButtonFactory.createNext(OK_BUTTON, mainDialog, ConfirmEtkCreationPanel.class);
        nextButton.setEnabled(false);
        JPanel buttonPanel = PanelFactory.createWithTopLineAndRightFlowLayout(nextButton);

        add(validationPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    private JPanel createValidationPanel() {
        // Gives a 25 pixel vertical gap between the expiration message and the instructions.
        final Component verticalStrut = Box.createVerticalStrut(25);

        JPanel validationPanel = new JPanel();

        BoxLayout layout = new BoxLayout(validationPanel, BoxLayout.Y_AXIS);
        validationPanel.setLayout(layout);

        authenticationLabel = new JLabel();
        //Instructions label.
        JLabel urlInfoLabel = new JLabel("<html>" + LanguageManager.translate(panelKey + ".url")
                + "</html>");
        urlLabel = new JLabel();
        // Clicking the URL label behaves like the open button, including enabling Next when the
        // browser call succeeds.
        urlLabel.addMouseListener(new AuthenticationLinkListener());
        urlLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        //Copy to clipboard button + help button.
        JToolBar urlToolbar = new JToolBar();
        urlToolbar.setFloatable(false);
        JButton copyToClipboardButton = new JButton(Icons.CLIPBOARD_ICON);
        copyToClipboardButton.setToolTipText(LanguageManager.translate(panelKey + ".button.copytoclipboard"));
        copyToClipboardButton.addActionListener(new CopyToClipboardListener());
        JButton helpIcon = new JButton(Icons.HELP_ICON_SMALL);
        helpIcon.addActionListener(new InfoDialogActionListener(mainDialog, panelKey + ".help"));
        urlToolbar.add(copyToClipboardButton);
        urlToolbar.add(helpIcon);

        // Capping the maximum size at the preferred size stops the Y-axis BoxLayout from
        // stretching the URL row to full width. The row keeps its natural size and sits centred.
        JPanel urlPanel = new JPanel(new BorderLayout(10, 0)){

            private static final long serialVersionUID = -8903892318355341750L;

            @Override
            public Dimension getMaximumSize(){
                return this.getPreferredSize();
            }
        };
        urlPanel.add(urlLabel, BorderLayout.CENTER);
        urlPanel.add(urlToolbar, BorderLayout.EAST);

        JButton openInBrowserButton = new JButton(LanguageManager.translate(
                panelKey + ".button.openinbrowser"));
        openInBrowserButton.addActionListener(new OpenInBrowserAndEnableNextButtonListener());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(openInBrowserButton);

        JPanel centerPanel = new JPanel();
        BoxLayout centerLayout = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
        centerPanel.setLayout(centerLayout);

        urlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        centerPanel.add(urlPanel);
        centerPanel.add(buttonPanel);

        //Align to left
        authenticationLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        urlInfoLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        centerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        validationPanel.add(authenticationLabel);
        validationPanel.add(verticalStrut);
        validationPanel.add(urlInfoLabel);
        validationPanel.add(centerPanel);

        return validationPanel;
    }

    @Override
    public void onEntering() {
        super.onEntering();
        // Both values are read from the model on every entry, so the page shows whatever an
        // earlier page stored last.
        Date expirationDate = mainDialog.getModel().getForeignerValidationExpirationDate();
        this.validationUrl = mainDialog.getModel().getForeignerValidationUrl();
        // The expiration date is passed as a message argument to the translated ".info" text.
        authenticationLabel.setText("<html>" + LanguageManager.translate(panelKey + ".info", expirationDate) + "</html>");
        // The URL is both the link target and the visible text. Clicks are handled by
        // AuthenticationLinkListener, since a JLabel does not follow the href itself.
        urlLabel.setText("<html><b><a href='" + validationUrl + "'>" + validationUrl + "</a></b></html>");
    }

    public class AuthenticationLinkListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e){
            super.mouseClicked(e);
            openInBrowser();
        }
    }

    /**
     * Next is enabled inside openInBrowser, and only when the browser call returns normally.
     */
    public class OpenInBrowserAndEnableNextButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e){
            openInBrowser();
        }
    }

    public class CopyToClipboardListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Copies the URL as plain text. The null owner means no callback when another program
            // replaces the clipboard contents. Next is enabled whether or not the URL is ever
            // opened.
            StringSelection authenticationUrlSelection = new StringSelection(validationUrl);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(authenticationUrlSelection, null);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Next is enabled only when browse returns normally. An IOException, or a desktop without a
     * browser, is reported as FAILED_TO_OPEN_LINK_IN_BROWSER, and a malformed URL as a plain GUI error. In both cases Next
     * keeps its current state.
     */
    private void openInBrowser() {
        try {
            // The URI is parsed before any browser call, so a malformed URL reaches the
            // URISyntaxException branch without opening anything.
            Desktop.getDesktop().browse(new URI(validationUrl));
            nextButton.setEnabled(true);
        } catch (IOException | UnsupportedOperationException ex) {
            mainDialog.handleError(new BusinessException("Cannot open foreigner authentication URL", RaRequestorErrorCodes.FAILED_TO_OPEN_LINK_IN_BROWSER));
        } catch (URISyntaxException ex) {
            mainDialog.handleError(new SimpleGuiError(ex));
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }
}
