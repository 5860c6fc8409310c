/*
 * Shows the agreement conditions, lists the application ids the selected organization already
 * uses, and collects a new application id. Each time the page is entered, the list is cleared and
 * the agreement checkbox is unticked and disabled. An ExistingApplicationIdWorker is then started
 * for the chosen organization, with a progress overlay shown over the list. On success, the
 * listener hides the overlay, enables the checkbox, stores the ids in the model and fills the
 * list. Ticking the checkbox unlocks the list and text field. A key handler rewrites every edit
 * without diacritics and cuts it to 30 characters.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.elririx.ehealth.etee.domain.utils.DiaCriticalTranslator;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.components.HtmlLabel;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.action.ApplicationIdSelectionPanelAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.ScrollableJPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.work.ExistingApplicationIdWorker;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;

/**
 * Panel in which the user enters an application id.
 *
 */
public class ApplicationIdSelectionPanel extends WizardPanel {

    private static final long serialVersionUID = -6023701510900652672L;
    private static final String KEY = "panel.createcsr.applicationidselection";
    
    /**
     * Names given to the checkbox, text field and navigation buttons through setName.
     */
    public static final String AGREE_CONDITIONS = "ApplicationIdSelectionPanel.agreeConditions";
    public static final String NEXT_BUTTON = "ApplicationIdSelectionPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "ApplicationIdSelectionPanel.previousButton";
    public static final String APPLICATION_ID_TEXT = "ApplicationIdSelectionPanel.applicationId";

    private JButton nextButton;
    private HtmlLabel conditions;
    private JCheckBox agreeConditions;
    private JLabel usedApplicationIds;
    private JList applicationIds;
    private JLabel applicationIdDescription;
    private JTextField applicationId;
    /**
     * Created in buildContentPanel and shown or hidden around each worker run; it lies over the
     * scroll pane that holds the id list.
     */
    private JPanel progressPanel;

    /**
     * initializeComponents must run before the two build methods, because they place the fields it
     * creates; buildContentPanel also creates progressPanel, which requestExistingApplicationIds
     * needs later.
     */
    public ApplicationIdSelectionPanel(MainDialog mainDialog) {
        super(mainDialog, KEY);
        initializeComponents();
        setLayout(new BorderLayout());
        add(new PanelWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
        add(buildContentPanel(), BorderLayout.CENTER);

    }

    @Override
    public void onEntering() {
        super.onEntering();
        // The query is repeated on every entry, so going back and choosing another organization
        // refreshes the list instead of keeping the old one.
        requestExistingApplicationIds();
    }

    private void initializeComponents() {

        conditions = LabelFactory.createHtmlLabel(KEY, "conditions");
        agreeConditions = new JCheckBox(LanguageManager.translate(KEY + ".agreeConditions"));
        agreeConditions.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // The inputs follow the agreement checkbox, and each tick or untick also empties
                // the typed id.
                setComponentsEnabled(agreeConditions.isSelected());
            }
        });
        agreeConditions.setName(AGREE_CONDITIONS);
        usedApplicationIds = new JLabel(LanguageManager.translate(KEY + ".usedApplicationIds"));
        applicationIds = new JList();
        // With HORIZONTAL_WRAP and a visible row count of -1, the ids fill each row as far as the
        // width allows and then wrap, instead of forming one column.
        applicationIds.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        applicationIds.setVisibleRowCount(-1);
        applicationIds.setEnabled(false);

        // Keeps the default cell look and adds 5 pixels of empty space on every side inside the
        // existing border, so the wrapped ids do not touch each other.
        ListCellRenderer renderer = new DefaultListCellRenderer() {

            private static final long serialVersionUID = 7776467638603291529L;

            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                java.awt.Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (c instanceof JLabel) {
                    JLabel label = (JLabel) c;
                    label.setBorder(
                            new CompoundBorder(label.getBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

                }
                return c;
            }
        };
        applicationIds.setCellRenderer(renderer);

        applicationIdDescription = new JLabel(LanguageManager.translate(KEY + ".applicationIdDescription"));
        applicationId = new JTextField();
        applicationId.setName(APPLICATION_ID_TEXT);
        applicationId.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped fires before the character reaches the document, so the rewrite is
                // deferred; by the time it runs, getText already includes the typed character.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        // For example, a 32-character entry is first rewritten without diacritics
                        // and then cut to characters 0 to 29; shorter text is only rewritten.
                        int maxSize = 30;
                        String translatedText = DiaCriticalTranslator.translate(applicationId.getText());
                        if (translatedText.length() > maxSize) {
                            translatedText = translatedText.substring(0, maxSize);
                            applicationId.moveCaretPosition(maxSize);
                        }
                        applicationId.setText(translatedText);
                    }
                });
            }
        });
    }

    private JComponent buildContentPanel() {
        // Column 1 is a 30px indent and column 2 grows. Rows 1, 5 and 9 hold labels across both
        // columns. Rows 3, 7 and 11 hold the checkbox, the list (80px high, filled) and the text
        // field, with gap rows between them.
        ScrollableJPanel contentPanel = new ScrollableJPanel(new FormLayout("30px, 50px:grow",
                "center:50px, 3dlu, center:pref, 10dlu, center:pref, 3dlu, fill:80px, 15dlu, center:pref, 3dlu, top:pref:grow"));

        JScrollPane scrollableApplicationIds = new JScrollPane(applicationIds);
        progressPanel = PanelFactory.createProgressBarOverlayPanel(panelKey + ".progress.label");
        JPanel twoLayerPanel = PanelFactory.createOverlayPanel(progressPanel, scrollableApplicationIds);

        CellConstraints cells = new CellConstraints();
        contentPanel.add(conditions, cells.xyw(1, 1, 2));
        contentPanel.add(agreeConditions, cells.xy(2, 3));

        contentPanel.add(usedApplicationIds, cells.xyw(1, 5, 2));
        contentPanel.add(twoLayerPanel, cells.xy(2, 7));

        contentPanel.add(applicationIdDescription, cells.xyw(1, 9, 2));
        contentPanel.add(applicationId, cells.xy(2, 11));
        
        // The inputs start disabled and stay so until the agreement checkbox is ticked.
        setComponentsEnabled(false);
        return PanelFactory.createWithBorderlessScrollbars(contentPanel);
    }

    private void setComponentsEnabled(boolean enabled) {
        usedApplicationIds.setEnabled(enabled);
        applicationIds.setEnabled(enabled);
        applicationIdDescription.setEnabled(enabled);
        applicationId.setEnabled(enabled);
        applicationId.setText("");
    }

    private JPanel buildButtonPanel() {
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new ApplicationIdSelectionPanelAction(this));
        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, mainDialog);
        return PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
    }

    /**
     * Resets first, so ids from an earlier visit are never shown while the new query runs.
     */
    private void requestExistingApplicationIds() {
        resetComponents();
        // Relies on an earlier page having stored a selected organization; a null selection would
        // throw when getIdentifier is called below.
        OrganizationType organizationItem = getModel().getSelectedOrganization();

        progressPanel.setVisible(true);
        ExistingApplicationIdWorker worker = new ExistingApplicationIdWorker(mainDialog,
                organizationItem.getIdentifier());
        worker.addPropertyChangeListener(new ExistingApplicationIdListener(worker));
        worker.execute();
    }

    /**
     * Called when the ExistingApplicationIdWorker has finished successfully
     */
    public class ExistingApplicationIdListener extends EteeWorkerListenerAdapter<Set<String>, Void> {

        public ExistingApplicationIdListener(ExistingApplicationIdWorker worker) {
            super(worker);
        }

        @Override
        public void success(Set<String> result) {
            progressPanel.setVisible(false);
            agreeConditions.setEnabled(true);
            // The raw set, including any null entry, goes to the model; only the displayed list
            // swaps nulls for a text.
            getModel().setUsedApplicationIds(result);

            DefaultListModel applicationIdsModel = new DefaultListModel();
            for (String id : result) {
                // A null id gets the translated empty-id label, so it still appears as its own
                // entry in the list.
                if (id == null) {
                    applicationIdsModel
                            .addElement(LanguageManager.translate(KEY + ".emptyApplicationId"));
                } else {
                    applicationIdsModel.addElement(id);
                }
            }
            // A fresh model replaces the list contents at once, so ids from a previous
            // organization cannot remain.
            applicationIds.setModel(applicationIdsModel);
        }
    }

    /**
     * If the checkbox was ticked, unticking it fires the item listener, which disables the inputs
     * and empties the text field; disabling it then blocks a new tick until the worker succeeds.
     */
    private void resetComponents() {
        applicationIds.setModel(new DefaultListModel());
        agreeConditions.setSelected(false);
        agreeConditions.setEnabled(false);
    }

    /**
     * The specific-use flag is written by CsrOptionPanel's special-usage checkbox. When it is set,
     * the wizard goes to specific-usage selection, otherwise to contact information.
     */
    public Class<? extends BasePanel> getNextPanel() {        
        if (getModel().isForSpecificUse()) {
            return SpecificUsageSelectionPanel.class;
        } else {
            return ContactInfoPanel.class;
        }
        
    }
    
    /**
     * 
     * @return ApplicationId
     */
    public String getApplicationId() {
        // The text as the key handler last left it. It is empty whenever the agreement checkbox
        // was ticked or unticked after the last edit.
        return applicationId.getText();
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }

}
