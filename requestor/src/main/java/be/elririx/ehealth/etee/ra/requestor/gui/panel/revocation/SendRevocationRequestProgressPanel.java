/*
 * Progress display for the revocation request: a bold translated title, an empty label and a
 * progress bar stacked in one column. forwardProgressBar may be called from any thread because it
 * queues the bar update on the Swing event thread with invokeLater.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ProgressBarFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Panel that shows the progress (a bar) of the revocation.
 */
public class SendRevocationRequestProgressPanel extends JPanel {

    private static final long serialVersionUID = 4813022566068048628L;

    private JProgressBar progressBar;

    public SendRevocationRequestProgressPanel(String panelKey, MainDialog dialog, JButton nextButton) {
        // Single column. The rows are the title, a 2dlu gap, the label, a growing spacer that
        // pushes the bar down, and the bar at the bottom.
        super(new FormLayout("f:pref:grow", "pref, 2dlu, pref, p:grow, pref"));
        final JLabel progressionLabel = new JLabel();
        progressBar = ProgressBarFactory.createDefaultProgressBar();

        CellConstraints cc = new CellConstraints();

        JLabel titleLabel = new JLabel (LanguageManager.translate(panelKey + ".sendRevokeRequest.inProgress"));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));

        add(titleLabel, cc.xy(1,1));
        add(progressionLabel, cc.xy(1, 3));
        add(progressBar, cc.xy(1, 5));
    }

    public void forwardProgressBar(final int progress) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs later on the event dispatch thread, as Swing components require. The value
                // is set as received, with no clamping here.
                progressBar.setValue(progress);
            }
        });

    }

}
