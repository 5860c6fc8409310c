/*
 * Offers a single start button that, when pressed, hides itself, shows an EtkCreationProgressPanel
 * and runs a worker built by the subclass, with the progress panel registered as a listener for
 * the worker's property changes. Each time the step is entered, onEntering restores the start
 * button and hides and resets the progress panel, so revisiting the step allows another run. Next
 * is created disabled and without a listener.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.EtkCreationProgressPanel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractGenerateEtkPanel extends WizardPanel {

    public static final String NEXT_BUTTON = "AbstractGenerateEtkPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "AbstractGenerateEtkPanel.previousButton";

    public static final String START_ETK_BUTTON = "AbstractGenerateEtkPanel.startEtkActionButton";

    private static final long serialVersionUID = 7538165377121953439L;

    private EtkCreationProgressPanel progressPanel;
    private JButton nextButton;
    private JButton startEtkActionButton;

    public AbstractGenerateEtkPanel(MainDialog mainDialog, String panelKey) {
        super(mainDialog, panelKey);
        this.setLayout(new BorderLayout());

        // Add the button bar
        JComponent buttonBar = new PanelWithTopLine(buildButtonPanel());

        // Build the contents panel
        JPanel content = new JPanel(new FormLayout("f:p:g, f:p:g, f:p:g", "d, 4dlu, p"));
        CellConstraints cc = new CellConstraints();

        // The label key comes from panelKey, e.g. "<panelKey>.action.createEtk".
        startEtkActionButton = ButtonFactory.create(START_ETK_BUTTON, panelKey + ".action.createEtk", etkActionListener());
        content.add(startEtkActionButton, cc.xy(2, 1));

        progressPanel = new EtkCreationProgressPanel(mainDialog, panelKey + ".inProgress");
        content.add(progressPanel, cc.xyw(1, 3, 3));

        this.add(content, BorderLayout.CENTER);
        this.add(buttonBar, BorderLayout.SOUTH);
    }

    protected abstract EteeWorker<?, ?> createWorker();

    private JPanel buildButtonPanel() {

        // create the buttons
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, null);
        nextButton.setEnabled(false);

        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, this.mainDialog);

        // Create the button panel
        return PanelFactory.createWithRightFlowLayout(this.cancelButton, previousButton, nextButton);
    }

    @Override
    public void onEntering() {
        super.onEntering();

        startEtkActionButton.setEnabled(true);
        startEtkActionButton.setVisible(true);
        progressPanel.setVisible(false);
        // resetSequence runs on every entry after the panel is hidden, so a later run starts from
        // a reset display.
        progressPanel.resetSequence();
    }

    protected ActionListener etkActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disabling and hiding the button first stops a second click from starting another
                // worker while one is running.
                getStartEtkActionButton().setEnabled(false);
                getStartEtkActionButton().setVisible(false);
                getProgressPanel().setVisible(true);

                // A fresh worker is created on each press rather than reused.
                EteeWorker<?, ?> worker = createWorker();
                // The listener is attached before execute, so no property change from the worker
                // is missed.
                worker.addPropertyChangeListener(getProgressPanel());
                worker.execute();
            }
        };
    }

    /**
     * The anonymous listener reaches the panel through this accessor, and subclasses can reach it
     * the same way.
     */
    public EtkCreationProgressPanel getProgressPanel() {
        return progressPanel;
    }

    public JButton getStartEtkActionButton() {
        return startEtkActionButton;
    }

    @Override
    public JButton getDefaultButton() {
        return startEtkActionButton;
    }

}
