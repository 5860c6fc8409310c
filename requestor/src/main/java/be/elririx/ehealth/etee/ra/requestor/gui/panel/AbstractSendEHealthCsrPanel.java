/*
 * Runs the step that sends a certificate signing request in the background and shows its progress.
 * Before sending, the panel shows an info label and a centered send button. A click hides them,
 * reveals the progress panel and starts a worker from the subclass's createSendCsrWorker, with the
 * progress panel listening to the worker's property changes. Next starts disabled, and onEntering
 * puts back the pre-send view and resets the progress sequence, so the step can be run again.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SendingOfEHealthCsrProgressPanel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel where the eHealth CSR is sent to eHealth for approval.
 * 
 */
public abstract class AbstractSendEHealthCsrPanel extends WizardPanel {

    public static final String NEXT_BUTTON = "AbstractSendEHealthCsrPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "AbstractSendEHealthCsrPanel.previousButton";
    public static final String SEND_CSR_BUTTON = "AbstractSendEHealthCsrPanel.sendCsrButton";

    private static final long serialVersionUID = 4004147251568558578L;

    /**
     * Package-private progress view, hidden until a send starts; it doubles as the worker's
     * property change listener.
     */
    SendingOfEHealthCsrProgressPanel progressPanel;

    protected JLabel sendInfoLabel;
    protected JButton nextButton;
    protected JButton sendCsrButton;

    public AbstractSendEHealthCsrPanel(MainDialog mainDialog, String keyPanel) {
        super(mainDialog, keyPanel);
        init();
    }

    /**
     * Called once per click, so each send gets a new worker.
     */
    public abstract EteeWorker<?, ?> createSendCsrWorker();

    private void init() {
        setLayout(new BorderLayout());
        final JComponent buttonBar = new PanelWithTopLine(buildButtonPanel());

        // Three equal growing columns: the send button sits alone in column 2 of row 3, which
        // centres it, while the label and progress span all three.
        final JPanel content = new JPanel(new FormLayout("f:p:g, f:p:g, f:p:g", "p, 4dlu, p, 4dlu, p, p:g"));
        final CellConstraints cc = new CellConstraints();
        sendInfoLabel = LabelFactory.createWithTranslation(panelKey, "send.info");
        content.add(sendInfoLabel, cc.xyw(1, 1, 3));

        progressPanel = new SendingOfEHealthCsrProgressPanel(panelKey);
        progressPanel.setVisible(false);
        content.add(progressPanel, cc.xyw(1, 5, 3));

        sendCsrButton = ButtonFactory.create(SEND_CSR_BUTTON, panelKey + ".action.sendCsr",
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Disabling the button before hiding it keeps a second click from starting
                        // a second worker.
                        sendCsrButton.setEnabled(false);
                        sendInfoLabel.setVisible(false);
                        sendCsrButton.setVisible(false);
                        progressPanel.setVisible(true);
                        final EteeWorker<?, ?> worker = createSendCsrWorker();
                        // The listener is attached before execute so no property change from the
                        // worker is missed.
                        worker.addPropertyChangeListener(progressPanel);
                        worker.execute();
                    }
                });
        content.add(sendCsrButton, cc.xy(2, 3));
        this.add(content, BorderLayout.CENTER);
        this.add(buttonBar, BorderLayout.SOUTH);
    }

    private JPanel buildButtonPanel() {
        // Next starts disabled, and nothing in this class enables it.
        nextButton = ButtonFactory.createNext(NEXT_BUTTON,
                mainDialog, null);
        nextButton.setEnabled(false);
        return PanelFactory.createWithRightFlowLayout(cancelButton,
                ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog),
                nextButton);
    }

    @Override
    public void onEntering() {
        super.onEntering();
        // Entering the step always shows the info label and send button again and hides and resets
        // the progress panel, even after an earlier send.
        if (this.sendCsrButton != null) {
            this.sendCsrButton.setEnabled(true);
            this.sendInfoLabel.setVisible(true);
            this.sendCsrButton.setVisible(true);
            this.progressPanel.setVisible(false);
            this.progressPanel.resetSequence();
        }
    }

    @Override
    public JButton getDefaultButton() {
        // The send button is the default button, although it is hidden while a send is running.
        return this.sendCsrButton;
    }
}
