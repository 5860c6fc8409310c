/*
 * Collects the service names of the usages picked on the panel into a set, stores that set in the
 * shared model as the service usages and moves to the next page.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.elririx.ehealth.etee.domain.BaseService;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.SpecificUsageSelectionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

public class SpecificUsageSelectionPanelAction implements ActionListener {

    private final SpecificUsageSelectionPanel selectionPanel;
    private final MainDialogModel model;

    public SpecificUsageSelectionPanelAction(SpecificUsageSelectionPanel selectionPanel) {
        this.selectionPanel = selectionPanel;
        model = selectionPanel.getModel();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Because this is a set, two usages with the same service name are stored once; an empty
        // selection stores an empty set and still advances.
        Set<String> wsUsageTypes = new HashSet<String>();
        for (BaseService usageType : selectionPanel.getUsages()) {
            wsUsageTypes.add(usageType.getServiceName());
        }
        model.setServiceUsages(wsUsageTypes);
        nextPanel();
    }

    private void nextPanel() {
        selectionPanel.getMainDialog().flipToPage(selectionPanel.getNextPanel());
    }
}
