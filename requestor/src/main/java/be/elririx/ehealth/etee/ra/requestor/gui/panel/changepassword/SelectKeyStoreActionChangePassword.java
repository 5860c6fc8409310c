/*
 * Open-button action for the change-password keystore selection. It clears earlier feedback, opens
 * the model's keystore file with the typed password through KeyStoreManagerImpl, tests the
 * authentication key with it, and only then stores the password in the model and flips to the
 * parent's next panel. A BusinessException from either step is shown through the dialog's error
 * handling, leaving the model password unchanged and the page where it is.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action used when the user presses the open button when selecting a keystore.
 */
public class SelectKeyStoreActionChangePassword implements ActionListener {

    private static final Logger LOG = LoggerFactory.getLogger(SelectKeyStoreActionChangePassword.class);

    private AbstractSelectKeyStorePanel parent;

    public SelectKeyStoreActionChangePassword(AbstractSelectKeyStorePanel parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Attempt to load the keystore with the provided password
        parent.getMainDialog().clearFeedBackMessage();

        final char[] password = parent.getPassword();

        LOG.info("Attempting to load keystore with supplied credentials");

        try {
            KeyStoreManager mgr = new KeyStoreManagerImpl(
                parent.getMainDialog().getModel().getStoreFile(), password);
            mgr.testAuthenticationKey(password);
            // Storing happens after the test, so ChangePasswordPanel later reads as the old
            // password one that has opened the keystore.
            parent.getMainDialog().getModel().setKeyStorePassword(password);
            LOG.info("Keystore access successful, transition to control panel");
            parent.getMainDialog().flipToPage(parent.getNextPanel());
        } catch (BusinessException ex) {
            // Handle this error on the dialog in a generic manner
            parent.getMainDialog().handleError(new SimpleGuiError(ex));
        }
    }

}
