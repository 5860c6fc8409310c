/*
 * Wizard page for an organisation's type, name and identification number, with a CsrOptionPanel
 * underneath. On entry, the type combo is filled once from the model's list. Each selection is
 * checked: a type without an identifier type shows an error and disables Next; otherwise the error
 * is cleared, the identifier type is shown beside the field, and the specific-usage option follows
 * the type's base services. OrganizationInfoPanelNextAction gets this panel and can use the public
 * getters and getNextPanel. Typed names are de-accented, upper-cased and capped at 64 characters.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.elririx.ehealth.etee.domain.utils.Throwables;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.core.listeners.InfoDialogActionListener;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.action.OrganizationInfoPanelNextAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.util.Utils;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class OrganizationInfoPanel extends WizardPanel {

    public static final String NEXT_BUTTON = "OrganizationInfoPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "OrganizationInfoPanel.previousButton";

    public static final String ORGANIZATION_NAME_FIELD = "OrganizationInfoPanel.organizationName";
    public static final String IDENTIFIER_FIELD = "OrganizationInfoPanel.identifier";

    private static final long serialVersionUID = 1L;

    /**
     * Besides being the default button, its enabled state marks whether the unknown-type error is
     * showing.
     */
    private JButton nextButton;

    /**
     * Raw combo box that holds OrganizationIdentifierComboItem entries.
     */
    private JComboBox organizationTypeComboBox;
    private JTextField organizationName;
    private JTextField identifier;

    private JLabel dynamicIdentifierLabel;
    private CsrOptionPanel options;

    /**
     * Created during field initialisation and kept as one instance so
     * populateOrganizationTypeComboBox can remove it and add it back.
     */
    private ItemListener comboboxItemListener = getComboBoxItemListener();

    /**
     * Re-read from the model on every entry, but the combo is refilled only while it is empty.
     */
    private List<OrganizationIdentifierType> organizationTypes;

    private final MainDialogModel model;

    public OrganizationInfoPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.organizationinfo");
        this.model = mainDialog.getModel();

        setLayout(new BorderLayout());
        // buildButtonPanel assigns nextButton, which the error display and error clearing read
        // later.
        add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
        JPanel content = buildContentPanel();
        add(content, BorderLayout.CENTER);
    }

    @Override
    public void onEntering() {
        super.onEntering();

        // retrieve organizationTypes and add them into the comboBox
        organizationTypes = model.getOrganizationTypesList();

        // Filling only when empty keeps the user's selection when they come back to this page. The
        // check assumes at least one type, because addItem selects the first item added; the
        // listener is added after that, so the first type is checked here.
        if (organizationTypeComboBox.getItemCount() == 0) {
            populateOrganizationTypeComboBox();
            checkOrganizationType(getSelectedOrganizationType());
        }
    }

    private JPanel buildButtonPanel() {
        // The Next action receives the panel itself, so it can read the entered values through the
        // public getters.
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new OrganizationInfoPanelNextAction(this));
        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);
        return PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
    }

    private JPanel buildContentPanel() {
        JLabel organisationTypeLabel = LabelFactory.createWithTranslation(panelKey, "orgType.label");
        organizationTypeComboBox = new JComboBox();
        JLabel organisationNameLabel = LabelFactory.createWithTranslation(panelKey, "organizationName.label");
        organizationName = TextFieldFactory.create(ORGANIZATION_NAME_FIELD, 50);
        organizationName.addKeyListener(getOrganizationNameKeyListener());
        JLabel identifierLabel = LabelFactory.createWithTranslation(panelKey, "identificationNumber.label");
        identifier = TextFieldFactory.create(IDENTIFIER_FIELD, 30);

        dynamicIdentifierLabel = new JLabel();
        // Same font name and style as the default, but 9 points, so the identifier-type hint is
        // smaller than the labels.
        dynamicIdentifierLabel.setFont(new Font(dynamicIdentifierLabel.getFont().getFontName(), dynamicIdentifierLabel
                .getFont().getStyle(), 9));

        JLabel mandatoryLabel = LabelFactory.createWithTranslation(panelKey, "mandatory");

        JButton identifierInfoDialog = new JButton(Icons.HELP_ICON_SMALL);
        identifierInfoDialog.setSize(20, 20);
        identifierInfoDialog.addActionListener(new InfoDialogActionListener(mainDialog, panelKey
                + ".infodialog.identifier"));
        options = new CsrOptionPanel(mainDialog);

        // Eight columns and thirteen rows. The type, name and identifier inputs sit on rows 1, 3
        // and 5 (25px each), the options on row 9 (70px), and the legend on row 12, which grows
        // and aligns its content to the bottom.
        JPanel content = new JPanel(new FormLayout(
                // columns
                "right:p, 5px, left:p, 5px, pref:grow, 5px, left:pref:grow, right:pref:grow",
                // rows
                "center:25px, 10px, center:25px, 10px, center:25px, 10px, center:25px, 1px, center:70px, 15px, top:pref, bottom:pref:grow, 5px"));
        final CellConstraints cc = new CellConstraints();

        content.add(organisationTypeLabel, cc.xy(1, 1));
        // Spans columns 3 to 5, the same width as the name field.
        content.add(organizationTypeComboBox, cc.xyw(3, 1, 3));
        content.add(organisationNameLabel, cc.xy(1, 3));
        content.add(organizationName, cc.xyw(3, 3, 3));
        content.add(identifierLabel, cc.xy(1, 5));
        content.add(identifier, cc.xy(3, 5));
        content.add(dynamicIdentifierLabel, cc.xy(5, 5));
        content.add(identifierInfoDialog, cc.xy(8, 5));
        // The options span columns 3 to 8.
        content.add(options, cc.xyw(3, 9, 6));
        content.add(mandatoryLabel, cc.xy(8, 12));

        return content;
    }

    /**
     * The application-ID flag is checked first, so if both flags are set the
     * ApplicationIdSelectionPanel wins. With neither flag set, the next page is the contact-info
     * page.
     */
    public Class<? extends BasePanel> getNextPanel() {
        if (model.isForApplicationID()) {
            return ApplicationIdSelectionPanel.class;
        } else if (model.isForSpecificUse()) {
            return SpecificUsageSelectionPanel.class;
        }

        return ContactInfoPanel.class;
    }

    private void refreshDynamicIdentifierLabel(String value) {
        // For example, "X" becomes "(X)" and "" becomes "()".
        String text = String.format("(%s)", value);
        dynamicIdentifierLabel.setText(text);
    }

    private void refreshSpecificUsageCheckBox(OrganizationIdentifierType selectedOrganizationType) {
        // A type with no available base services turns the specific-usage option off; any other
        // type turns it on.
        if (selectedOrganizationType.getAvailableBaseServices().isEmpty()) {
            options.disableSpecificUsage();
        } else {
            options.enableSpecialUsage();
        }
    }

    private void populateOrganizationTypeComboBox() {
        // remove itemListener in case of reinsert the items
        organizationTypeComboBox.removeItemListener(comboboxItemListener);
        organizationTypeComboBox.removeAllItems();
        for (OrganizationIdentifierType organizationType : organizationTypes) {
            organizationTypeComboBox.addItem(new OrganizationIdentifierComboItem(organizationType));
        }
        // add listener to check for correct identifierType (correctly mapped in the system)
        organizationTypeComboBox.addItemListener(comboboxItemListener);
        // After the listener is added back, updateUI is called so the combo redraws with the new
        // items.
        refreshOrganizationTypeComboBox();
    }

    public OrganizationIdentifierType getSelectedOrganizationType() {
        // Returns the wrapped type of the selected combo entry.
        return ((OrganizationIdentifierComboItem) organizationTypeComboBox.getSelectedItem())
                .getOrganizationIdentifierType();
    }

    public String getOrganizationName() {
        // Surrounding whitespace is trimmed; the identifier getter below does the same.
        return organizationName.getText().trim();
    }

    public String getIdentifier() {
        return identifier.getText().trim();
    }

    private ItemListener getComboBoxItemListener() {
        // A selection change fires both DESELECTED and SELECTED. Both events lead here, and since
        // the check reads the combo's current selection rather than the event's item, both run
        // with the newly selected type.
        return new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                OrganizationIdentifierType selectedOrganizationType = getSelectedOrganizationType();
                checkOrganizationType(selectedOrganizationType);
            }
        };
    }

    private void checkOrganizationType(OrganizationIdentifierType selectedOrganizationType) {
        // A type whose identifier type is null is treated as unknown: the error is shown, Next is
        // disabled and the hint is cleared.
        if (selectedOrganizationType != null && selectedOrganizationType.getIdentifierType() == null) {
            displayUnknownOrganizationTypeError();
            refreshDynamicIdentifierLabel("");
        } else {
            removeUnknownOrganizationTypeError();
            refreshDynamicIdentifierLabel(selectedOrganizationType.getIdentifierType());
            refreshSpecificUsageCheckBox(selectedOrganizationType);
        }
    }

    private void displayUnknownOrganizationTypeError() {
        // The error is reported through the main dialog with code UNKNOWN_IDENTIFIER_TYPE, and
        // then Next is disabled.
        mainDialog.handleError(new SimpleGuiError(new BusinessException(
                "The identifier type of this organization type is not found in the system (ETKIdentifierType enum).",
                RaRequestorErrorCodes.UNKNOWN_IDENTIFIER_TYPE)));
        nextButton.setEnabled(false);
    }

    private void removeUnknownOrganizationTypeError() {
        // In this class only the unknown-type error disables Next, so the feedback message is
        // cleared only when that error was shown. Other messages are left as they are.
        if (!nextButton.isEnabled()) {
            mainDialog.clearFeedBackMessage();
            nextButton.setEnabled(true);
        }
    }

    private KeyListener getOrganizationNameKeyListener() {
        return new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Key listeners run before the text component inserts the typed character.
                // Deferring with invokeLater makes the code see the text after the insertion.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Up to 64 characters, the text is de-accented and upper-cased, and the
                        // caret is put back because setText moves it to the end. Longer text, for
                        // example a 65th character typed, is cut back to the first 64 characters.
                        if (organizationName.getText().length() <= 64) {
                            int caretPosition = organizationName.getCaretPosition();
                            organizationName.setText(Utils.deAccent(organizationName.getText()).toUpperCase());
                            organizationName.setCaretPosition(caretPosition);
                        } else {
                            try {
                                organizationName.setText(organizationName.getText(0, 64));
                            } catch (BadLocationException exc) {
                                // getText(0, 64) declares BadLocationException; it is rethrown
                                // through Throwables.propagate.
                                throw Throwables.propagate(exc);
                            }
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        };
    }

    public void refreshOrganizationTypeComboBox(){
        try {
            // Re-installs the combo's look-and-feel delegate so it redraws. A NullPointerException
            // thrown by this call is caught and dropped.
            organizationTypeComboBox.updateUI();
        }
        catch (final NullPointerException ex){
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }
}
