/*
 * Builds a header panel for the wizards and lets callers change it afterwards. The top area holds
 * a bold HTML title and a two-line description, with an icon on the right and a feedback pane
 * below that starts hidden. The middle area holds a translated user-manual label that opens a
 * translated link when clicked, and a separator runs along the bottom. The title, description and
 * icon setters write into components that exist only after initComponents has run.
 * setFeedBackMessage and translateUserManual rely on components that buildContent creates.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.dialog.FeedBackMessage;
import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BaseHeaderPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.text.JTextComponent;

/**
 * 
 * Provides a header for the wizards.
 *
 */
public class DialogHeader extends BaseHeaderPanel {

    private static final long serialVersionUID = -5711622653848073651L;
    private JLabel titleLabel;
    private JLabel iconLabel;
    private JTextComponent descriptionArea;
    private String title;
    private JPanel feedBackPane;
    private JPanel bottomPane = new JPanel();
    /**
     * Prefix for the translation keys: key + ".apb" gives the label text and key + ".apb.link"
     * gives the link target.
     */
    private String key = "panel.dialogheader";
    private JLabel userManualLabel;
    private HtmlLink htmlLink;

    /**
     * Building the header for the dialogs.
     * 
     * @param title
     *            the title by default
     * @param description
     *            the description by default
     * @param icon
     *            the icon header by default
     */
    public DialogHeader(String title, String description, Icon icon) {
        super(true, PropertyName.environmentHeader.getPropertyValue());
        // The components must exist before the setters below write into them, and buildContent
        // runs last so that it places components that are already filled.
        initComponents();
        setTitle(title);
        setDescription(description);
        setIcon(icon);
        buildContent();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the raw title in the field but shows it wrapped in heading and bold tags. The first
     * call, from the constructor, fires the "title" change with null as the old value.
     */
    public void setTitle(final String newTitle) {
        final String oldTitle = getTitle();
        title = newTitle;
        titleLabel.setText("<HTML><H4><B>" + newTitle + "</B></H4></HTML>");
        firePropertyChange("title", oldTitle, newTitle);
    }

    public String getDescription() {
        return descriptionArea.getText();
    }

    /**
     * The description is stored only in the text component, so getDescription reads it back from
     * there.
     */
    public void setDescription(final String newDescription) {
        final String oldDescription = getDescription();
        descriptionArea.setText(newDescription);
        firePropertyChange("description", oldDescription, newDescription);
    }

    public Icon getIcon() {
        return iconLabel.getIcon();
    }

    public void setIcon(final Icon icon) {
        final Icon oldIcon = getIcon();
        iconLabel.setIcon(icon);
        firePropertyChange("icon", oldIcon, icon);
    }

    private void initComponents() {
        titleLabel = createTitleLabel();
        descriptionArea = createDescriptionArea();
        iconLabel = new JLabel();
        iconLabel.setBorder(Borders.DIALOG_ICON_BORDER);
    }

    /**
     * Called from initComponents during construction, so an override runs before the subclass's
     * own field initializers.
     */
    protected JLabel createTitleLabel() {
        return new JLabel();
    }

    protected JTextComponent createDescriptionArea() {
        return MultiLineLabel.create(2, 40);
    }

    /**
     * The header pane goes to NORTH, the user-manual pane to CENTER and the separator to SOUTH of
     * this panel.
     */
    protected void buildContent() {
        setLayout(new BorderLayout());
        add(buildCenterPane(), BorderLayout.NORTH);
        buildUserManual();
        add(buildSeparator(), BorderLayout.SOUTH);
    }

    /**
     * Each call makes a new label and link and adds bottomPane to CENTER again. The label text and
     * link target come from the current language at call time.
     */
    public void buildUserManual() {
        bottomPane.setLayout(new BorderLayout());
        userManualLabel = new JLabel(LanguageManager.translate(this.key + ".apb"));
        bottomPane.add(userManualLabel, BorderLayout.EAST);
        bottomPane.setOpaque(false);
        userManualLabel.setOpaque(false);
        String link = LanguageManager.translate(this.key + ".apb.link");

        htmlLink = new HtmlLink(userManualLabel, link);
        userManualLabel.addMouseListener(htmlLink);
        add(bottomPane, BorderLayout.CENTER);
    }

    /**
     * Must run after buildUserManual, because it reuses that label and link and updates them in
     * place for the current language.
     */
    public void translateUserManual() {
        String text = LanguageManager.translate(this.key + ".apb");
        userManualLabel.setText(text);

        String link = LanguageManager.translate(this.key + ".apb.link");
        htmlLink.setHtmlLink(link);
    }

    protected JComponent buildCenterPane() {
        final JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.add(buildDescriptionPane(), BorderLayout.CENTER);
        centerPane.add(iconLabel, BorderLayout.EAST);
        centerPane.add(buildWarningPane(), BorderLayout.SOUTH);
        // Indents the title, description and feedback area 10 pixels from the left edge.
        centerPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        centerPane.setOpaque(false);
        return centerPane;
    }

    /**
     * The pane stays hidden until setFeedBackMessage gives it content.
     */
    private JComponent buildWarningPane() {
        feedBackPane = new JPanel(new BorderLayout());
        feedBackPane.setOpaque(false);
        feedBackPane.setBorder(Borders.PANE_BORDER);
        feedBackPane.setVisible(false);
        return feedBackPane;
    }

    private JComponent buildDescriptionPane() {
        final JPanel descriptionPane = new JPanel(new BorderLayout());
        descriptionPane.add(titleLabel, BorderLayout.NORTH);
        descriptionPane.add(descriptionArea, BorderLayout.CENTER);
        descriptionPane.setOpaque(false);
        return descriptionPane;
    }

    protected JComponent buildSeparator() {
        return new JSeparator();
    }

    /**
     * Removes any earlier message, so only one message is shown at a time. If message is null, the
     * pane is left empty and hidden when renderPanel fails.
     */
    public void setFeedBackMessage(FeedBackMessage message) {
        feedBackPane.removeAll();
        feedBackPane.setVisible(false);
        feedBackPane.add(message.renderPanel(), BorderLayout.CENTER);
        feedBackPane.setVisible(true);
    }

    /**
     * Empties and hides the pane. Calling it when no message is shown changes nothing.
     */
    public void clearFeedBackMessage() {
        feedBackPane.removeAll();
        feedBackPane.setVisible(false);
    }
}
