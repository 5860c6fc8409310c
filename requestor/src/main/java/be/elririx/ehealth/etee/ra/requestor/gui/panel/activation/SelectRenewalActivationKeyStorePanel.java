/*
 * Keystore selection step of the renewal activation wizard, which leads to
 * GeneralRenewalActivationEtkPanel. It supplies the base panel with the next page and the
 * listeners for its open and locate actions, and modifyTitleToPassword swaps the dialog title and
 * description to the password prompt.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.activation;

import be.elririx.ehealth.etee.ra.requestor.gui.action.LocateKeyStoreAndModifyTitleAction;
import be.elririx.ehealth.etee.ra.requestor.gui.action.SelectKeyStoreAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;

import java.awt.event.ActionListener;

/**
 * ETK Renewal Activation keystore selection.
 */
public class SelectRenewalActivationKeyStorePanel extends AbstractSelectKeyStorePanel {

    private static final long serialVersionUID = -1660400367254613009L;

    public SelectRenewalActivationKeyStorePanel(MainDialog mainDialog) {
        super(mainDialog, "panel.activation.SelectKeyStore");
    }

    @Override
    public Class<? extends BasePanel> getNextPanel() {
        return GeneralRenewalActivationEtkPanel.class;
    }

    @Override
    protected ActionListener selectKeyStoreActionListener() {
        // Passes true as the second argument, whereas the renewal-complete selection panel passes
        // false.
        return new SelectKeyStoreAction(this, true);
    }

    @Override
    protected ActionListener locateKeyStoreActionListener() {
        return new LocateKeyStoreAndModifyTitleAction(this);
    }
    
    @Override
    public void modifyTitleToPassword() {
    	// Nothing changes while the open button is disabled.
    	if (openButton.isEnabled()) {
    		getMainDialog().modifyTitle("panel.activation.SelectKeyStore.password");
    		getMainDialog().modifyDescription("panel.activation.SelectKeyStore.password.label");
    	}
    }
}
