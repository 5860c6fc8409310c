/*
 * Base final wizard step that shows a confirmation and closes. Subclasses put their content into
 * the central main panel, usually through addConfirmationMessage, above a bar of Close and OK
 * buttons. OK is the default button.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractConfirmationPanel extends WizardPanel {

    private static final long serialVersionUID = -5353357409766423630L;

    public static final String OK_BUTTON = "AbstractConfirmationPanel.okButton";
    public static final String CLOSE_BUTTON = "AbstractConfirmationPanel.closeButton";

    /**
     * Created at field initialisation, so it exists before the constructor adds it and before any
     * subclass code runs.
     */
    private JPanel mainPanel = PanelFactory.createWithLayout(new BorderLayout());
    private JButton okButton;

    public AbstractConfirmationPanel(MainDialog mainDialog, String panelKey) {
        super(mainDialog, panelKey);

        setLayout(new BorderLayout());
        okButton = ButtonFactory.createOk(OK_BUTTON, getMainDialog());
        JButton closeButton = ButtonFactory.createClose(CLOSE_BUTTON);
        JPanel buttonBar = PanelFactory.createWithRightFlowLayout(closeButton, okButton);

        add(mainPanel, BorderLayout.CENTER);
        add(PanelFactory.createWithTopLine(buttonBar), BorderLayout.SOUTH);
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * The label is named with its key for lookup; BorderLayout lays out only the latest component
     * at NORTH, so a second call displaces the first message.
     */
    protected void addConfirmationMessage(String key) {
        final JLabel label = new JLabel(LanguageManager.translate(key));
        label.setName(key);
        getMainPanel().add(label, BorderLayout.NORTH);
    }

    @Override
    public JButton getDefaultButton() {
        return okButton;
    }
}
