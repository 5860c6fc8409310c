/*
 * Abstract wizard step that shows the contract text to be signed for a CSR, fetching it in the
 * background each time the panel is entered. onEntering disables next, clears the editor pane and
 * shows a progress overlay, then runs a GenerateContractWorker. Its GenerateContractListener hides
 * the overlay when done. On success it stores the contract and its parsed distinguished name in
 * the model, shows the common name, and fills the pane with the text for the current locale.
 * Subclasses supply only the translation key prefix and getNextPanel, which the next button flips
 * to.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.work.GenerateContractWorker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OverviewCsrPanel extends WizardPanel {

    private static final long serialVersionUID = 7997359706083631964L;
    
    public static final String NEXT_BUTTON = "OverviewCsrPanel.nextButton";
    
    public static final String PREVIOUS_BUTTON = "OverviewCsrPanel.previousButton";

    protected static final Logger LOG = LoggerFactory.getLogger(OverviewCsrPanel.class);

    private JLabel commonNameValue;

    private JPanel infoPanelCenter;

    private JEditorPane infoPane;

    private JPanel contractProgressBarPanel;

    protected JButton nextButton;

    /**
     * panelKey is handed to the superclass and then read back as the prefix of every translation
     * key in buildContentPanel, so init must run after super.
     */
    protected OverviewCsrPanel(final MainDialog mainDialog, final String panelKey) {
        super(mainDialog, panelKey);

        init();
    }

    private void init() {
        setLayout(new BorderLayout());

        add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);

        final JPanel content = buildContentPanel();
        add(content, BorderLayout.CENTER);
    }

    private JPanel buildContentPanel() {
        final JPanel content = new JPanel(new BorderLayout());

        // Common Name
        final JLabel commonNameLabel = new JLabel(LanguageManager.translate(panelKey + ".commonname.label"));
        commonNameValue = LabelFactory.create();

        final JPanel commonName = PanelFactory.createWithLeftFlowLayout(commonNameLabel, commonNameValue);
        // Adds a 10 pixel gap below the common name line.
        commonName.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        content.add(commonName, BorderLayout.NORTH);

        // Information
        infoPane = TextFieldFactory.createHtmlBlock();
        final JScrollPane infoScrollPane = PanelFactory.createWithScrollbars(infoPane);

        final JLabel dataToBeSignedLabel = new JLabel(LanguageManager.translate(panelKey + ".datatobesigned.label"));
        final JPanel infoPanel = PanelFactory.createWithBorderLayout();
        infoPanel.add(dataToBeSignedLabel, BorderLayout.NORTH);

        contractProgressBarPanel = PanelFactory.createProgressBarOverlayPanel(panelKey + ".progress.label");
        // The overlay stacks the progress panel over the scrolling contract text. Showing or
        // hiding contractProgressBarPanel switches between them.
        infoPanelCenter = PanelFactory.createOverlayPanel(contractProgressBarPanel, infoScrollPane);

        infoPanel.add(infoPanelCenter, BorderLayout.CENTER);

        content.add(infoPanel, BorderLayout.CENTER);

        return content;
    }

    @Override
    public void onEntering() {
        super.onEntering();

        // Disable next button, since we first need to retrieve data to be signed from ETEE
        nextButton.setEnabled(false);

        // Clear text pane + make progress bar visible
        infoPane.setDocument(infoPane.getEditorKit().createDefaultDocument());
        contractProgressBarPanel.setVisible(true);

        final GenerateContractWorker worker = new GenerateContractWorker(getMainDialog());
        // The listener is attached before execute, so it is in place before the worker can report
        // completion.
        worker.addPropertyChangeListener(new GenerateContractListener(worker));
        worker.execute();
    }

    private JPanel buildButtonPanel() {
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // getNextPanel is resolved at click time, so each subclass decides the
                // destination.
                mainDialog.flipToPage(getNextPanel());
            }
        });

        final JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

        return PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
    }

    public class GenerateContractListener extends EteeWorkerListenerAdapter<ContractType, Void> {

        public GenerateContractListener(final GenerateContractWorker worker) {
            super(worker);
        }

        @Override
        public void done() {
            // Only hides the overlay. The next button stays disabled unless success enables it.
            contractProgressBarPanel.setVisible(false);
        }

        @Override
        public void success(final ContractType contract) {
            // The user can proceed only after a contract has been received and stored in the
            // model.
            nextButton.setEnabled(true);
            getModel().setServerContract(contract);

            final EHealthDN dn = EHealthDN.create(contract.getDN());
            getModel().setEhealthDN(dn);
            // For a DN whose common name is X, the label shows CN=X.
            commonNameValue.setText(String.format("CN=%s", dn.getCommonName()));

            // Picks the contract text for the current UI locale through getValueOrDefault.
            final String infoString = contract.getText().getValueOrDefault(LanguageManager.getLocale()).getValue();
            infoPane.setText(infoString);
            // Moving the caret to the start makes the scroll pane show the beginning of the text
            // rather than its end.
            infoPane.setCaretPosition(0);
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }

    public abstract Class<? extends BasePanel> getNextPanel();
}
