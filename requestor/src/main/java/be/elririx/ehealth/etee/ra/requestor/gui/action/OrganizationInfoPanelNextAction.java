/*
 * Checks the custom organization entered on the info panel and, if both its name and identifier
 * pass, builds an OrganizationType, sets it as the model's selected organization and flips to the
 * next page. The identifier type chosen on the panel is read into a field at the start of each
 * click, and both the identifier check and the registration use it, so it must be read first. The
 * name is checked before the identifier, so a click shows at most one popup.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.certra.core.v2.TextTypeEx;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.domain.identifier.CheckDigit;
import be.elririx.ehealth.etee.domain.identifier.CheckDigitAlgorithm;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MandatoryFieldsPopUp;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.WarningPopUp;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class OrganizationInfoPanelNextAction implements ActionListener {
    private final OrganizationInfoPanel organizationInfoPanel;
    /**
     * Holds the panel's selected identifier type for the current click; it is null until the first
     * actionPerformed.
     */
    private OrganizationIdentifierType selectedOrganizationType;

    public OrganizationInfoPanelNextAction(OrganizationInfoPanel organizationInfoPanel) {
        this.organizationInfoPanel = organizationInfoPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MainDialogModel model = organizationInfoPanel.getModel();
        selectedOrganizationType = organizationInfoPanel.getSelectedOrganizationType();
        if (validateOrganizationName() && validateIdentifier()) {
            registerOrganization(model);
            organizationInfoPanel.getMainDialog().flipToPage(organizationInfoPanel.getNextPanel());
        }
    }

    private void registerOrganization(MainDialogModel model) {
        OrganizationType organization = new OrganizationType();
        Id identifier = new Id();
        identifier.setType(selectedOrganizationType.getIdentifierType());
        identifier.setValue(organizationInfoPanel.getIdentifier());
        organization.setIdentifier(identifier);
        organization.setName(new TextTypeEx());
        // The organization name is stored only under the current interface locale.
        organization.getName().putValue(LanguageManager.getLocale(), organizationInfoPanel.getOrganizationName());
        model.setSelectedOrganization(organization);
    }

    private boolean validateIdentifier() {
        final String identifier = organizationInfoPanel.getIdentifier();
        final String validationRegex = selectedOrganizationType.getValidationRegEx();

        if (StringUtils.isEmpty(identifier)) {
            MandatoryFieldsPopUp.showPopup(organizationInfoPanel);
            return false;
        }
        // Pattern.matches requires the whole identifier to match, and a null or empty regex skips
        // this check.
        if (StringUtils.isNotEmpty(validationRegex) && !Pattern.matches(validationRegex, identifier)) {
            WarningPopUp.showPopup(organizationInfoPanel, "popup.alert.invalid.identification.generic");
            return false;
        }
        boolean checkDigitPassed = false;
        // The identifier passes if any listed algorithm validates it; every algorithm runs,
        // because a pass does not leave the loop.
        for (String checkDigitType : selectedOrganizationType.getCheckDigitAlgorithms()) {
            final CheckDigitAlgorithm algorithm = CheckDigit.valueOf(checkDigitType).getCheckDigitAlgorithm();
            if (algorithm.validate(identifier)) {
                checkDigitPassed = true;
            }
        }
        // A type with no check-digit algorithms has no check-digit rule, so the loop above leaves
        // the flag false and this sets it.
        if (selectedOrganizationType.getCheckDigitAlgorithms().isEmpty()) {
            checkDigitPassed = true;
        }
        if (!checkDigitPassed) {
            WarningPopUp.showPopup(organizationInfoPanel, "popup.alert.invalid.identification.generic");
            return false;
        }
        return true;
    }

    private boolean validateOrganizationName() {
        final String organizationName = organizationInfoPanel.getOrganizationName();
        if (StringUtils.isEmpty(organizationName)) {
            MandatoryFieldsPopUp.showPopup(organizationInfoPanel);
            return false;
        }
        return true;
    }
}
