/*
 * Opens the key store file held in the model with the password typed on the panel and tests its
 * authentication key; only when both succeed does it store the password in the model and move to
 * the next page. Any BusinessException from loading or testing goes to the main dialog's error
 * handling, and the page stays put.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectKeyStoreAction implements ActionListener {

    private static final Logger LOG = LoggerFactory.getLogger(SelectKeyStoreAction.class);

    private final AbstractSelectKeyStorePanel parent;
    /**
     * Chooses which key test runs: testCompletedAuthenticationKey when true, testAuthenticationKey
     * otherwise.
     */
    private final boolean requireCompletedAuthenticationKey;

    public SelectKeyStoreAction(AbstractSelectKeyStorePanel parent,
            boolean requireCompleteAuthenticationKey) {
        this.parent = parent;
        this.requireCompletedAuthenticationKey = requireCompleteAuthenticationKey;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Earlier feedback is cleared first, so an old message does not remain beside the result
        // of this attempt.
        parent.getMainDialog().clearFeedBackMessage();
        char[] password = parent.getPassword();
        try {
            LOG.info("Attempting to load keystore with supplied credentials");
            KeyStoreManager mgr = new KeyStoreManagerImpl(parent.getMainDialog().getModel().getStoreFile(),
                    password);
            if (requireCompletedAuthenticationKey) {
                mgr.testCompletedAuthenticationKey(password);
            } else {
                mgr.testAuthenticationKey(password);
            }
            // Reached only when both construction and the key test succeed, so the model never
            // receives a password that failed here.
            parent.getMainDialog().getModel().setKeyStorePassword(password);
            LOG.info("Keystore access successful, transition to control panel");
            parent.getMainDialog().flipToPage(parent.getNextPanel());

        } catch (BusinessException ex) {
            // load keystore failed
            parent.getMainDialog().handleError(new SimpleGuiError(ex));
        }

    }

}
