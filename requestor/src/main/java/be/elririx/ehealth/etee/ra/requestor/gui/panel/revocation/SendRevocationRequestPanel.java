/*
 * Wizard page that sends the revocation request built from the shared revocation model. Pressing
 * the send button shows the progress panel, disables the button and starts a RevokeWorker with two
 * listeners. One listener forwards the worker's progress values to the progress bar. The other
 * re-enables the send button when the worker finishes and flips the dialog to the result page on
 * success. The Next button is created disabled and handed to the progress panel, and no code in
 * this class enables it.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.belrarex.ehealth.certra.protocol.v2.RevokeResponse;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.work.RevokeWorker;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SendRevocationRequestPanel extends AbstractRevocationPanel {

    private static final long serialVersionUID = 8147611072246774697L;

    public final static String NEXT_BUTTON = "SendRevocationRequestPanel.nextButton";
    public final static String PREVIOUS_BUTTON = "SendRevocationRequestPanel.previousButton";
    public final static String SEND_REVOCATION_BUTTON = "SendRevocationRequestPanel.sendRevocationButton";
    private JButton sendRevocationButton;

    private JButton nextButton;
    private SendRevocationRequestProgressPanel progressPanel;

    public SendRevocationRequestPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.revoke.send.request");
        setLayout(new BorderLayout());

        // Three growing columns with the send button in the middle one on row 1. Row 2 is a gap,
        // row 3 holds the progress panel across all three columns, and row 4 takes the spare
        // height.
        final JPanel content = new JPanel(new FormLayout("f:p:g, f:p:g, f:p:g","p, 4dlu, p, p:g"));
        CellConstraints cc = new CellConstraints();

        // sendRevocationButton
        sendRevocationButton = ButtonFactory.create(SEND_REVOCATION_BUTTON, panelKey + ".action.sendRevocation");
        createActionListener(sendRevocationButton);

        content.add(sendRevocationButton, cc.xy(2, 1));

        add(content, BorderLayout.CENTER);
        // buildButtonPanel assigns the nextButton field, so it has to run before the progress
        // panel is constructed below; in the other order the progress panel would receive null.
        add(buildButtonPanel(), BorderLayout.SOUTH);

        // progress panel
        progressPanel = new SendRevocationRequestProgressPanel(panelKey, mainDialog, nextButton);
        // Hidden until the first send; the action listener makes it visible.
        progressPanel.setVisible(false);
        content.add(progressPanel, cc.xyw(1, 3, 3));
    }

    @Override
    public JButton getDefaultButton() {
        return sendRevocationButton;
    }

    private void createActionListener(final JButton sendRevocationButton) {
        sendRevocationButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                progressPanel.setVisible(true);
                // Disabled while the request runs so a second worker cannot be started;
                // RevokeListener.done turns it back on.
                sendRevocationButton.setEnabled(false);

                // Each click builds a fresh worker from the revocation model as it is at that
                // moment, so choices made on earlier pages are picked up.
                RevokeWorker worker = new RevokeWorker(mainDialog, getRevocationModel());
                worker.addPropertyChangeListener(new RevokeListener(worker));
                // Both listeners receive every property event of the same worker;
                // RevokeProgressListener reacts only to "progress".
                worker.addPropertyChangeListener(new RevokeProgressListener());
                worker.execute();
            }
        });
    }

    /**
     * Listener for refreshing the progression of the wizard.
     */
    public class RevokeProgressListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if ("progress".equals(evt.getPropertyName())) {
                // The new value is cast to Integer, so the progress property must carry whole
                // numbers. The progress panel moves the bar update onto the event thread itself.
                progressPanel.forwardProgressBar((Integer) evt.getNewValue());
            }
        }
    }

    /**
     * Model updates are ignored because this page shows nothing taken from the model.
     */
    @Override
    protected void update(RevocationModel model, RevocationUpdateType revocationUpdateType) {}

    /**
     * Builds the panel that contains the following buttons:
     * <ul>
     * <li>Cancel-button</li>
     * <li>Previous-button</li>
     * <li>Next-button</li>
     * </ul>
     *
     * @return Panel containing all the buttons
     */
    protected JPanel buildButtonPanel() {
        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, mainDialog, RevocationResultPanel.class);

        // Starts disabled. The page moves forward through RevokeListener.success flipping to
        // RevocationResultPanel rather than through this button.
        nextButton.setEnabled(false);

        return PanelFactory.createWithTopLineAndRightFlowLayout(cancelButton, previousButton, nextButton);
    }

    /***************************************************************************
     * WORKER CALLBACKS
     **************************************************************************/

    public class RevokeListener extends EteeWorkerListenerAdapter<RevokeResponse, Void> {

        public RevokeListener(RevokeWorker worker) {
            super(worker);
        }

        @Override
        public void done() {
            // Whatever the outcome, so a failed request can be sent again.
            sendRevocationButton.setEnabled(true);
        }

        @Override
        public void success(RevokeResponse result) {
            // Goes straight to the result page without waiting for the user to press Next.
            mainDialog.flipToPage(RevocationResultPanel.class);
        }

    }

}
