/*
 * Shows the outcome of a revocation: a label naming the revoked certificate, a fixed result
 * message, a button that starts a new certificate request, and Close and OK buttons along the
 * bottom. The name label stays empty until the revocation model reports a CERTIFICATE_SELECTED
 * update, and then shows the certificate the model holds as selected. The new-certificate button
 * turns the main model's renew flag off and then moves the main dialog to the contract panel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that shows the result of the certificate revocation process.
 */
public class RevocationResultPanel extends AbstractRevocationPanel {

    /** The serial version UID. */
    private static final long serialVersionUID = -2653645266288291238L;

    public static final String CREATE_NEW_CERTIFICATE_BUTTON = "RevocationResultPanel.newCertificate";

    public static final String OK_BUTTON = "RevocationResultPanel.okButton";

    public static final String CLOSE_BUTTON = "RevocationResultPanel.closeButton";

    /**
     * Created empty so the content panel can hold it from construction; update is the only place
     * its text is set.
     */
    private final JLabel revokedCertificateName = LabelFactory.create();

    private JButton okButton;

    public RevocationResultPanel(final MainDialog mainDialog) {
        // The key becomes panelKey, the prefix of every translation key used here, so the result
        // message is looked up as "panel.revoke.result.resultMessage".
        super(mainDialog, "panel.revoke.result");
        setLayout(new BorderLayout());

        // Content
        add(buildContentPanel(), BorderLayout.CENTER);

        // Buttons
        add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
    }

    @Override
    protected void update(final RevocationModel model, final RevocationUpdateType revocationUpdateType) {
        // Certificate-list updates are ignored, because only a selection changes which certificate
        // this panel names.
        if (revocationUpdateType != RevocationUpdateType.CERTIFICATE_SELECTED) {
            return;
        }
        CertificateInfoType selectedCertificate = model.getSelectedCertificate();
        String formattedIdentifier =
            RevocationComponentFactory.formatCertificateEntityIdentifier(selectedCertificate.getCertificateEntity());
        // The translated prefix and the identifier are joined with nothing in between, so any
        // space or colon has to come from the translation itself.
        revokedCertificateName
                .setText(LanguageManager.translate(panelKey + ".revokedCertificateName") + formattedIdentifier);
    }

    private JPanel buildContentPanel() {
        JPanel panel = PanelFactory.createWithBorderLayout();

        Box verticalBox = new Box(BoxLayout.Y_AXIS);
        verticalBox.add(revokedCertificateName);
        verticalBox.add(Box.createRigidArea(new Dimension(0, 5)));
        verticalBox.add(new JLabel(LanguageManager.translate(panelKey + ".resultMessage")));

        panel.add(verticalBox, BorderLayout.NORTH);

        JButton createNewCertificate = ButtonFactory.create(CREATE_NEW_CERTIFICATE_BUTTON, panelKey
            + ".create.new.certificate", new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Renew is set to false before the page flip, so the flow reached from here
                    // runs with renew off.
                    mainDialog.getModel().setRenew(false);
                    mainDialog.flipToPage(CsrEHealthContractPanel.class);
                }
            });
        JPanel buttonPanel = PanelFactory.createWithLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(createNewCertificate);
        panel.add(buttonPanel, BorderLayout.CENTER);

        return panel;
    }

    @Override
    public JButton getDefaultButton() {
        return okButton;
    }

    private JPanel buildButtonPanel() {
        // The field is assigned here, during construction, so getDefaultButton returns this button
        // once the panel exists; Close is added before OK and sits to its left.
        okButton = ButtonFactory.createOk(OK_BUTTON, mainDialog);
        return PanelFactory.createWithRightFlowLayout(ButtonFactory.createClose(CLOSE_BUTTON), okButton);
    }

}
