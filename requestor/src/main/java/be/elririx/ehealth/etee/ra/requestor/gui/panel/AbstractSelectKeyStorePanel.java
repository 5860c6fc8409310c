/*
 * Builds the wizard step where the user picks a key store file and types its password. The
 * constructor lays out a two-state location box above a bottom bar with the cancel and open
 * buttons. The not-found state offers a locate button. The found state shows the file name, a
 * change button and the password field. Subclasses supply the listeners for locating and opening,
 * and the next panel. storeLocated records a file in the dialog model, switches the box to its
 * found state and enables open. onEntering first tries a guessed location, then clears the
 * password.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.KeyStoreLocator;
import be.elririx.ehealth.etee.ra.requestor.core.components.DoublePanel;
import be.elririx.ehealth.etee.ra.requestor.core.components.IconPanel;
import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses decide what locating and opening do; this class only keeps the widgets and the
 * found/not-found display in step with the model's store file.
 */
public abstract class AbstractSelectKeyStorePanel extends WizardPanel {

    /**
     * Component names: KEYSTORE_PASSWORD_FIELD is set on the password field with setName, and the
     * others are passed as the first argument to ButtonFactory.create.
     */
    public static final String LOCATE_KEYSTORE_BUTTON = "AbstractSelectKeyStorePanel.locateKeyStore";
    public static final String CHANGE_KEYSTORE_BUTTON = "AbstractSelectKeyStorePanel.changeKeyStore";
    public static final String KEYSTORE_PASSWORD_FIELD = "AbstractSelectKeyStorePanel.keyStorePassword";
    public static final String OPEN_BUTTON = "AbstractSelectKeyStorePanel.openButton";

    private static final long serialVersionUID = 637650991039418851L;
    private static final Logger LOG = LoggerFactory.getLogger(AbstractSelectKeyStorePanel.class);

    protected JPasswordField passwordField;
    protected JPanel insideNotFoundPanel;
    protected JLabel keystoreLocation;
    protected JButton openButton;
    protected DoublePanel keyStoreLocationPanel;
    protected JButton changeKeyStore;
    protected JButton locateKeyStore;

    /**
     * All widgets are built here, inside the superclass constructor, so the abstract listener
     * factories below run before any subclass constructor body.
     */
    public AbstractSelectKeyStorePanel(MainDialog mainDialog, String panelKey) {
        super(mainDialog, panelKey);
        buildLoginPanel();
    }

    /**
     * Because buildLoginPanel calls this from the constructor, an implementation must not depend
     * on subclass fields that are assigned in the subclass constructor.
     */
    protected abstract ActionListener selectKeyStoreActionListener();

    protected abstract ActionListener locateKeyStoreActionListener();

    public abstract Class<? extends BasePanel> getNextPanel();

    public abstract void modifyTitleToPassword();

    private void buildLoginPanel() {
        this.setLayout(new BorderLayout());
        // First build a panel for the 'keystore found' state
        FormLayout foundLayout = new FormLayout("pref, 4dlu, pref:grow, 4dlu, pref",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        CellConstraints cc = new CellConstraints();
        // The change and locate buttons each get their own instance from
        // locateKeyStoreActionListener, so both start the same locate action from either state.
        changeKeyStore = ButtonFactory.create(CHANGE_KEYSTORE_BUTTON,
                "login.keystore.change", this.locateKeyStoreActionListener());

        locateKeyStore = ButtonFactory.create(LOCATE_KEYSTORE_BUTTON,
                "login.keystore.locate", this.locateKeyStoreActionListener());

        keystoreLocation = LabelFactory.create();
        passwordField = new JPasswordField();
        passwordField.setName(KEYSTORE_PASSWORD_FIELD);

        JPanel insideFoundPanel = new JPanel(foundLayout);
        insideFoundPanel.add(new JLabel(LanguageManager.translate("login.keystore.found")),
                cc.xyw(1, 1, 5));
        insideFoundPanel.add(new JLabel(LanguageManager.translate("login.keystore.location")),
                cc.xyw(1, 3, 2));
        insideFoundPanel.add(keystoreLocation, cc.xy(3, 3));
        insideFoundPanel.add(changeKeyStore, cc.xy(5, 3));
        // This key is prefixed with panelKey, so each concrete panel needs its own
        // "<panelKey>.login.keystore.password" translation, while the other labels share one key.
        insideFoundPanel.add(new JLabel(LanguageManager.translate(this.panelKey + ".login.keystore.password")),
                cc.xy(1, 5));
        insideFoundPanel.add(passwordField, cc.xyw(3, 5, 3));
        insideFoundPanel.add(new JLabel(LanguageManager.translate("login.keystore.password.comment")),
                cc.xyw(1, 7, 5));

        // Second build a panel for the 'keystore not found' state
        FormLayout notFoundLayout = new FormLayout("pref:grow(0.2), 4dlu, pref:grow(0.8)",
                "pref, 4dlu, pref, 4dlu, b:pref:grow");
        // Grouping columns 1 and 3 makes FormLayout give them equal width, which overrides the
        // 0.2/0.8 grow weights.
        notFoundLayout.addGroupedColumn(1);
        notFoundLayout.addGroupedColumn(3);

        insideNotFoundPanel = new JPanel(notFoundLayout);
        insideNotFoundPanel.add(new JLabel(LanguageManager.translate("login.keystore.notfound")),
                cc.xyw(1, 1, 3));
        insideNotFoundPanel.add(new JLabel(LanguageManager.translate("login.keystore.notfound2")),
                cc.xyw(1, 3, 3));
        // Row 5 is bottom-aligned and growing, so the locate button sits at the bottom of the
        // not-found box.
        insideNotFoundPanel.add(locateKeyStore, cc.xy(1, 5));

        JPanel foundPanel = new IconPanel(Icons.FOUND_ICON, insideFoundPanel);
        JPanel notFoundPanel = new IconPanel(Icons.SEARCH_ICON, insideNotFoundPanel);
        foundPanel.setBackground(new Color(214, 219, 195));
        // The not-found panel is the first argument and the found panel the second; storeLocated
        // calls displayPanel2 to switch to the found one.
        keyStoreLocationPanel = new DoublePanel(notFoundPanel, foundPanel);

        JPanel buttonPanel = buildButtonPanel();
        Border border = BorderFactory.createLineBorder(Color.BLACK);
        keyStoreLocationPanel.setBorder(border);
        keyStoreLocationPanel.setBackground(Color.WHITE);
        this.add(this.keyStoreLocationPanel, BorderLayout.NORTH);
        this.add(new PanelWithTopLine(buttonPanel), BorderLayout.SOUTH);
    }

    protected JPanel buildButtonPanel() {

        this.openButton = ButtonFactory.create(OPEN_BUTTON,
                "button.login", this.selectKeyStoreActionListener());

        // Open stays disabled until storeLocated accepts a file, so the select listener is never
        // reached without a store in the model.
        this.openButton.setEnabled(false);

        return PanelFactory.createWithRightFlowLayout(this.cancelButton, this.openButton);
    }

    /**
     * Callback method called when a key store is found at the given location.
     *
     * @param file the located key store file
     */
    public void storeLocated(final File file) {
        // A null file, a directory or a missing path is ignored without a message, and the
        // display, model and open button keep their current state.
        if (file != null && file.isFile()) {
            LOG.debug("Store selected : " + file.getAbsolutePath());
            mainDialog.getModel().setStoreFile(file);
            LOG.debug("Store retrieved : "
                    + mainDialog.getModel().getStoreFile());
            // The label shows only the file name, and the tooltip holds the full path; both are
            // read back from the model after it is set.
            keystoreLocation.setText(mainDialog.getModel().getStoreFile()
                    .getName());
            keystoreLocation.setToolTipText(mainDialog.getModel()
                    .getStoreFile().getAbsolutePath());
            keystoreLocation.setFont(keystoreLocation.getFont().deriveFont(
                    Font.BOLD));
            keyStoreLocationPanel.displayPanel2();
            openButton.setEnabled(true);

            // Focus moves to the password so the user can type it right after a store is found.
            passwordField.requestFocus();
        }
    }

    @Override
    public void onEntering() {
        super.onEntering();
        // A null guess leaves the panel as it is; a guess that is not a regular file is dropped
        // inside storeLocated.
        final File guessedLocation = KeyStoreLocator.guessLocation();
        if (guessedLocation != null) {
            storeLocated(guessedLocation);
        }
        // The password is cleared on every entry, even when the store is kept, so returning to
        // this step always needs it to be typed again.
        clearPassword();
    }

    private void clearPassword() {
        this.passwordField.setText("");
    }

    @Override
    public void onExiting() {
        final File storeFile = mainDialog.getModel().getStoreFile();
        if (storeFile != null) {
            LOG.debug("Loaded key store : " + storeFile);
        } else {
            LOG.debug("storeFile is null");
        }
    }

    public char[] getPassword() {
        // An empty field yields null rather than an empty array, so callers test for null to
        // detect a missing password.
        return this.passwordField.getPassword().length > 0 ? this.passwordField.getPassword() : null;
    }

    @Override
    public JButton getDefaultButton() {
        // Open is the default button, so it is only usable as such once a store has been located.
        return this.openButton;
    }
}
