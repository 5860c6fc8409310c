/*
 * Lets the user choose why the selected certificate is revoked and shows the certificate being
 * revoked. On each CERTIFICATE_SELECTED update it fills three labels: the owner's name from the
 * main dialog's eID identity, the translated certificate type and the formatted identifier. One
 * radio button per RevocationReason value is created in one button group, and every click
 * re-checks whether any is selected to enable Next. getReason turns the selected button's reason
 * name into a RevocationReasonType, and the Next button runs a RevocationContractAction built with
 * this panel and the revocation model.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.certra.core.v2.RevocationReasonType;
import be.elririx.ehealth.etee.domain.cert.RevocationReason;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.action.RevocationContractAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel where the user selects the reason for revoking the selected certificate.
 */
public class SelectRevocationReasonPanel extends AbstractRevocationPanel {

    /** The serial version UID. */
    private static final long serialVersionUID = 8235343098429060668L;

    public static final String NEXT_BUTTON = "SelectRevocationReasonPanel.nextButton";

    public static final String PREVIOUS_BUTTON = "SelectRevocationReasonPanel.previousButton";

    private JButton nextButton;

    private final JLabel revokerName = LabelFactory.create();

    private final JLabel revocationType = LabelFactory.create();

    private final JLabel identifier = LabelFactory.create();

    /**
     * Holds one radio per RevocationReason in the enum's declaration order, filled by
     * createRadioButton; hasReasons and getReason both scan it.
     */
    private final List<JRadioButton> reasons = new ArrayList<JRadioButton>();

    public SelectRevocationReasonPanel(final MainDialog mainDialog) {
        super(mainDialog, "panel.revoke.select.reasonSpecification");
        setLayout(new BorderLayout());

        // Content
        add(buildContentPanel(), BorderLayout.CENTER);

        // Buttons
        add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    @Override
    public void onEntering() {
        super.onEntering();

        // Re-checked on every entry because a reason chosen on an earlier visit stays selected.
        nextButton.setEnabled(hasReasons());
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }

    @Override
    protected void update(final RevocationModel model, final RevocationUpdateType revocationUpdateType) {
        // Certificate-list updates are ignored; the labels depend only on which certificate is
        // selected.
        if (revocationUpdateType != RevocationUpdateType.CERTIFICATE_SELECTED) {
            return;
        }
        CertificateInfoType selectedCertificate = model.getSelectedCertificate();
        String formattedIdentifier =
            RevocationComponentFactory.formatCertificateEntityIdentifier(selectedCertificate.getCertificateEntity());
        // The owner name comes from the eID identity in the main dialog's model, not from the
        // certificate.
        revokerName.setText(mainDialog.getModel().getEidIdentity().getFormattedFullName());
        // The type is translated as panelKey, a dot and the model's selected certificate type, for
        // example "panel.revoke.select.reasonSpecification." followed by that type.
        revocationType.setText(LanguageManager.translate(getPanelKey() + "." + model.getSelectedCertificateType()));
        identifier.setText(formattedIdentifier);
    }

    private JPanel buildContentPanel() {
        Collection<Component> components = new ArrayList<Component>();

        components.add(PanelFactory.createEmptySpace());

        components.add(createCertificateInformationPanel());

        components.add(PanelFactory.createEmptySpace());

        components.add(createReasonSelectionPanel());

        return PanelFactory.createWithGridBagLayout(components);
    }

    private Component createCertificateInformationPanel() {
        // Columns are indent, caption, 3dlu gap and value; row 1 is the title and rows 2 to 4 pair
        // a caption with its value label.
        PanelBuilder builder = new PanelBuilder(new FormLayout("25px, left:p, 3dlu, left:p:grow", "p, p, p, p"));
        CellConstraints cc = new CellConstraints();
        // xyw(2, 1, 3) spans the title across the caption, gap and value columns.
        builder.add(LabelFactory.createInBoldWithTranslation(getPanelKey(),
            "certificate.information.title"), cc.xyw(2, 1, 3));
        builder.add(LabelFactory.createWithTranslation(getPanelKey(),
            "certificate.information.owner.name"), cc.xy(2, 2));
        builder.add(revokerName, cc.xy(4, 2));
        builder.add(LabelFactory.createWithTranslation(getPanelKey(),
            "certificate.information.type"), cc.xy(2, 3));
        builder.add(revocationType, cc.xy(4, 3));
        builder.add(LabelFactory.createWithTranslation(getPanelKey(), "certificate.information.cn"), cc.xy(2, 4));
        builder.add(identifier, cc.xy(4, 4));

        return builder.getPanel();
    }

    private Component createReasonSelectionPanel() {
        PanelBuilder builder = new PanelBuilder(new FormLayout("25px, 16px, 3dlu, left:p:grow, 3dlu", "p, p, p"));
        CellConstraints cc = new CellConstraints();
        builder.add(LabelFactory.createInBoldWithTranslation(getPanelKey(),
            "reasonSpecification.choice.title"), cc.xyw(2, 1, 3));
        builder.add(LabelFactory.createWithTranslation(getPanelKey(),
            "reasonSpecification.choice.description"), cc.xyw(2, 2, 3));
        ButtonGroup reasonGroup = new ButtonGroup();
        // Zero rows with one column lets GridLayout add a row per reason, however many the enum
        // has.
        JPanel reasonGroupPanel = new JPanel(new GridLayout(0, 1));
        reasonGroupPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (RevocationReason reason : RevocationReason.values()) {
            JRadioButton reasonChoice = createRadioButton(reason);
            reasonGroup.add(reasonChoice);
            reasonGroupPanel.add(reasonChoice);
        }
        builder.add(reasonGroupPanel, cc.xyw(2, 3, 3));

        return builder.getPanel();
    }

    private JRadioButton createRadioButton(final RevocationReason reason) {
        JRadioButton reasonRevocation =
            new JRadioButton(LanguageManager.translate(panelKey + "." + reason.name()));
        reasonRevocation.setName(reason.name());
        reasonRevocation.setActionCommand(reason.name());
        // A button group cannot be cleared by clicking, so after the first click hasReasons stays
        // true and Next stays enabled.
        reasonRevocation.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                nextButton.setEnabled(hasReasons());
            }
        });
        reasons.add(reasonRevocation);

        return reasonRevocation;
    }

    private boolean hasReasons() {
        for (JRadioButton reason : reasons) {
            if (reason.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public RevocationReasonType getReason() {
        for (JRadioButton reason : reasons) {
            if (reason.isSelected()) {
                // valueOf needs every RevocationReason name to exist in RevocationReasonType; a
                // name missing there throws IllegalArgumentException.
                return RevocationReasonType.valueOf(reason.getActionCommand());
            }
        }
        // Returns null when no reason is selected.
        return null;
    }

    protected JPanel buildButtonPanel() {
        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

        // Unlike the certificate panel's Next, this one is given a RevocationContractAction
        // holding this panel and the revocation model instead of a target panel class.
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new RevocationContractAction(this, getRevocationModel()));

        return PanelFactory.createWithTopLineAndRightFlowLayout(cancelButton, previousButton, nextButton);
    }

}
