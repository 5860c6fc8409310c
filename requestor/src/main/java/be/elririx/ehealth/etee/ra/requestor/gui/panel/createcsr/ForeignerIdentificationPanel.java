/*
 * Wizard page that collects a foreign person's BIS number, first name and last name, each with a
 * help button. The Next action requires all three fields to be non-blank and checks the BIS number
 * with the SSIN validation rule. It then stores an ActorType and a personal-certificate DN in the
 * dialog's shared model, and only after that moves to the contact-info page. Any failed check
 * shows a popup and leaves both the model and the current page unchanged.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.domain.EHealthDistinguishedNameGenerator;
import be.elririx.ehealth.etee.domain.identifier.SsinIdentifierValidationRule;
import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.listeners.InfoDialogActionListener;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MandatoryFieldsPopUp;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.apache.commons.lang.StringUtils;

public class ForeignerIdentificationPanel extends WizardPanel {
    private static final long serialVersionUID = 7257968579101918961L;

    /**
     * Resource keys handed to ButtonFactory for the previous and next buttons.
     */
    private static final String PREVIOUS_BUTTON = "ForeignerIdentificationPanel.previousButton";
    private static final String NEXT_BUTTON = "ForeignerIdentificationPanel.nextButton";

    /**
     * Kept as a field so getDefaultButton can return it.
     */
    private JButton nextButton;
    /**
     * The formatted value holds only the digits of the mask; the dots and the hyphen shown on
     * screen are left out.
     */
    private JFormattedTextField bisTextField;
    private JTextField lastNameTextField;
    private JTextField firstNameTextField;

    public ForeignerIdentificationPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.foreigner.identification");
        setLayout(new BorderLayout());

        JPanel identificationPanel = createIdentificationPanel();
        add(identificationPanel, BorderLayout.CENTER);

        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, getMainDialog());
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new ForeignerIdentificationNextAction());

        // cancelButton is not declared here; it comes from WizardPanel.
        JPanel buttonBar = PanelFactory.createWithTopLineAndRightFlowLayout(cancelButton, previousButton, nextButton);
        add(buttonBar, BorderLayout.SOUTH);
    }

    /**
     * A single GridBagConstraints is reused for every cell, so each add must reset the values that
     * differ from the previous cell. The grid has labels in column 0 (right-aligned), fields in
     * column 1 (left-aligned) and help buttons in column 2. Rows 0 to 2 hold BIS, first name and
     * last name, row 3 is a vertical filler and row 4 holds the mandatory legend.
     */
    private JPanel createIdentificationPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // Extra width is shared 0.2 / 0.75 / 0.05 between the label, field and help-button
        // columns.
        c.weightx = 0.2;
        c.anchor = GridBagConstraints.EAST;

        JLabel bisLabel = new JLabel(LanguageManager.translate(panelKey + ".bis.label") + " *");
        // Row 0 gets a larger bottom inset (25) so the BIS row stands apart from the two name
        // rows.
        c.insets = new Insets(10, 10, 25, 10);
        c.gridx = 0;
        c.gridy = 0;
        panel.add(bisLabel, c);

        JLabel firstNameLabel = new JLabel(LanguageManager.translate(panelKey + ".firstname.label") + " *");
        c.insets = new Insets(5, 10, 5, 10);
        c.gridy++;
        panel.add(firstNameLabel, c);

        JLabel lastNameLabel = new JLabel(LanguageManager.translate(panelKey + ".lastname.label") + " *");
        c.insets = new Insets(5, 10, 5, 10);
        c.gridy++;
        panel.add(lastNameLabel, c);

        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.75;

        // The mask takes 11 digits, for example 12345678901, which is shown as 12.34.56-789.01.
        // Empty positions show '_'. Because literal characters are excluded, getValue returns
        // "12345678901".
        MaskFormatter bisFormatter = null;
        try {
            bisFormatter = new MaskFormatter("##.##.##-###.##");
            bisFormatter.setPlaceholderCharacter('_');
            bisFormatter.setValueContainsLiteralCharacters(false);
        } catch (Exception ex) {
            // The MaskFormatter constructor declares a checked ParseException; it is rethrown
            // unchecked so panel construction has no checked exception.
            throw new RuntimeException(ex);
        }

        // With a MaskFormatter, getValue stays null until a complete entry is committed. The Next
        // action relies on that null.
        this.bisTextField = new JFormattedTextField(bisFormatter);
        this.bisTextField.setColumns(15);
        // The minimum size is pinned to the preferred size so GridBagLayout does not shrink the
        // field to nothing when the panel is narrow; the same is done for both name fields.
        this.bisTextField.setMinimumSize(this.bisTextField.getPreferredSize());
        c.insets = new Insets(10, 10, 25, 10);
        c.gridx++;
        c.gridy = 0;
        panel.add(this.bisTextField, c);

        this.firstNameTextField = new JTextField(30);
        this.firstNameTextField.setMinimumSize(this.firstNameTextField.getPreferredSize());
        c.insets = new Insets(5, 10, 5, 10);
        c.gridy++;
        panel.add(this.firstNameTextField, c);

        this.lastNameTextField = new JTextField(30);
        this.lastNameTextField.setMinimumSize(this.lastNameTextField.getPreferredSize());
        c.insets = new Insets(5, 10, 5, 10);
        c.gridy++;
        panel.add(this.lastNameTextField, c);

        // Column 2 holds the help buttons and gets only 0.05 of the extra width.
        c.gridx++;
        c.weightx = 0.05;

        // help buttons
        JButton bisInfoButton = new JButton(Icons.HELP_ICON_SMALL);
        bisInfoButton.addActionListener(new InfoDialogActionListener(mainDialog, panelKey + ".bis.info"));
        // Non-focusable help buttons stay out of the tab order, so Tab moves directly from BIS to
        // first name to last name.
        bisInfoButton.setFocusable(false);
        bisInfoButton.setSize(20, 20);
        c.insets = new Insets(10, 10, 25, 10);
        c.gridy = 0;
        panel.add(bisInfoButton, c);

        JButton firstNameInfoButton = new JButton(Icons.HELP_ICON_SMALL);
        firstNameInfoButton.addActionListener(new InfoDialogActionListener(mainDialog, panelKey + ".firstname.info"));
        firstNameInfoButton.setFocusable(false);
        firstNameInfoButton.setSize(20, 20);
        c.insets = new Insets(5, 10, 5, 10);
        c.gridy++;
        panel.add(firstNameInfoButton, c);

        JButton lastNameInfoButton = new JButton(Icons.HELP_ICON_SMALL);
        lastNameInfoButton.addActionListener(new InfoDialogActionListener(mainDialog, panelKey + ".lastname.info"));
        lastNameInfoButton.setFocusable(false);
        lastNameInfoButton.setSize(20, 20);
        c.insets = new Insets(5, 10, 5, 10);
        c.gridy++;
        panel.add(lastNameInfoButton, c);

        // filler
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 1;
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 3;

        JPanel filler = new JPanel();
        panel.add(filler, c);

        // label
        JLabel mandatoryLabel = LabelFactory.createWithTranslation(panelKey, "mandatory");
        // fill and weighty are reset so the legend keeps its natural size. gridwidth is still 3,
        // so with EAST it sits at the right edge of the whole grid.
        c.fill = GridBagConstraints.NONE;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy++;
        c.anchor = GridBagConstraints.EAST;
        panel.add(mandatoryLabel, c);

        return panel;
    }

    @Override
    public void onEntering() {
        // Runs the base entering logic first, then puts the caret in the BIS field.
        super.onEntering();
        this.bisTextField.requestFocus();
    }

    /**
     * Non-static inner class so it can read the panel's fields and mainDialog directly.
     */
    public class ForeignerIdentificationNextAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Starts as "" because getValue is null when no full BIS number was committed; that
            // case then fails the blank check and shows the mandatory-fields popup.
            String ssinBis = "";
            if (bisTextField.getValue() != null) {
                ssinBis = ((String) bisTextField.getValue()).trim();
            }
            String firstName = firstNameTextField.getText().trim();
            String lastName = lastNameTextField.getText().trim();

            // Each value is trimmed before the blank check; if any of the three is blank, the else
            // branch shows MandatoryFieldsPopUp.
            if (!(StringUtils.isBlank(ssinBis)) && !(StringUtils.isBlank(firstName))
                    && !(StringUtils.isBlank(lastName))) {

                // we verify the Bis is valid
                UniqueIdentifier identifier = UniqueIdentifier.create("SSIN", ssinBis);
                SsinIdentifierValidationRule rule = new SsinIdentifierValidationRule();
                boolean isValidSsinBis = rule.validate(identifier);

                // Return early so that an invalid number leaves the model untouched and the wizard
                // stays on this page.
                if (!isValidSsinBis) {
                    WarningPopUp.showPopup(ForeignerIdentificationPanel.this, "popup.alert.invalid.ssin.bis");
                    return;
                }

                // The first name is added to the person's list of first names, and the last name
                // becomes the name. The BIS digits are stored as one Id of type "SSIN".
                ActorType foreignPerson = new ActorType();
                foreignPerson.getFirstNames().add(firstName);
                foreignPerson.setName(lastName);

                Id foreignId = new Id();
                foreignId.setType("SSIN");
                foreignId.setValue(ssinBis);
                foreignPerson.getIds().add(foreignId);

                // The person is set in the model before the DN is built, and the DN uses the same
                // first names, name and id value.
                mainDialog.getModel().setForeignPerson(foreignPerson);

                // we create the eHealthDN
                EHealthDN eHealthDN = EHealthDistinguishedNameGenerator.createPersonalCertDN(
                        foreignPerson.getFirstNames(), foreignPerson.getName(), foreignId.getValue());
                mainDialog.getModel().setEhealthDN(eHealthDN);

                // Navigation comes last, so the next page sees both the person and the DN already
                // in the model.
                mainDialog.flipToPage(ContactInfoPanel.class);

            } else {
                MandatoryFieldsPopUp.showPopup(ForeignerIdentificationPanel.this);
            }
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }
}
