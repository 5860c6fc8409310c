/*
 * Offers two optional checkboxes for the CSR process, one for an application id and one for a
 * specific usage. Each comes with a help button that opens an info dialog. Every change of either
 * box is written straight into the model, whose flags other wizard pages read. The special-usage
 * box can be switched off from outside, which also clears its model flag.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.core.listeners.InfoDialogActionListener;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for the CSR process that shows JCheckBoxes as options
 *
 */
public class CsrOptionPanel extends BasePanel {

    private static final long serialVersionUID = 4116954376212652168L;

    public static final String APPLICATION_ID_CHECK_BOX = "CsrOptionPanel.applicationIdCheckBox";
    public static final String SPECIAL_USAGE_CHECK_BOX = "CsrOptionPanel.specialUsageCheckBox";
    
    private static final String KEY = "panel.createcsr.options";
    private JCheckBox applicationIdCheckBox;
    private JButton applicationIdInfoButton;
    private JCheckBox specialUsageCheckBox;
    private JButton specialUsageInfoButton;

    /**
     * Constructor
     *
     * @param mainDialog mainDialog that contains this panel
     */
    public CsrOptionPanel(MainDialog mainDialog) {
        super(mainDialog, KEY);
        initializeComponents();
        constructPanel();
    }

    /**
     * Enable the specialUsage checkbox to be selected
     */
    public void enableSpecialUsage() {
        // Only re-enables the box; its selection, and so the model flag, stay as they were.
        specialUsageCheckBox.setEnabled(true);
    }

    /**
     * Disable the specialUsage checkbox, make sure it isn't selected
     */
    public void disableSpecificUsage() {
        // Unticking first fires the change listener, so the model's specific-use flag is false
        // before the box is locked. ApplicationIdSelectionPanel then goes to contact info and not
        // to specific-usage selection.
        specialUsageCheckBox.setSelected(false);
        specialUsageCheckBox.setEnabled(false);
    }

    /**
     * Create and initialize the components
     */
    private void initializeComponents() {
        // Column 1 grows and holds the checkboxes; column 2 holds the help buttons. The two 30px
        // rows are separated by a 3dlu gap.
        setLayout(new FormLayout("pref:grow, left:pref", "center:30px, 3dlu, center:30px"));
        applicationIdCheckBox = new JCheckBox(LanguageManager.translate(KEY + ".applicationId"));
        applicationIdCheckBox.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // A ChangeListener also fires on hover and press, so the flag is rewritten often,
                // but always with the current selection.
                getModel().setForApplicationID(applicationIdCheckBox.isSelected());
            }
        });
        applicationIdCheckBox.setName(APPLICATION_ID_CHECK_BOX);

        applicationIdInfoButton = new JButton(Icons.HELP_ICON_SMALL);
        applicationIdInfoButton
                .addActionListener(new InfoDialogActionListener(mainDialog, KEY + ".infodialog.applicationId"));

        specialUsageCheckBox = new JCheckBox(LanguageManager.translate(KEY + ".specialUsage"));
        specialUsageCheckBox.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // This flag decides, in ApplicationIdSelectionPanel.getNextPanel, whether
                // specific-usage selection follows.
                getModel().setForSpecificUse(specialUsageCheckBox.isSelected());
            }
        });
        
        specialUsageCheckBox.setName(SPECIAL_USAGE_CHECK_BOX);

        specialUsageInfoButton = new JButton(Icons.HELP_ICON_SMALL);
        specialUsageInfoButton.addActionListener(new InfoDialogActionListener(mainDialog, KEY + ".infodialog.specialusage"));
    }

    /**
     * Construct the panel
     */
    private void constructPanel() {
        CellConstraints cellConstraints = new CellConstraints();
        add(applicationIdCheckBox, cellConstraints.xy(1, 1));
        add(applicationIdInfoButton, cellConstraints.xy(2, 1));
        add(specialUsageCheckBox, cellConstraints.xy(1, 3));
        add(specialUsageInfoButton, cellConstraints.xy(2, 3));
    }
}
