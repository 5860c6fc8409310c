/*
 * Lets the user enter a new keystore password and applies it. The old password comes from the
 * dialog model, where the preceding selection step stored it after testing it; the Next button
 * compares it with the new one, and only a differing password starts a
 * ChangeKeyStorePasswordWorker. The worker carries a ChangeKeyStorePasswordListener whose success
 * override flips the dialog to the page getNextPanel returns, ConfirmChangePasswordPanel.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorkerListenerAdapter;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSavePrivateKeyPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.work.ChangeKeyStorePasswordWorker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

/**
 * Change password panel, allows user to modify keystore password.
 */
public class ChangePasswordPanel extends AbstractSavePrivateKeyPanel {

    private static final long serialVersionUID = 1L;

    public ChangePasswordPanel(MainDialog mainDialog) {
        super(mainDialog, "panel.ChangePassword.savekey");
        setLayout(new BorderLayout());
        // Add the buttons at south
        add(PanelFactory.createWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);
        // Also add the content of the panel, located at center
        add(buildContentPanel(), BorderLayout.CENTER);
    }

    @Override
    protected Class<? extends BasePanel> getNextPanel() {
        return ConfirmChangePasswordPanel.class;
    }

    @Override
    protected ActionListener getNextButtonActionListener() {
        return new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                char[] oldPassword = getModel().getKeyStorePassword();
                char[] newPassword = getKeyStorePassword().getPassword();

                // New and old password have to be different
                if (Arrays.equals(oldPassword, newPassword)) {
                    // Arrays.equals compares contents, so typing the old password again (for
                    // example "abc" against a stored "abc") reports PASSWORDS_CANNOT_BE_THE_SAME
                    // and starts no worker; two empty arrays, or two nulls, also count as equal.
                    mainDialog.handleError(new SimpleGuiError(new BusinessException("PASSWORDS_CANNOT_BE_THE_SAME", RaRequestorErrorCodes.PASSWORDS_CANNOT_BE_THE_SAME)));
                } else {
                    // The worker receives the store file, the old password to open it and the new
                    // one; the listener is attached before execute so it is in place before the
                    // worker starts.
                    ChangeKeyStorePasswordWorker worker = new ChangeKeyStorePasswordWorker(mainDialog, getModel().getStoreFile(), oldPassword, newPassword);
                    worker.addPropertyChangeListener(new ChangeKeyStorePasswordListener(worker));
                    worker.execute();
                }
            }
        };
    }

    /**
     * Listener for the ChangeKeyStorePasswordWorker
     */
    public class ChangeKeyStorePasswordListener extends EteeWorkerListenerAdapter<Void, Void> {

        public ChangeKeyStorePasswordListener(EteeWorker<Void, Void> worker) {
            super(worker);
        }

        /**
         * getNextPanel is used rather than a fixed class, so changing its return value also
         * redirects this success path.
         */
        @Override
        public void success(Void result) {
            // When succeeding, simply go on with the next panel
            mainDialog.flipToPage(getNextPanel());
        }
    }
}
