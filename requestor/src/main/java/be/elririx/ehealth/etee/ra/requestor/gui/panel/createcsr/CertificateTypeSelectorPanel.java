/*
 * Asks whether the certificate is for the eID holder in person or for an organization, then loads
 * the data the next page needs before moving on. On entry, the person option is labelled with the
 * holder's name and SSIN read from the eID in the model. Pressing next stores the choice in the
 * model, disables the screen and starts a GetQualitiesAndTypesWorker for the eID serial number and
 * entity type. A progress panel follows the worker and can cancel it. When the worker finishes,
 * the listener re-enables everything; on success it flips to contact info for a person, or stores
 * the organization data and flips to organization selection.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.RadioButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WorkerProgressPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.ContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.work.GetQualitiesAndTypesWorker;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel where the user chooses the kind of certificate they need to
 * issue.
 *
 */
public class CertificateTypeSelectorPanel extends WizardPanel {

    protected static final Logger LOG = LoggerFactory.getLogger(CertificateTypeSelectorPanel.class);
    
    public static final String NEXT_BUTTON = "CertificateTypeSelectorPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "CertificateTypeSelectorPanel.previousButton";
    public static final String RADIO_ORGANISATION = "CertificateTypeSelectorPanel.radio.organisation";
    
    private static final long serialVersionUID = 1L;
    /**
     * Shared between the next-button listener, which replaces it on each click, and the progress
     * panel's cancel action, which cancels whichever worker was started last.
     */
    private GetQualitiesAndTypesWorker worker;
    private JButton nextButton;
    private WorkerProgressPanel progressPanel;
    private JRadioButton person;

    /**
     * Constructor
     *
     * @param mainDialog mainDialog that contains this selfPanel
     */
    public CertificateTypeSelectorPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.certtype");
        setLayout(new BorderLayout());

        // The person option starts selected, so next works without any choice being made; its text
        // is filled in only on entry.
        person = RadioButtonFactory.create(true);
        JRadioButton organisation = RadioButtonFactory.create(panelKey + ".organisation.button.label");
        organisation.setName(RADIO_ORGANISATION);
        // Grouping makes the two options mutually exclusive, so person.isSelected() alone tells
        // which one was picked.
        RadioButtonFactory.group(person, organisation);

        MultiLineLabel description = LabelFactory.createMultiLineWithTranslation(panelKey + ".text");

        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, getMainDialog());

        nextButton = ButtonFactory.createNext(NEXT_BUTTON, new CertificateTypeNextActionListener());

        JLabel label = LabelFactory.createWithTranslation(panelKey + ".radio.button.label");
        JPanel certTypeChoicePanel = new JPanel(new FormLayout("p, 10dlu, p, p:g", "p, 2dlu, p, p:g"));
        CellConstraints cc = new CellConstraints();
        certTypeChoicePanel.add(label, cc.xy(1, 1));
        certTypeChoicePanel.add(person, cc.xy(3, 1));
        certTypeChoicePanel.add(organisation, cc.xy(3, 3));

        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(description, BorderLayout.NORTH);
        contentPanel.add(certTypeChoicePanel, BorderLayout.CENTER);

        // The cancel action interrupts the running worker through cancel(true).
        progressPanel = new WorkerProgressPanel(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                worker.cancel(true);
            }
        });

        // The progress panel takes the free centre of the button bar, left of the cancel, previous
        // and next buttons.
        JPanel rightButtons = PanelFactory.createWithRightFlowLayout(cancelButton, previousButton, nextButton);
        JPanel buttonBar = new JPanel(new BorderLayout());
        buttonBar.add(progressPanel, BorderLayout.CENTER);
        buttonBar.add(rightButtons, BorderLayout.EAST);
        JPanel buttonPanel = new PanelWithTopLine(buttonBar);

        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    @Override
    public void onEntering() {
        super.onEntering();
        refreshBeidInfo(getModel());
    }

    private void refreshBeidInfo(final MainDialogModel model) {
        EidIdentity identity = getModel().getEidIdentity();
        // Produces text such as "<full name> (<translated ssin label>=<serial number>)" from the
        // eID identity in the model.
        person.setText(String.format("%s (%s=%s)",
                identity.getFormattedFullName(), LanguageManager.translate("ssin.label"),
                identity.getSerialNumber()));
    }

    /**
     * Listens on the next button. It disables the screen elements,
     * fires up a {@link GetQualitiesAndTypesWorker} to retrieve the data and
     * finally listens on the results.
     *
     */
    public class CertificateTypeNextActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean personalCertificateRequest = person.isSelected();
            // The choice is stored before the worker starts because the result listener reads it
            // back from the model to pick the next page.
            mainDialog.getModel().setCertificateTypePerson(personalCertificateRequest);
            // Stays disabled until the listener's done re-enables it, so no second worker can be
            // started from this screen meanwhile.
            disableAll();
            EntityType entityType = personalCertificateRequest ? EntityType.NATURAL_PERSON : EntityType.ORGANIZATION;
            worker = new GetQualitiesAndTypesWorker(
                    mainDialog, mainDialog.getModel().getEidIdentity().getSerialNumber(),
                    entityType);
            // The result listener and the progress panel are added before execute, so they see
            // every state change of this run.
            worker.addPropertyChangeListener(new GetQualitiesAndTypesListener(worker));
            worker.addPropertyChangeListener(progressPanel);
            worker.execute();
        }
    }

    /**
     * Deals with the results from a finished
     * {@link GetQualitiesAndTypesWorker} and moves the wizard to the
     * next page.
     *
     */
    public class GetQualitiesAndTypesListener extends EteeWorkerListenerAdapter<GetQualitiesAndTypesWorker.Result, String> {

        public GetQualitiesAndTypesListener(GetQualitiesAndTypesWorker worker) {
            super(worker);
        }

        /**
         * Runs whatever the outcome, so the screen becomes usable again after success, failure or
         * cancel.
         */
        @Override
        public void done() {
            enableAll();
        }

        @Override
        public void success(GetQualitiesAndTypesWorker.Result result) {
            // For a person the result's organization data is not needed, and the wizard goes
            // straight to contact details.
            if (getModel().isCertificateTypePerson()) {
                mainDialog.flipToPage(ContactInfoPanel.class);
                LOG.info("User chose to request a certificate for a physical person.");
            } else {
                // Both lists are stored before the flip, because the organization selection page
                // reads them from the model.
                getModel().setOrganizations(result.organizations);
                getModel().setOrganizationTypesList(result.organizationTypes);
                mainDialog.flipToPage(OrganizationSelectionPanel.class);
                LOG.info("User chose to request a certificate for an organization.");
            }
        }
    }

    @Override
    public JButton getDefaultButton() {
        return nextButton;
    }
    
}
