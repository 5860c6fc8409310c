/*
 * Shows the eHealth contract as HTML in a scrolling editor pane for the wizard step keyed
 * "panel.createcsr.contract", with a button bar below it. The HTML and PDF copies are classpath
 * resources whose names come from the current LanguageManager language, so both loading and the
 * display button follow the global locale rather than any argument. The display button passes the
 * PDF resource URL to an OpenInDesktopWorker. What Next does is left to subclasses through
 * getNextButtonActionListener.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.work.OpenInDesktopWorker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLDocument;

public abstract class AbstractEHealthContractPanel extends WizardPanel {

    private static final long serialVersionUID = -1940628274948838570L;

    public static final String NEXT_BUTTON = "EHealthContractPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "EHealthContractPanel.previousButton";

    private static final String CONTRACT_BASE_LOCATION = "/be/elririx/ehealth/etee/ra/requestor/contract/";
    private static final String CONTRACT_FILENAME = "contract";
    private static final String CONTRACT_PDF_EXTENSION = ".pdf";
    private static final String CONTRACT_HTML_EXTENSION = ".html";

    private JEditorPane editorPane;
    private JButton displayContractButton;
    private JButton nextButton;

    public AbstractEHealthContractPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.contract");
        this.setLayout(new BorderLayout());

        // The pane must exist before loadForLanguage runs, because that method reads straight into
        // it.
        editorPane = TextFieldFactory.createHtmlBlock();

        loadForLanguage(LanguageManager.getLocale());
        editorPane.setCaretPosition(0); // always start at the beginning of the text

        this.add(PanelFactory.createWithScrollbars(editorPane), BorderLayout.CENTER);

        this.add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
    }

    private JPanel buildButtonPanel() {
        // The label key is derived from panelKey, giving
        // "panel.createcsr.contract.button.displaycontract"; onEntering later takes its first
        // character as the mnemonic.
        displayContractButton = new JButton(LanguageManager.translate(this.panelKey + ".button.displaycontract"));
        displayContractButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The name is resolved at click time, so a language change since construction
                // picks the matching PDF, e.g. "contract_fr" gives
                // /be/elririx/ehealth/etee/ra/requestor/contract/contract_fr.pdf.
                String contractFileName = getContractFileName();
                String contractLocation = getContractLocation(contractFileName, CONTRACT_PDF_EXTENSION);
                // Here getClass() is the anonymous listener's class, but the path is absolute, so
                // resolution does not depend on its package; a missing PDF gives a null URL, which
                // is passed to the worker as is.
                URL pdfUrl = getClass().getResource(contractLocation);
                OpenInDesktopWorker worker = new OpenInDesktopWorker(getMainDialog(), pdfUrl, contractFileName, CONTRACT_PDF_EXTENSION);
                worker.execute();
            }
        });

        // This runs inside the super constructor chain, so the subclass's own fields are not yet
        // initialised when getNextButtonActionListener is called.
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, getNextButtonActionListener());
        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, this.mainDialog);

        JPanel left = PanelFactory.createWithLeftFlowLayout(displayContractButton);
        JPanel right = PanelFactory.createWithRightFlowLayout(this.cancelButton, previousButton, nextButton);

        JPanel buttonBar = PanelFactory.createWithBorderLayout();

        buttonBar.add(left, BorderLayout.WEST);
        buttonBar.add(right, BorderLayout.EAST);

        return buttonBar;
    }

    protected abstract ActionListener getNextButtonActionListener();

    /**
     * Replaces the editor content with a new HTMLDocument read as UTF-8, e.g.
     * /be/elririx/ehealth/etee/ra/requestor/contract/contract_fr.html for French. A missing resource
     * or a read error surfaces as a RuntimeException.
     */
    public void loadForLanguage(Locale locale) {
        // We don't need the locale here because the logical locale is set globally on
        // LanguageManager.
        // The contract name is based on the locale.
        try (InputStreamReader contract = new InputStreamReader(AbstractEHealthContractPanel.class
                .getResourceAsStream(getContractLocation(getContractFileName(), CONTRACT_HTML_EXTENSION)), "UTF-8")) {
            editorPane.read(contract, new HTMLDocument());
        }
        catch (Exception ex) {
            throw new RuntimeException("Failed to load eHealth contract", ex);
        }
    }

    private String getContractFileName() {
        // Only the language part of the locale is used, e.g. Locale("nl", "BE") gives
        // "contract_nl"; country and variant are ignored.
        return CONTRACT_FILENAME + '_' + LanguageManager.getLocale().getLanguage();
    }

    private String getContractLocation(String contractFileName, String contractExtension) {
        return CONTRACT_BASE_LOCATION + contractFileName + contractExtension;
    }

    @Override
    public void onEntering() {
        super.onEntering();

        // set mnemonic for buttons
        displayContractButton.setMnemonic(displayContractButton.getText().charAt(0));
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }

}
