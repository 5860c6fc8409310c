/*
 * Base wizard step asking the user to insert a Belgian eID card. The constructor lays out a
 * clickable eID icon at the top, a translated HTML text and a button bar with a progress panel.
 * Pressing Next disables the controls and runs a background worker that each subclass supplies
 * through createNextButtonWorker; the progress panel listens to that worker's property changes,
 * and its cancel action stops the most recent worker. onEntering sets the mnemonics each time the
 * step is shown.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.domain.utils.Throwables;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Borders;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractBEIDCardPanel extends WizardPanel {

    private static final long serialVersionUID = 1841204816964865656L;

    /**
     * Button names handed to ButtonFactory, reused by every subclass.
     */
    public final static String NEXT_BUTTON = "BEIDCardPanel.nextButton";
    public final static String PREVIOUS_BUTTON = "BEIDCardPanel.previousButton";

    /**
     * Replaced on each Next click; the cancel listener reads this field, so it always targets the
     * latest worker.
     */
    private EteeWorker<?, ?> worker;
    private WorkerProgressPanel workerProgressPanel;
    private JButton nextButton;
    private JButton previousButton;

    public AbstractBEIDCardPanel(final MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.insertbeid");

        setLayout(new BorderLayout());
        JPanel iconPanel = buildIconPanel();
        add(iconPanel, BorderLayout.NORTH);

        JEditorPane description = TextFieldFactory.createHtmlLabel();
        // The text key is the panel key with .text appended, so its translation must exist.
        description.setText(LanguageManager.translate(this.panelKey + ".text"));
        add(description, BorderLayout.CENTER);

        JPanel buttonPanel = buildButtonPanel();
        add(new PanelWithTopLine(buttonPanel), BorderLayout.SOUTH);
    }

    private JPanel buildIconPanel() {
        JLabel beidIcon = new JLabel(Icons.BEID_ICON);
        beidIcon.setBorder(Borders.DIALOG_BORDER);
        beidIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Clicking the icon opens the public eID site in the system browser.
        beidIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().browse(new URI("https://eid.belgium.be"));
                } catch (Exception exc) {
                    // Any failure, such as no desktop support, is rethrown unchecked on the event
                    // thread.
                    throw Throwables.propagate(exc);
                }
            }
        });

        JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        iconPanel.add(beidIcon);
        return iconPanel;
    }

    private JPanel buildButtonPanel() {

        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disabling first keeps a second click from starting another worker while this one
                // runs.
                disableAll();
                worker = createNextButtonWorker();
                // Registered before execute so the progress panel misses no progress or state
                // event.
                worker.addPropertyChangeListener(workerProgressPanel);
                worker.execute();
            }
        });
        previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

        JPanel rightButtons = PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);

        this.workerProgressPanel = new WorkerProgressPanel(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passing true lets the worker's thread be interrupted if it is already running.
                worker.cancel(true);
            }
        });

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(workerProgressPanel, BorderLayout.CENTER);
        buttonPanel.add(rightButtons, BorderLayout.EAST);

        return buttonPanel;
    }

    @Override
    public void onEntering() {
        super.onEntering();
        // Reads the third and first characters of the translated labels on every entry, so labels
        // shorter than three and one characters would throw.
        previousButton.setMnemonic(previousButton.getText().charAt(2));
        nextButton.setMnemonic(nextButton.getText().charAt(0));
    }

    @Override
    public JButton getDefaultButton() {
        return this.nextButton;
    }

    /**
     * Called once per Next click; each call must return a new worker, since a SwingWorker can
     * execute only once.
     */
    protected abstract EteeWorker<?, ?> createNextButtonWorker();
}
