/*
 * Wizard step of CSR creation where the user either picks one of the organizations held in the
 * main dialog model or chooses to enter organization data by hand. The components are built once
 * in the constructor. Each time the panel is shown, onEntering enables or disables the automatic
 * choice depending on whether the model lists any organizations, and refills the combo box.
 * checkSelectedOrg compares the chosen organization's identifier type with the model's list of
 * known types, and the next button's enabled state doubles as the flag that an unknown-type error
 * is on screen. getNextPanel then routes to manual entry, application ID, specific usage or
 * contact info.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.action.OrganizationSelectionNextPanelAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This panel of the wizard for creating a CSR allows the user to choose the
 * organization for which a CSR should be created.
 */
public class OrganizationSelectionPanel extends WizardPanel {

    private static final long serialVersionUID = 1L;

    private static final String KEY = "panel.createcsr.organizationselection";

    public static final String NEXT_BUTTON = "OrganizationSelectionPanel.nextButton";

    public static final String PREVIOUS_BUTTON = "OrganizationSelectionPanel.previousButton";

    public static final String ORGANISATION_COMBOBOX = "OrganizationSelectionPanel.combo.organization";

    public static final String CUSTOM_ORGANISATION_RADIO_BUTTON = "OrganizationSelectionPanel.customOrganizationRadioButton";

    public static final String AUTO_ORGANISATION_RADIO_BUTTON = "OrganizationSelectionPanel.automaticOrganizationRadioButton";

    private JButton nextButton;

    private JRadioButton automaticOrganizationRadioButton;

    private JRadioButton customOrganizationRadioButton;

    private JLabel chooseOrganizationLabel;

    private JComboBox organizationComboBox;
    
    /**
     * Created by the field initializer, before init runs. fillOrganizationComboBox detaches and
     * reattaches this same instance around each model swap.
     */
    private ItemListener comboBoxItemListener = getComboBoxItemListener();

    public OrganizationSelectionPanel(final MainDialog mainDialog) {
        super(mainDialog, KEY);

        init();
    }

    private JPanel buildButtonPanel() {
        // nextButton must exist before the panel is shown, because checkSelectedOrg and
        // removeUnknownOrgTypeError toggle its enabled state.
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new OrganizationSelectionNextPanelAction(this));
        final JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);

        // cancelButton is inherited from WizardPanel.
        return PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
    }

    private JPanel buildContentPanel() {
        // One column that fills and grows, with one row at preferred height.
        JPanel content = new JPanel(new FormLayout("f:p:g", "p"));
        final CellConstraints cc = new CellConstraints();

        content.add(buildOrganizationPanel(), cc.xy(1, 1));

        return content;
    }

    private Component buildOrganizationPanel() {
        automaticOrganizationRadioButton = new JRadioButton();
        // Returning to automatic selection re-runs the identifier type check on the current combo
        // item, so an unknown-type error shows again if it applies.
        automaticOrganizationRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                checkSelectedOrg();
            }
        });
        automaticOrganizationRadioButton.setText(LanguageManager.translate(KEY + ".automaticOrganizationRadioButton.label"));
        automaticOrganizationRadioButton.setName(AUTO_ORGANISATION_RADIO_BUTTON);
        // Automatic is the default choice. onEntering switches to custom when the model has no
        // organizations.
        automaticOrganizationRadioButton.setSelected(true);

        customOrganizationRadioButton = new JRadioButton();
        // With manual entry the combo selection no longer blocks moving on, so any unknown-type
        // error is cleared.
        customOrganizationRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                removeUnknownOrgTypeError();
            }
        });
        customOrganizationRadioButton.setText(LanguageManager.translate(KEY + ".customOrganizationRadioButton.label"));
        customOrganizationRadioButton.setName(CUSTOM_ORGANISATION_RADIO_BUTTON);

        // The group makes the two radio buttons mutually exclusive, so isCustomOrganization alone
        // tells which mode is active.
        final ButtonGroup group = new ButtonGroup();
        group.add(automaticOrganizationRadioButton);
        group.add(customOrganizationRadioButton);

        chooseOrganizationLabel = new JLabel();
        chooseOrganizationLabel.setText(LanguageManager.translate(KEY + ".chooseOrganizationLabel.label"));

        organizationComboBox = new JComboBox() {
            private static final long serialVersionUID = 6649925574580778402L;

            @Override
            public Dimension getPreferredSize(){
                Dimension defaultPreferred = super.getPreferredSize();

                // Keeps the default height but fixes the preferred width at 150 pixels, so long
                // organization names do not widen the form.
                defaultPreferred.width = 150;

                return defaultPreferred;
            }
        };
        organizationComboBox.setName(ORGANISATION_COMBOBOX);
        
        JLabel mandatoryLabel = new JLabel();
        mandatoryLabel.setText(LanguageManager.translate(KEY + ".mandatory"));
        
        CsrOptionPanel options = new CsrOptionPanel(mainDialog);

        // The columns are a 30 pixel indent, the right-aligned label, a 5 pixel gap, the combo and
        // a growing filler. Rows 1, 3, 5, 11 and 13 carry components, and the other rows only add
        // spacing.
        final JPanel organization = new JPanel(new FormLayout(
                "30px, right:pref, 5px,  left:pref, right:pref:grow",
                "top:30px, " +
                "10px, " +
                "center:25px, " +
                "10px, " +
                "center:70px, " +
                "1px, " +
                "top:pref, " +
                "10px, " +
                "top:10px, " +
                "25px, " +
                "top:pref, " +
                "pref:grow, " +
                "bottom:pref:grow"));

        final CellConstraints cc = new CellConstraints();

        organization.add(automaticOrganizationRadioButton, cc.xyw(1, 1, 5));
        // getEmptyLabel returns a new label on every call because a Swing component can have only
        // one parent, and both indent cells need one.
        organization.add(getEmptyLabel(), cc.xy(1, 3));
        organization.add(chooseOrganizationLabel, cc.xy(2, 3));
        organization.add(organizationComboBox, cc.xyw(4, 3, 2));
        organization.add(options, cc.xyw(3, 5, 3));
        organization.add(getEmptyLabel(), cc.xy(1, 5));
        organization.add(customOrganizationRadioButton, cc.xyw(1, 11, 5));
        // The mandatory note is pinned to the bottom-right of the last, growing row.
        organization.add(mandatoryLabel, cc.xy(5, 13, "right, bottom"));

        return organization;
    }

    @Override
    public void onEntering() {
        super.onEntering();

        final List<OrganizationComboItem> organizations = getModel().getOrganizations();
        // With no organizations the automatic path has nothing to choose from, so its controls are
        // greyed out.
        if (organizations.isEmpty()) {
            // disable automatic selection
            automaticOrganizationRadioButton.setEnabled(false);
            chooseOrganizationLabel.setEnabled(false);
            organizationComboBox.setEnabled(false);

            // Manual organization data entry is the only alternative
            customOrganizationRadioButton.setSelected(true);
        } else {
            // Enabled again in case an earlier entry found no organizations.
            automaticOrganizationRadioButton.setEnabled(true);
            chooseOrganizationLabel.setEnabled(true);
            organizationComboBox.setEnabled(true);
            // The combo is refilled on every entry, so it reflects the model's current list.
            fillOrganizationComboBox();
        }

        // Runs the check on every entry so the next button matches the preselected item. In the
        // empty case the custom button was just selected, so the check is skipped and the combo is
        // not read.
        if (automaticOrganizationRadioButton.isSelected()) {
            checkSelectedOrg();
        }
    }

    private void fillOrganizationComboBox() {
        // The listener is detached while the model is replaced, so the swap itself cannot run
        // checkSelectedOrg or force the automatic radio button on. onEntering runs the check
        // explicitly afterwards.
        organizationComboBox.removeItemListener(comboBoxItemListener);
        // A DefaultComboBoxModel built from a non-empty array preselects its first element. With
        // three organizations, the first is selected and checked.
        organizationComboBox.setModel(new DefaultComboBoxModel<>(getModel().getOrganizations().toArray()));
        organizationComboBox.addItemListener(comboBoxItemListener);
    }

    public JLabel getEmptyLabel() {
        return new JLabel(" ");
    }

    /**
     * Order decides precedence: manual entry wins, then application ID, then specific use, and
     * otherwise contact info. For example, automatic selection with both model flags true leads to
     * ApplicationIdSelectionPanel.
     */
    public Class<? extends BasePanel> getNextPanel() {
        final MainDialogModel model = getModel();

        if (isCustomOrganization()) {
            return OrganizationInfoPanel.class;
        }
        if (model.isForApplicationID()) {
            return ApplicationIdSelectionPanel.class;
        }
        if (model.isForSpecificUse()) {
            return SpecificUsageSelectionPanel.class;
        }

        return ContactInfoPanel.class;
    }

    private void init() {
        setLayout(new BorderLayout());
        add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
        add(buildContentPanel(), BorderLayout.CENTER);
    }

    public OrganizationType getSelectedOrganization() {
        // Unwraps the organization from the selected combo item. It is meaningful only when
        // automatic selection is active and the combo holds items.
        return ((OrganizationComboItem) organizationComboBox.getSelectedItem()).getOrganization();
    }

    public boolean isCustomOrganization() {
        return customOrganizationRadioButton.isSelected();
    }
    
    private ItemListener getComboBoxItemListener(){
        return new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A JComboBox fires this for both the deselected and the newly selected item, so
                // one change runs the check twice. The result depends only on the current
                // selection.
                checkSelectedOrg();
                //if the user was to choose this drop down menu we select the radiobutton
                automaticOrganizationRadioButton.setSelected(true);
            }
            
        };
    }
    
    //if the selected organisation haven't a known type (inn, crn ...) it doesn't exist in the list (ParametersHolder)
    //the user can't continue
    private void checkSelectedOrg(){
        OrganizationComboItem selectedOrganization = (OrganizationComboItem) organizationComboBox.getSelectedItem();
        // The known identifier types come from the model, and the selection is valid only if its
        // type appears among them.
        List<OrganizationIdentifierType> availableOrganizationTypes = getModel().getOrganizationTypesList();
        boolean organizationTypeExists = false;
        String identifierType = selectedOrganization.getOrganization().getIdentifier().getType();
        for(OrganizationIdentifierType organizationType : availableOrganizationTypes){
            // Matching compares identifier-type strings with equals. Once any entry matches, the
            // flag stays true.
            if(organizationType.getIdentifierType().equals(identifierType)){
                organizationTypeExists = true;
            }
        }
        if(selectedOrganization != null && !organizationTypeExists){
            displayUnknownOrgTypeError();
        }else{
            removeUnknownOrgTypeError();
        }
    }
    
    //display an error message in case of unknown organization type
    private void displayUnknownOrgTypeError(){
        SimpleGuiError guiError = new SimpleGuiError(
                new BusinessException("Organization's type is not found in the ws response (getgenericOrgType).", RaRequestorErrorCodes.UNKNOWN_ORG_TYPE));
        // The disabled next button both blocks progress and serves as the marker that
        // removeUnknownOrgTypeError looks for.
        mainDialog.handleError(guiError);
        nextButton.setEnabled(false);
    }
    
    //Remove the error message if we have already displayed it
    private void removeUnknownOrgTypeError(){
        // Acts only when next is disabled, which displayUnknownOrgTypeError does. A feedback
        // message shown while next is enabled is left alone.
        if(!nextButton.isEnabled()){
            mainDialog.clearFeedBackMessage();
            nextButton.setEnabled(true);
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }
}
