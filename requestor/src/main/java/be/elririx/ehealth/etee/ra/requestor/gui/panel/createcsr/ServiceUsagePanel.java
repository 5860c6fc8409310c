/*
 * Offers four service-usage checkboxes and reports which ones the user ticked. All boxes start
 * disabled. setEnabled turns on only those whose base service is listed as available for the
 * identifier type of the organization selected in the shared model, and disabling also unticks all
 * of them. getUsages then collects a box only if it is both ticked and enabled, so a choice whose
 * box is now off is not reported.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.elririx.ehealth.etee.domain.BaseService;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ServiceUsagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public static final String KEY = "panel.createcsr.serviceusage";

    public static final String TIMESTAMPING = "ServiceUsagePanel.timeStamping";
    public static final String CONSULT_RN = "ServiceUsagePanel.consultationrn";
    public static final String CODAGE = "ServiceUsagePanel.codage";
    public static final String OTHER = "ServiceUsagePanel.other";

    private JCheckBox timeStamping;
    private JCheckBox consultRn;
    private JCheckBox codage;
    private JCheckBox other;
    private final MainDialogModel model;

    /**
     * The checkboxes are built and laid out before the model is stored; the model is only read
     * later, in setEnabled.
     */
    public ServiceUsagePanel(MainDialogModel model) {
        initializeComponents();
        buildContentPanel();
        this.model=model;
    }

    private void initializeComponents() {
        // Each label is looked up under the usage key prefix plus the enum constant name, for
        // example the prefix followed by TIME_STAMPING.
        String timestampCheckboxText = LanguageManager.translate("panel.createcsr.serviceusage.usage." + BaseService.TIME_STAMPING.name());
        timeStamping = new JCheckBox(timestampCheckboxText);
        // Component names are set to the public constants, which gives each box a fixed name it
        // can be found by.
        timeStamping.setName(TIMESTAMPING);

        String codageCheckboxText = LanguageManager.translate("panel.createcsr.serviceusage.usage." + BaseService.CODAGE.name());
        codage = new JCheckBox(codageCheckboxText);
        codage.setName(CODAGE);

        String rnCheckboxText = LanguageManager.translate("panel.createcsr.serviceusage.usage." + BaseService.CONSULT_RN.name());
        consultRn = new JCheckBox(rnCheckboxText);
        consultRn.setName(CONSULT_RN);

        String otherCheckboxText = LanguageManager.translate("panel.createcsr.serviceusage.usage." + BaseService.OTHER.name());
        other = new JCheckBox(otherCheckboxText);
        other.setName(OTHER);
        
        //All checkboxes disabled by default
        for (JCheckBox toBeDisabled : new JCheckBox[] { timeStamping, codage, consultRn, other }) {
            toBeDisabled.setEnabled(false);
        }
    }

    private void buildContentPanel() {
        // Two columns and two rows, with gaps between them, form a two-by-two grid: time stamping
        // and codage on top, consultation and other below.
        setLayout(new FormLayout("left:pref, 20px, left:pref", "top:pref, 15px, top:pref"));
        CellConstraints cc = new CellConstraints();

        add(timeStamping, cc.xy(1, 1));
        add(codage, cc.xy(3, 1));
        add(consultRn, cc.xy(1, 3));
        add(other, cc.xy(3, 3));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // With no selected organization, the boxes keep their current enabled state; only the
        // unticking below still applies.
        if(model.getSelectedOrganization()!=null) {
            String organizationTypeName = model.getSelectedOrganization().getIdentifier().getType();
            List<OrganizationIdentifierType> availableTypes = model.getOrganizationTypesList();

            OrganizationIdentifierType selectedType = null;
            // The loop does not stop at a match, so if several types share the identifier name,
            // the last one in the list is used.
            for (OrganizationIdentifierType availableType :  availableTypes) {
                if(availableType.getIdentifierType().equals(organizationTypeName)) {
                    selectedType =  availableType;
                }
            }

            // A box is enabled only when the caller asks for enabled and its service name is in
            // the type's available list; for example, with enabled true and only CODAGE available,
            // only the codage box turns on.
            timeStamping.setEnabled(selectedType.getAvailableBaseServices().contains(BaseService.TIME_STAMPING.getServiceName()) && enabled);
            codage.setEnabled(selectedType.getAvailableBaseServices().contains(BaseService.CODAGE.getServiceName()) && enabled);
            consultRn.setEnabled(selectedType.getAvailableBaseServices().contains(BaseService.CONSULT_RN.getServiceName()) && enabled);
            other.setEnabled(selectedType.getAvailableBaseServices().contains(BaseService.OTHER.getServiceName()) && enabled);

        }
        // Because disabling unticks every box, re-enabling later starts from empty boxes.
        if (!enabled) {
            clearUsages();
        }
    }

    private void clearUsages() {
        codage.setSelected(false);
        timeStamping.setSelected(false);
        consultRn.setSelected(false);
        other.setSelected(false);
    }

    public Set<BaseService> getUsages() {
        Set<BaseService> usages = new HashSet<>();
        if (codage.isSelected() && codage.isEnabled()) {
            usages.add(BaseService.CODAGE);
        }
        if (timeStamping.isSelected() && timeStamping.isEnabled()) {
            usages.add(BaseService.TIME_STAMPING);
        }
        if (consultRn.isSelected() && consultRn.isEnabled()) {
            usages.add(BaseService.CONSULT_RN);
        }
        if (other.isSelected() && other.isEnabled()) {
            usages.add(BaseService.OTHER);
        }
        return usages;
    }

}
