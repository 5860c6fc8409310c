/*
 * Keystore selection step of the change-password wizard. Its open action is
 * SelectKeyStoreActionChangePassword, which tests the entered password and, on success, stores it
 * in the model and flips to getNextPanel, here ChangePasswordPanel; the locate action is the same
 * one the other selection panels use.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword;

import be.elririx.ehealth.etee.ra.requestor.gui.action.LocateKeyStoreAndModifyTitleAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;

import java.awt.event.ActionListener;

/**
 * Panel that allows to select the keystore whose password is to be changed.
 */
public class SelectChangePasswordKeyStorePanel extends AbstractSelectKeyStorePanel {

    private static final long serialVersionUID = 1L;

    public SelectChangePasswordKeyStorePanel(MainDialog mainDialog) {
        super(mainDialog, "panel.ChangePassword.SelectKeyStore");
    }

    @Override
    public Class<? extends BasePanel> getNextPanel() {
        return ChangePasswordPanel.class;
    }

    @Override
    protected ActionListener selectKeyStoreActionListener() {
        return new SelectKeyStoreActionChangePassword(this);
    }

    @Override
    protected ActionListener locateKeyStoreActionListener() {
        return new LocateKeyStoreAndModifyTitleAction(this);
    }
    
    @Override
    public void modifyTitleToPassword() {
    	// Title and description switch to the change-password prompt keys only while the open
    	// button is enabled; otherwise both stay as they are.
    	if (openButton.isEnabled()) {
    		getMainDialog().modifyTitle("panel.ChangePassword.SelectKeyStore.password");
    		getMainDialog().modifyDescription("panel.ChangePassword.SelectKeyStore.password.label");
    	}
    }
}
