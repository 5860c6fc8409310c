/*
 * Runs the requestor's wizard window. Each step is a BasePanel, kept once per class in a map and
 * shown as a card of one CardLayout. A header above the cards shows the current step's title,
 * description and feedback. The superclass's open builds the content pane, then preOpen creates
 * the panels and shows the information page. flipToPage and previousPage move between pages
 * through changePage, with flipToPage recording the history on a stack that previousPage pops.
 * clearState replaces the shared MainDialogModel and rebuilds the panels, and the handleError
 * overloads turn failures into header feedback set on the event thread.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.belrarex.ehealth.certra.protocol.v2.SystemError;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.ErrorCodeMapper;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.business.RequestorErrorCode;
import be.elririx.ehealth.etee.ra.requestor.core.EteeErrorHandler;
import be.elririx.ehealth.etee.ra.requestor.dialog.ErrorFeedBack;
import be.elririx.ehealth.etee.ra.requestor.dialog.FeedBackMessage;
import be.elririx.ehealth.etee.ra.requestor.dialog.GuiError;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.InformationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.MainMenuPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.ConfirmEtkActivationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.GeneralRenewalActivationEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.SelectRenewalActivationKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.ChangePasswordPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.ConfirmChangePasswordPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.SelectChangePasswordKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.ConfirmEtkRenewalCompletePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.GeneralRenewalCompleteEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.SelectRenewalCompleteKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ApplicationIdSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CertificateTypeSelectorPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrUserTypePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ForeignerAuthenticationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ForeignerIdentificationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OverviewNewCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SavePrivateKeyPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SendEHealthCsrPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SpecificUsageSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCompletePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ConfirmEtkCreationPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.GenerateEtkPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.SelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.ContactInfoForRenewPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.OverviewCsrForRenewPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.RenewalBEIDCardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.RenewalEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.SelectRenewalKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.SendEHealthCsrForRenewPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.ConfirmRevocationContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationBEIDCardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationResultPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SelectRevocableCertificatePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SelectRevocationReasonPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.SendRevocationRequestPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.wsclient.EteeStatusException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.ws.WebServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainDialog extends SimpleDialog implements EteeErrorHandler{

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(MainDialog.class);

    /**
     * Created in buildContentPane, so it is null until open has built the window; changePage and
     * clearState use it to show a card by name.
     */
    private CardLayout cardLayout;
    private JPanel multiPanel;
    /**
     * Data the panels share through getModel. clearState swaps in a fresh instance, so a reference
     * taken earlier still points to the discarded model.
     */
    private MainDialogModel model;
    /**
     * Holds one instance per panel class; a later addPanel with the same class replaces the map
     * entry, and clearState refills it with new instances.
     */
    private Map<Class<? extends BasePanel>, BasePanel> panels = new HashMap<Class<? extends BasePanel>, BasePanel>();
    /**
     * Class of the page on screen. It is null until preOpen's first flipToPage, which is why
     * flipToPage and changePage check it.
     */
    private Class<? extends BasePanel> currentPage;
    private MainDialogHeaderBar languageBar;
    /**
     * Pages left through flipToPage, newest on top. previousPage pops it, and going to the main
     * menu from any page except the start page empties it.
     */
    private Stack<Class<? extends BasePanel>> previousPageStack = new Stack<Class<? extends BasePanel>>();

    /**
     * The super call runs the base class setup first, which creates dialogHeader, so the header
     * can be used here. The content pane and panels are only built later, in open.
     */
    public MainDialog(String title) {
        super(title);

        model = new MainDialogModel();

        setIconImage(Icons.EHEALTH_ICON.getImage());
        // Closing this window ends the whole application, whereas the popup frame in this package
        // only disposes itself.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Starts with an empty feedback message in the header rather than none.
        clearFeedBackMessage();
        dialogHeader.setIcon(Icons.EHEALTH_LOGO_ICON);
    }


    /**
     * Called from the base class's drawDialog during open, before preOpen, so cardLayout and
     * multiPanel exist by the time the panels are loaded. The header bar gets this dialog so its
     * listener can retranslate and reset it.
     */
    @Override
    protected JPanel buildContentPane() {

        JPanel content = new JPanel(new BorderLayout());
        cardLayout = new CardLayout();
        multiPanel = new JPanel(cardLayout);
        multiPanel.setBorder(Borders.DIALOG_BORDER);

        languageBar = new MainDialogHeaderBar(this);
        content.add(languageBar, BorderLayout.NORTH);
        content.add(multiPanel, BorderLayout.CENTER);

        return content;
    }

    /**
     * Creates one new instance of each listed panel, each bound to this dialog. preOpen calls it,
     * and clearState calls it again after removing every card.
     */
    private void loadPanels() {

        addPanel(new InformationPanel(this));
        addPanel(new MainMenuPanel(this));
        addPanel(new SelectKeyStorePanel(this));
        addPanel(new GenerateEtkPanel(this));
        addPanel(new ConfirmEtkCreationPanel(this));
        addPanel(new CertificateTypeSelectorPanel(this));
        addPanel(new OrganizationSelectionPanel(this));
        addPanel(new OrganizationInfoPanel(this));
        addPanel(new ApplicationIdSelectionPanel(this));
        addPanel(new SpecificUsageSelectionPanel(this));
        addPanel(new CsrEHealthContractPanel(this));
        addPanel(new CsrUserTypePanel(this));
        addPanel(new ContactInfoPanel(this));
        addPanel(new SavePrivateKeyPanel(this));
        addPanel(new SendEHealthCsrForRenewPanel(this));
        addPanel(new SendEHealthCsrPanel(this));
        addPanel(new ForeignerIdentificationPanel(this));
        addPanel(new ForeignerAuthenticationPanel(this));
        addPanel(new RenewalEHealthContractPanel(this));
        addPanel(new RenewalBEIDCardPanel(this));
        addPanel(new SelectRenewalKeyStorePanel(this));
        addPanel(new ContactInfoForRenewPanel(this));
        addPanel(new OverviewCsrForRenewPanel(this));
        addPanel(new SendEHealthCsrForRenewPanel(this));
        addPanel(new GeneralRenewalCompleteEtkPanel(this));
        addPanel(new SelectRenewalCompleteKeyStorePanel(this));
        addPanel(new SelectRenewalActivationKeyStorePanel(this));
        addPanel(new GeneralRenewalActivationEtkPanel(this));
        addPanel(new ConfirmEtkActivationPanel(this));
        addPanel(new ConfirmEtkRenewalCompletePanel(this));
        addPanel(new ConfirmEtkCompletePanel(this));
        addPanel(new SelectChangePasswordKeyStorePanel(this));
        addPanel(new ChangePasswordPanel(this));
        addPanel(new ConfirmChangePasswordPanel(this));
        addPanel(new OverviewNewCsrPanel(this));
        addPanel(new RevocationEHealthContractPanel(this));
        addPanel(new RevocationBEIDCardPanel(this));
        addPanel(new SelectRevocableCertificatePanel(this));
        addPanel(new SelectRevocationReasonPanel(this));
        addPanel(new ConfirmRevocationContractPanel(this));
        addPanel(new SendRevocationRequestPanel(this));
        addPanel(new RevocationResultPanel(this));
    }

    /**
     * The card is registered under panel.getName(), but changePage and clearState show cards by
     * the class's simple name. A panel can only be shown if those two strings match.
     */
    private void addPanel(BasePanel panel) {
        multiPanel.add(panel, panel.getName());
        panels.put(panel.getClass(), panel);
    }

    @Override
    protected void preOpen() {
        // The base class has already sized the window with customResize, while the cards were
        // still empty; this fixed 800x600 size replaces that size before the window is shown.
        setSize(800, 600);
        loadPanels();
        // On this first flip currentPage is still null, so nothing is pushed on the history stack.
        flipToPage(getStartPanel());
    }

    /**
     * The page opened first; flipToPage also uses it to tell whether the main menu is being
     * reached from the start.
     */
    private Class<? extends BasePanel> getStartPanel() {
        return InformationPanel.class;
    }

    /**
     * Refreshes only the header after a locale change: it clears feedback, re-reads the current
     * panel's title and description, and calls translateUserManual. Before any page is shown, it
     * only clears feedback.
     */
    public void doTranslate() {

        clearFeedBackMessage();
        if (currentPage != null) {
            BasePanel currentPanel = panels.get(currentPage);
            dialogHeader.setTitle(currentPanel.getTitle());
            dialogHeader.setDescription(currentPanel.getDescription());

            dialogHeader.translateUserManual();
        }

    }

    /**
     * The error text is logged at once and the feedback object is built on the calling thread.
     * Only setting it on the header is posted to the Swing event thread with invokeLater, so this
     * overload can be called from background work and the message appears once pending events are
     * handled.
     */
    public void handleError(final GuiError error) {
        LOG.error(error.getErrorLog());
        final FeedBackMessage message = new ErrorFeedBack(this, error);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setFeedBackMessage(message);
            }
        });
    }

    /**
     * Turns known failure types into a BusinessException carrying a requestor error code, then
     * passes it to the GuiError overload, which logs and shows it. For example, a
     * WebServiceException caused by an IOException becomes CONNECTION_TIMEOUT_TO_SERVER, while one
     * with any other cause becomes SERVER_ERROR.
     */
    public void handleError(Throwable throwable) {
        if (throwable instanceof EteeStatusException) {
            EteeStatusException statusException = (EteeStatusException) throwable;
            List<RequestorErrorCode> errorCodes = ErrorCodeMapper.mapToRequestorErrorCodes(statusException.getErrors());
            // A status exception whose errors map to no requestor code would show no reason, so
            // SERVER_ERROR is added; this relies on the mapper returning a modifiable list.
            if (errorCodes.isEmpty()) {
                errorCodes.add(new RequestorErrorCode(RaRequestorErrorCodes.SERVER_ERROR.getName(), RaRequestorErrorCodes.SERVER_ERROR.getMessage()));
            }
            handleError(new SimpleGuiError(new BusinessException(statusException.getMessage(), errorCodes)));
        } else if (throwable instanceof WebServiceException) {
            // Only the direct cause is checked, so an IOException nested deeper counts as an
            // unexpected web service error.
            Throwable cause = throwable.getCause();
            if (cause instanceof IOException) {
                LOG.error("IOException from webservice, possible timeout?", cause);
                handleError(new SimpleGuiError(new BusinessException("Webservice connection timeout", RaRequestorErrorCodes.CONNECTION_TIMEOUT_TO_SERVER)));
            } else {
                LOG.error("Unexpected web service error", throwable);
                handleError(new SimpleGuiError(new BusinessException("Unexpected web service error", RaRequestorErrorCodes.SERVER_ERROR)));
            }
        } else if (throwable instanceof SystemError) {
            LOG.error("Unexpected system error from webservice", throwable);
            handleError(new SimpleGuiError(new BusinessException("Received SystemError from webservice", RaRequestorErrorCodes.SERVER_ERROR)));
        } else if (throwable instanceof XMLSignatureException) {
            LOG.error("Unexpected error during creation of XML signature", throwable);
            handleError(new SimpleGuiError(new BusinessException("Exception during creation of XML signature", RaRequestorErrorCodes.XML_SIGNATURE_ERROR)));
        } else {
            // Any other throwable is wrapped unchanged and is not logged here; the GuiError
            // overload logs its error text.
            handleError(new SimpleGuiError(throwable));
        }
    }

    /**
     * Shows the given page and, if a page was already shown, pushes that page on the history so
     * previousPage can return to it.
     */
    public void flipToPage(Class<? extends BasePanel> clazz) {

        if (currentPage != null) {
            previousPageStack.add(currentPage);
        }

        // Reaching the main menu from any page but the start page drops the history and resets the
        // model and panels. Coming from the information page keeps that page on the stack, so
        // previousPage from the menu leads back to it.
        if (clazz == MainMenuPanel.class && currentPage != getStartPanel()) {
            previousPageStack.clear();
            // clearState runs while currentPage is still the page being left, so changePage then
            // calls onExiting on the fresh instance of that page, not on the one the user saw.
            clearState();
        }

        changePage(clazz);

    }

    /**
     * Pops without pushing the current page, so a step back cannot be undone by another
     * previousPage. Stack.pop throws EmptyStackException when no page was recorded.
     */
    public void previousPage() {
        Class<? extends BasePanel> previousPage = previousPageStack.pop();
        changePage(previousPage);
    }

    /**
     * The old panel is told it is being left before currentPage changes. The new panel's
     * onEntering runs last, after the header, feedback and card are updated, so it is already
     * current and its own header changes are not overwritten.
     */
    private void changePage(Class<? extends BasePanel> clazz) {

        // remove default button
        getRootPane().setDefaultButton(null);

        if (currentPage != null) {
            BasePanel old = panels.get(currentPage);
            old.onExiting();
        }

        // panels.get returns null for a class that was never added, and the next lines would then
        // throw a NullPointerException.
        BasePanel newPanel = panels.get(clazz);
        currentPage = clazz;

        dialogHeader.setTitle(newPanel.getTitle());
        dialogHeader.setDescription(newPanel.getDescription());
        clearFeedBackMessage();
        cardLayout.show(multiPanel, clazz.getSimpleName());
        newPanel.onEntering();
    }

    public MainDialogModel getModel() {
        return model;
    }

    public MainDialogHeaderBar getLanguageBar() {
        return languageBar;
    }

    /**
     * Replaces the model, recreates the panels and shows the current page's new card without
     * calling its onEntering, so that panel starts from its freshly built state. It needs
     * currentPage to be set, which holds once preOpen has run, and it leaves the history stack as
     * it is.
     */
    public void clearState() {
        model = new MainDialogModel();
        multiPanel.removeAll();
        loadPanels();
        cardLayout.show(multiPanel, currentPage.getSimpleName());
    }

    /**
     * Sets the header title from a translation key; the next changePage or doTranslate replaces it
     * with the page's own title.
     */
    public void modifyTitle(String key) {
        dialogHeader.setTitle(LanguageManager.translate(key));
    }

    /**
     * Does the same as modifyTitle for the description line.
     */
    public void modifyDescription(String key) {
        dialogHeader.setDescription(LanguageManager.translate(key));
    }
}
