/*
 * Opens a file chooser filtered on the key store extension for the current environment and hands
 * whatever file it returns to the owning panel through storeLocated.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.FileChooser;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocateKeyStoreAction implements ActionListener {
    public static final String LOCATE_KEYSTORE_FILECHOOSER = "LocateKeyStoreAction.fileChooser";
    private static final Logger LOG = LoggerFactory.getLogger(LocateKeyStoreAction.class);
    /**
     * Protected so that subclasses can act on the same panel after the chooser returns.
     */
    protected AbstractSelectKeyStorePanel parent;

    public LocateKeyStoreAction(AbstractSelectKeyStorePanel parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Resolved from system properties on every click: without an explicit value, environment
        // "ACC" gives ".acc-p12", while PRD, PROD or PRODUCTION give ".p12".
        String keystoreFileExtension = PropertyName.keyStoreFileExtension.getPropertyValue();
        LOG.debug("Locate key store");
        File chosenFile = FileChooser.chooseFile(parent, keystoreFileExtension,
                LanguageManager.translate("file.type.p12"), LOCATE_KEYSTORE_FILECHOOSER);

        parent.storeLocated(chosenFile);
    }
}
