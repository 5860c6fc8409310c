/*
 * Base wizard step for entering contact details: private and general e-mail and phone. The
 * constructor runs init, which builds the button bar and content, calling the abstract
 * nextButtonActionListener and buildChildPanel during construction, so subclass versions must not
 * depend on their own fields, which are still unset then. Content stacks the contact form, a
 * separator, an optional subclass panel and a mandatory-field note. Label texts are filled in
 * onEntering, so they follow the language active on each entry. Subclasses read the entered values
 * through the field getters and pick the next step with getNextPanel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * The panel to fill in the contact information.
 */
@SuppressWarnings("serial")
public abstract class AbstractContactInfoPanel extends WizardPanel {

    /**
     * Width in columns given to each of the four text fields.
     */
    private final int TEXTFIELD_COLUMN_SIZE = 40;

    public static final String NEXT_BUTTON = "AbstractContactInfoPanel.nextButton";
    public static final String PREVIOUS_BUTTON = "AbstractContactInfoPanel.previousButton";
    /**
     * Names for the four text fields, passed to TextFieldFactory.
     */
    public static final String EMAIL_PRIVATE_TEXTFIELD = "AbstractContactInfoPanel.emailPrivate";
    public static final String EMAIL_GENERAL_TEXTFIELD = "AbstractContactInfoPanel.emailGeneral";
    public static final String PHONE_PRIVATE_TEXTFIELD = "AbstractContactInfoPanel.phonePrivate";
    public static final String PHONE_GENERAL_TEXTFIELD = "AbstractContactInfoPanel.phoneGeneral";

    private static final long serialVersionUID = 1L;

    private final JTextField emailPrivate = TextFieldFactory.create(EMAIL_PRIVATE_TEXTFIELD, TEXTFIELD_COLUMN_SIZE);
    private final JTextField emailGeneral = TextFieldFactory.create(EMAIL_GENERAL_TEXTFIELD, TEXTFIELD_COLUMN_SIZE);
    private final JTextField phonePrivate = TextFieldFactory.create(PHONE_PRIVATE_TEXTFIELD, TEXTFIELD_COLUMN_SIZE);
    private final JTextField phoneGeneral = TextFieldFactory.create(PHONE_GENERAL_TEXTFIELD, TEXTFIELD_COLUMN_SIZE);

    private JButton nextButton;

    /**
     * Created empty; their texts are set in onEntering.
     */
    private final JLabel emailPrivateLabel = LabelFactory.create();
    private final JLabel phonePrivateLabel = LabelFactory.create();
    private final JLabel emailGeneralLabel = LabelFactory.create();
    private final JLabel phoneGeneralLabel = LabelFactory.create();
    private final JLabel mandatoryLabel = LabelFactory.create();

    /**
     * Constructor
     * 
     * @param mainDialog
     *            the parent dialog
     * @param panelKey
     *            the resource key of the panel
     */
    public AbstractContactInfoPanel(final MainDialog mainDialog, final String panelKey) {
        super(mainDialog, panelKey);
        // Runs from the constructor, before any subclass constructor body, so overridden hooks see
        // subclass fields unset.
        init();
    }

    /**
     * The panel related to the next button.
     * 
     * @return the class of the panel.
     */
    public abstract Class<? extends BasePanel> getNextPanel();

    /**
     * The action related to the next button.
     * 
     * @return the action listener.
     */
    public abstract ActionListener nextButtonActionListener();

    /**
     * The specific content shown below the contact information.
     * 
     * @return the child panel, or null if there is none.
     */
    protected abstract Component buildChildPanel();

    private void init() {
        setLayout(new BorderLayout());
        // Building the button bar sets nextButton, which getDefaultButton returns.
        this.add(this.buildButtonPanel(), BorderLayout.SOUTH);
        final JPanel content = this.buildContentPanel();
        this.add(content, BorderLayout.CENTER);

    }

    private JPanel buildContentPanel() {
        // One filling column; rows hold the contact form, a fixed 24dlu separator row, the child
        // panel, then a growing row for the mandatory note.
        final JPanel content = new JPanel(new FormLayout("f:d:g", "p, 24dlu, p, p:g, bottom:p"));
        final CellConstraints cc = new CellConstraints();
        content.add(this.buildContactContentPanel(), cc.xy(1, 1));
        content.add(this.buildSeparator(), cc.xy(1, 2));
        final Component component = this.buildChildPanel();
        // With no child panel, row 3 stays empty and the layout is unchanged otherwise.
        if (null != component) {
            content.add(component, cc.xy(1, 3));
        }
        // Right and bottom alignment keeps the note in the lower right corner as the growing row
        // stretches.
        content.add(this.mandatoryLabel, cc.xy(1, 4, "right, bottom"));
        return content;
    }

    /**
     * The separator to be placed between the contact panel content and the specific panel content.
     * 
     * @return the component representing the separation.
     */
    protected JSeparator buildSeparator() {
        return new JSeparator();
    }

    /**
     * The contact information panel.
     * 
     * @return the panel containing all the contact information panel.
     */
    protected JPanel buildContactContentPanel() {
        // Labels go in column 1 and fields in column 3; rows 1, 3, 5 and 7 hold the four pairs,
        // with 4dlu gap rows between them.
        final JPanel contact = new JPanel(new FormLayout("p, 4dlu, left:d:grow", "p, 4dlu, p, 4dlu, p, 4dlu, p"));
        final CellConstraints cc = new CellConstraints();
        contact.add(this.emailPrivateLabel, cc.xy(1, 1));
        contact.add(this.emailPrivate, cc.xy(3, 1));
        contact.add(this.emailGeneralLabel, cc.xy(1, 3));
        contact.add(this.emailGeneral, cc.xy(3, 3));
        contact.add(this.phonePrivateLabel, cc.xy(1, 5));
        contact.add(this.phonePrivate, cc.xy(3, 5));
        contact.add(this.phoneGeneralLabel, cc.xy(1, 7));
        contact.add(this.phoneGeneral, cc.xy(3, 7));
        return contact;
    }

    @Override
    public void onEntering() {
        super.onEntering();
        // A fixed key prefix, not the panel key, so every subclass shows the same labels.
        final String key = "panel.abstractContactInfoPanel";
        this.emailPrivateLabel.setText(LanguageManager.translate(key + ".emailPrivate.label"));
        this.phonePrivateLabel.setText(LanguageManager.translate(key + ".phonePrivate.label"));
        this.emailGeneralLabel.setText(LanguageManager.translate(key + ".emailGeneral.label"));
        this.phoneGeneralLabel.setText(LanguageManager.translate(key + ".phoneGeneral.label"));
        // Gives the first field focus each time the step is entered.
        this.emailPrivate.requestFocus();
        this.mandatoryLabel.setText(LanguageManager.translate(key + ".mandatory.label"));
    }

    private JPanel buildButtonPanel() {
        // The listener is requested once, when the panel is built, and is not replaced afterwards.
        this.nextButton = ButtonFactory.createNext(NEXT_BUTTON, this.nextButtonActionListener());
        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, this.mainDialog);
        return PanelFactory.createWithTopLineAndRightFlowLayout(this.cancelButton, previousButton, this.nextButton);
    }

    @Override
    public JButton getDefaultButton() {
        // Set in buildButtonPanel during construction, so this never returns null once the
        // constructor finishes.
        return this.nextButton;
    }

    /**
     * @return the emailPrivate
     */
    public JTextField getEmailPrivate() {
        return this.emailPrivate;
    }

    /**
     * @return the emailGeneral
     */
    public JTextField getEmailGeneral() {
        return this.emailGeneral;
    }

    /**
     * @return the phonePrivate
     */
    public JTextField getPhonePrivate() {
        return this.phonePrivate;
    }

    /**
     * @return the phoneGeneral
     */
    public JTextField getPhoneGeneral() {
        return this.phoneGeneral;
    }

}
