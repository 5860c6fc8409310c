/*
 * Lets the user pick one revocable certificate from a radio-button list that is rebuilt each time
 * the revocation model reports CERTIFICATES_UPDATED. The list has a personal section and an
 * organisation section, each added only when its list is non-empty, and a footer. Each radio
 * button carries the hex hash of its certificate's public key as its action command. A click looks
 * that hash up in both model lists, stores the match as the model's selected certificate and
 * notifies observers with CERTIFICATE_SELECTED. The Next button is enabled only after such a
 * match, and onEntering clears the radios and disables Next whenever the model has no selection.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.dialog.GuiError;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Panel where the user selects the certificate he wants to revoke.
 * 
 */
public class SelectRevocableCertificatePanel extends AbstractRevocationPanel implements ActionListener {

    private static final long serialVersionUID = 6906072393620133426L;

    public static final String NEXT_BUTTON = "SelectRevocableCertificatePanel.nextButton";

    public static final String PREVIOUS_BUTTON = "SelectRevocableCertificatePanel.previousButton";

    private JButton nextButton;

    /**
     * Recreated on every rebuild, so radio buttons from a discarded list are never grouped with
     * the new ones; within one group at most one certificate is selected.
     */
    private ButtonGroup buttonGroup;

    /**
     * Replaced as a whole on each rebuild, not updated in place; the old one is removed first so
     * only one list occupies the centre.
     */
    private JScrollPane scrollPanel;

    public SelectRevocableCertificatePanel(final MainDialog mainDialog) {
        super(mainDialog, "panel.revoke.select.certificate");
        setLayout(new BorderLayout());

        // Buttons
        add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    @Override
    protected void update(final RevocationModel model, final RevocationUpdateType revocationUpdateType) {
        // A selection update only changes the model's selected certificate, not the list, so
        // rebuilding here would only lose the user's radio choice.
        if (revocationUpdateType != RevocationUpdateType.CERTIFICATES_UPDATED) {
            return;
        }
        // Remove the old scroll panel if exists
        if (scrollPanel != null) {
            remove(scrollPanel);
        }

        // Initialize a new scroll panel
        buttonGroup = new ButtonGroup();
        // Rows stack in this order; with two personal and no organisation certificates the list is
        // spacer, title, row, row, then spacer, footer, spacer, which is seven components.
        final Collection<Component> components = new ArrayList<Component>();

        // Person certificates
        addPersonCertificates(model, buttonGroup, components);

        // Organisation certificates
        addOrganisationCertificates(model, buttonGroup, components);

        // Footer
        addFooterPanel(components);

        scrollPanel = PanelFactory.createWithScrollbars(PanelFactory.createWithGridBagLayout(components));
        add(scrollPanel, BorderLayout.CENTER);

        // Reset the vertical scroll bar of the new scroll panel to the top
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                scrollPanel.getVerticalScrollBar().setValue(0);
            }
        });

    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Deactivate button before fetching active certificate.
        nextButton.setEnabled(false);
        // Find the correct certificate to save
        String publicKeyIdentifierHex = e.getActionCommand();

        // Try to find in Personal certificates
        updateSelectedCertificate(publicKeyIdentifierHex, getRevocationModel().getRevocablePersonalCertificates());
        // Try to find in Organization certificates
        updateSelectedCertificate(publicKeyIdentifierHex, getRevocationModel().getRevocableOrganizationCertificates());
    }

    private void updateSelectedCertificate(final String publicKeyIdentifierHex,
        final List<CertificateInfoType> revocableCertificates) {
        for (CertificateInfoType revocableCertificateType : revocableCertificates) {
            String revocableIdentifier = revocableCertificateType.getPublicKeyIdentifier().getHexEncodedHash();
            // The comparison ignores case, so a command of "ab12" still matches a stored hash of
            // "AB12".
            if (revocableIdentifier.equalsIgnoreCase(publicKeyIdentifierHex)) {

                // Certificate found
                getRevocationModel().setSelectedCertificate(revocableCertificateType);
                // CERTIFICATE_SELECTED is the update type that the result and reason panels act on
                // in their update methods.
                getRevocationModel().notifyObservers(RevocationUpdateType.CERTIFICATE_SELECTED);
                nextButton.setEnabled(true);
                // Stops at the first match within this list only; the caller still searches the
                // other list.
                break;
            }
        }
    }

    @Override
    public void onEntering() {
        super.onEntering();
        // With both lists empty the error is passed to the main dialog, and the method then
        // continues to the selection check.
        if (getRevocationModel().getRevocablePersonalCertificates().isEmpty()
            && getRevocationModel().getRevocableOrganizationCertificates().isEmpty()) {
            GuiError error =
                new SimpleGuiError(new BusinessException("No revocable certificates where found",
                    RaRequestorErrorCodes.NO_REVOCABLE_CERTIFICATES_FOUND));
            mainDialog.handleError(error);
        }
        // When the model holds no selection, any radio left checked from an earlier visit is
        // cleared so the screen matches the model, and Next is disabled.
        if (!getRevocationModel().hasSelectedCertificate()) {
            buttonGroup.clearSelection();
            nextButton.setEnabled(false);
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }

    private void addPersonCertificates(final RevocationModel model, final ButtonGroup buttonGroup,
        final Collection<Component> components) {
        List<CertificateInfoType> revocablePersonalCertificates = model.getRevocablePersonalCertificates();
        // An empty list adds nothing, not even its spacer or title, so the section disappears
        // entirely.
        if (revocablePersonalCertificates.isEmpty()) {
            return;
        }

        components.add(PanelFactory.createEmptySpace());
        components.add(buildPersonalCertificateTitle());

        // Person certificates buttons
        for (CertificateInfoType revocableCertificateType : revocablePersonalCertificates) {
            components.add(buildCheckBoxPanel(revocableCertificateType, buttonGroup));
        }
    }

    private void addOrganisationCertificates(final RevocationModel model, final ButtonGroup buttonGroup,
        final Collection<Component> components) {
        List<CertificateInfoType> revocableOrganisationCertificates = model.getRevocableOrganizationCertificates();
        if (revocableOrganisationCertificates.isEmpty()) {
            return;
        }

        components.add(PanelFactory.createEmptySpace());
        components.add(buildOrganisationCertificateTitle());

        // Organisation certificates buttons
        for (CertificateInfoType revocableCertificateType : revocableOrganisationCertificates) {
            components.add(buildCheckBoxPanel(revocableCertificateType, buttonGroup));
        }
    }

    private void addFooterPanel(final Collection<Component> components) {
        components.add(PanelFactory.createEmptySpace());

        // The 25-pixel first column indents the content, which sits in the second column, title
        // above description.
        PanelBuilder builder = new PanelBuilder(new FormLayout("25px, left:default:grow", "p, p"));
        CellConstraints cc = new CellConstraints();
        builder.add(LabelFactory.createInBoldWithTranslation(getPanelKey(), "footer.title"), cc.xy(2, 1));
        builder.add(LabelFactory.createHtmlLabel(getPanelKey(), "footer.description"), cc.xy(2, 2));

        components.add(builder.getPanel());
        components.add(PanelFactory.createEmptySpace());
    }

    private JPanel buildButtonPanel() {

        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

        // Kept in a field so actionPerformed and onEntering can toggle it; the button is created
        // with SelectRevocationReasonPanel.class as its target.
        nextButton =
            ButtonFactory.createNext(NEXT_BUTTON, mainDialog, SelectRevocationReasonPanel.class);

        return PanelFactory.createWithTopLineAndRightFlowLayout(cancelButton, previousButton, nextButton);
    }

    private JPanel buildPersonalCertificateTitle() {
        PanelBuilder builder = new PanelBuilder(new FormLayout("25px, left:default:grow", "p"));
        CellConstraints cc = new CellConstraints();
        final JLabel title = LabelFactory.createInBoldWithTranslation(getPanelKey(), "personal.certificate.title");
        builder.add(title, cc.xy(2, 1));

        return builder.getPanel();
    }

    private JPanel buildOrganisationCertificateTitle() {
        // Two rows, unlike the personal title, because the organisation section also carries a
        // description line.
        PanelBuilder builder = new PanelBuilder(new FormLayout("25px, left:default:grow", "p, p"));
        CellConstraints cc = new CellConstraints();
        final JLabel title =
            LabelFactory.createInBoldWithTranslation(getPanelKey(), "organisation.certificate.title");
        final JLabel description = LabelFactory.createWithTranslation(getPanelKey(), "organisation.certificate.description");
        builder.add(title, cc.xy(2, 1));
        builder.add(description, cc.xy(2, 2));

        return builder.getPanel();
    }

    private JPanel buildCheckBoxPanel(final CertificateInfoType revocableCertificateType, final ButtonGroup buttonGroup) {
        // Columns are the 25-pixel indent, a 40-pixel radio column and a growing info column at
        // least 50 pixels wide, in one vertically centred row.
        PanelBuilder builder = new PanelBuilder(new FormLayout("25px, left:40px, fill:50px:grow", "center:p"));
        CellConstraints cc = new CellConstraints();
        buildCheckBoxRow(builder, cc, revocableCertificateType, buttonGroup);

        return builder.getPanel();
    }

    private void buildCheckBoxRow(final PanelBuilder builder, final CellConstraints cc,
        final CertificateInfoType revocableCertificateType, final ButtonGroup buttonGroup) {
        JRadioButton radioButton = new JRadioButton();
        radioButton.setActionCommand(revocableCertificateType.getPublicKeyIdentifier().getHexEncodedHash());
        // Every radio shares this panel as its listener, and the action command alone tells
        // actionPerformed which certificate was clicked.
        radioButton.addActionListener(this);

        buttonGroup.add(radioButton);

        builder.add(radioButton, cc.xy(2, 1));
        builder.add(RevocationComponentFactory.createCertificateInfoPanel(panelKey, revocableCertificateType),
            cc.xy(3, 1));
    }
}
