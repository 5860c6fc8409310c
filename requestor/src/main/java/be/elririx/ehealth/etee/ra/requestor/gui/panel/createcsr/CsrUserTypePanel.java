/*
 * Builds the wizard step where the user picks how to identify, either with an eID card or as a
 * foreigner, and routes the wizard from that choice. The two radio buttons share one ButtonGroup,
 * and each button's action command is a UserType name that getUserType turns back into the enum.
 * Next stores that type in the model. For EID it disables the page and runs a ReadEidWorker in the
 * background, and its listener stores the read identity and moves on; the foreigner choice flips
 * straight to its identification page. The progress panel in the button bar tracks the worker, and
 * its cancel action stops the worker held in the shared field.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.domain.utils.Throwables;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Borders;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.UserType;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WorkerProgressPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.work.ReadEidWorker;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class CsrUserTypePanel extends WizardPanel {

    private static final long serialVersionUID = -7079624135888330199L;

    /**
     * Component names passed to ButtonFactory for the Next and Previous buttons.
     */
    public static final String NEXT_BUTTON = "CsrUserTypePanel.nextButton";
    public static final String PREVIOUS_BUTTON = "CsrUserTypePanel.previousButton";

    private WorkerProgressPanel progressPanel;
    /**
     * Latest eID reading worker, replaced on each EID click of Next and read by the progress
     * panel's cancel action.
     */
    private ReadEidWorker worker;

    // Buttons
    private ButtonGroup userTypeGroup;
    private JButton nextButton;
    private JButton previousButton;

    public CsrUserTypePanel(MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.usertype");
        setLayout(new BorderLayout());
        JPanel content = new JPanel();
        BoxLayout layout = new BoxLayout(content, BoxLayout.Y_AXIS);
        content.setLayout(layout);
        userTypeGroup = new ButtonGroup();

        JRadioButton eidType = createUserTypeRadioButton(UserType.EID, userTypeGroup, "eid.text");
        JRadioButton foreignerType = createUserTypeRadioButton(UserType.FOREIGNER, userTypeGroup, "foreigner.text");

        // EID is preselected, so the group has a selection from the start and getUserType returns
        // a value unless the selection is cleared in code.
        eidType.setSelected(true);

        // Each row pairs a radio button with an icon that opens the given site in the default
        // browser when clicked.
        content.add(createUserTypeOption(eidType, Icons.BEID_ICON, "https://eid.belgium.be"));
        content.add(createUserTypeOption(foreignerType, Icons.CSAM_ICON, "https://www.csam.be"));

        JPanel buttonPanel = buildButtonPanel();

        add(content, BorderLayout.CENTER);
        add(new PanelWithTopLine(buttonPanel), BorderLayout.SOUTH);
    }

    private JPanel createUserTypeOption(JRadioButton option, Icon icon, final String url) {
        JPanel eidOption = new JPanel();
        eidOption.setLayout(new BorderLayout());

        JPanel iconPanel = this.buildIconPanel(icon, url);

        eidOption.add(option, BorderLayout.CENTER);
        eidOption.add(iconPanel, BorderLayout.EAST);

        return eidOption;
    }

    private JRadioButton createUserTypeRadioButton(UserType authenticationType, ButtonGroup buttonGroup, String messageKey) {
        // Wrapping the translated text in html lets Swing break long text over several lines. The
        // key is panelKey, a dot and messageKey, e.g. panelKey + ".eid.text". The action command
        // set next is the enum constant's name, which getUserType later feeds to valueOf.
        JRadioButton userTypeRadioButton = new JRadioButton("<html>" + LanguageManager.translate(panelKey + "." + messageKey) + "</html>");
        userTypeRadioButton.setActionCommand(authenticationType.name());
        userTypeRadioButton.setFocusPainted(false);
        // Top alignment keeps the radio indicator level with the first line of wrapped text.
        userTypeRadioButton.setVerticalAlignment(SwingConstants.TOP);
        userTypeRadioButton.setVerticalTextPosition(SwingConstants.TOP);
        buttonGroup.add(userTypeRadioButton);

        return userTypeRadioButton;
    }

    private JPanel buildIconPanel(Icon icon, final String url) {

        JLabel beidIcon = new JLabel(icon);
        beidIcon.setBorder(Borders.DIALOG_BORDER);
        beidIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        beidIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // A missing desktop, an I/O failure or a bad URI is rethrown from the click
                    // handler; nothing is shown to the user here.
                    Desktop.getDesktop().browse(new URI(url));
                } catch (Exception exc) {
                    throw Throwables.propagate(exc);
                }
            }
        });

        JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        iconPanel.add(beidIcon);

        return iconPanel;
    }

    private JPanel buildButtonPanel() {
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new CsrUserTypeAction());
        previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

        // Cancel in the progress panel interrupts the running eID worker through cancel(true).
        progressPanel = new WorkerProgressPanel(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                worker.cancel(true);
            }
        });

        // cancelButton is not declared in this class; the argument order gives the left-to-right
        // order Cancel, Previous, Next.
        JPanel rightButtons = PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
        rightButtons.setBorder(BorderFactory.createEmptyBorder());

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(progressPanel, BorderLayout.CENTER);
        buttonPanel.add(rightButtons, BorderLayout.EAST);

        return buttonPanel;
    }

    public class CsrUserTypeAction implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The type is read from the group at click time, so it follows the current selection.
            // A null type matches neither branch and is only stored in the model.
            UserType userType = getUserType();
            getModel().setUserType(userType);
            if (userType == UserType.EID) {
                // The page stays disabled until ReadEidListener.done re-enables it, which keeps
                // Next from starting a second worker in the meantime.
                disableAll();
                worker = new ReadEidWorker(getMainDialog(), getMainDialog());
                // ReadEidListener reacts to the worker's outcome, while progressPanel follows the
                // worker's property changes to show progress.
                worker.addPropertyChangeListener(new ReadEidListener(worker));
                worker.addPropertyChangeListener(progressPanel);
                worker.execute();
            } else if (userType == UserType.FOREIGNER) {
                getMainDialog().flipToPage(ForeignerIdentificationPanel.class);
            }
        }
    }

    public class ReadEidListener extends EteeWorkerListenerAdapter<EidIdentity, String> {

        public ReadEidListener(EteeWorker<EidIdentity, String> worker) {
            super(worker);
        }

        @Override
        public void done() {
            // Re-enables the controls that Next disabled before starting the worker.
            enableAll();
        }

        @Override
        public void success(EidIdentity result) {
            // The identity is stored before the page flip, so the next page can read it from the
            // model.
            getModel().setEidIdentity(result);
            getMainDialog().flipToPage(CertificateTypeSelectorPanel.class);
        }
    }

    @Override
    public void onEntering() {
        super.onEntering();

        // Mnemonics are recomputed on every entry from the current button text: index 2 of
        // Previous and index 0 of Next. Previous's text therefore needs at least three characters
        // and Next's at least one.
        previousButton.setMnemonic(previousButton.getText().charAt(2));
        nextButton.setMnemonic(nextButton.getText().charAt(0));
        // Next is enabled only while some radio button is selected.
        nextButton.setEnabled(userTypeGroup.getSelection() != null);
    }

    public UserType getUserType() {
        ButtonModel selection = userTypeGroup.getSelection();
        if (selection == null) {
            return null;
        } else {
            // The action command holds the UserType name set in createUserTypeRadioButton, so
            // valueOf maps it back. Any other command would make valueOf throw
            // IllegalArgumentException.
            return UserType.valueOf(selection.getActionCommand());
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }
}
