/*
 * Records the organization chosen on the selection panel in the shared model and moves to the
 * panel's next page. When the custom-organization option is chosen, the model's selected
 * organization is left untouched here and the dialog still advances.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationSelectionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrganizationSelectionNextPanelAction implements ActionListener {
    protected static final Logger LOGGER = LoggerFactory.getLogger(OrganizationSelectionNextPanelAction.class);
    private final OrganizationSelectionPanel organisationPanel;

    public OrganizationSelectionNextPanelAction(OrganizationSelectionPanel organisationPanel) {
        this.organisationPanel = organisationPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MainDialogModel model = organisationPanel.getModel();
        final boolean customOrganization = organisationPanel.isCustomOrganization();
        LOGGER.info("Custom organization selected: {}", customOrganization);
        if (!customOrganization) {
            // A listed organization must be selected on this path, since its identifier is read
            // right after it is stored.
            OrganizationType organization = organisationPanel.getSelectedOrganization();
            model.setSelectedOrganization(organization);
            LOGGER.info("Organization is also identified by: {}", organization.getIdentifier());
        }
        organisationPanel.getMainDialog().flipToPage(organisationPanel.getNextPanel());
    }
}
