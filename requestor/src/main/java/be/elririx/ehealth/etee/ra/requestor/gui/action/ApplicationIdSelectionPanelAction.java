/*
 * Validates the application identifier typed on the selection panel and, when it passes, stores it
 * in the shared MainDialogModel and moves the dialog to the panel's next page. The model is taken
 * from the panel once, at construction, so the panel must already hold it then. Checks stop at the
 * first failure, which shows one warning popup and leaves the page unchanged.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.belrarex.ehealth.certra.core.v2.LocalizedString;
import be.belrarex.ehealth.certra.core.v2.TextTypeEx;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.ApplicationIdSelectionPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.WarningPopUp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

public class ApplicationIdSelectionPanelAction implements ActionListener {

    private final ApplicationIdSelectionPanel selectionPanel;
    private final MainDialogModel model;

    public ApplicationIdSelectionPanelAction(ApplicationIdSelectionPanel selectionPanel) {
        this.selectionPanel = selectionPanel;
        model = selectionPanel.getModel();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Set<String> usedApplicationIds = model.getUsedApplicationIds();
        String applicationId = selectionPanel.getApplicationId();
        // The organization name comes from the model's selected organization, so an organization
        // must have been chosen before this button fires.
        if (validateApplicationId(applicationId, usedApplicationIds, model.getSelectedOrganization().getName()))
        {
            model.setApplicationId(selectionPanel.getApplicationId());
            nextPanel();
        }
    }

    boolean validateApplicationId(String applicationId,
                                  Set<String> usedApplicationIds,
                                  TextTypeEx orgName)
    {
        if (usedApplicationIds.contains(applicationId)) {
            showPopup("popup.alert.invalid.applicationId.unique");
            return false;
        }
        // Each localized value of the name is tested; with values "Zorg" and "Soin", the
        // identifier "SoinApp" is rejected on the second value.
        for (LocalizedString name : orgName.getValues()) {
            if (applicationId.contains(name.getValue())) {
                showPopup("popup.alert.invalid.applicationId.substring");
                return false;
            }
        }
        return true;
    }

    void showPopup(String message)
    {
        WarningPopUp.showPopup(selectionPanel, message);
    }

    private void nextPanel() {
        selectionPanel.getMainDialog().flipToPage(selectionPanel.getNextPanel());
    }
}
