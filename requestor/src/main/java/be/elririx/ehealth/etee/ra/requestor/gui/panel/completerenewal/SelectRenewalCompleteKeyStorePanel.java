/*
 * Keystore selection step of the renewal-complete wizard, leading to
 * GeneralRenewalCompleteEtkPanel. Unlike the other selection panels shown, it also calls
 * modifyTitleToPassword when the page is entered, so the password prompt can appear straight away.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal;

import be.elririx.ehealth.etee.ra.requestor.gui.action.LocateKeyStoreAndModifyTitleAction;
import be.elririx.ehealth.etee.ra.requestor.gui.action.SelectKeyStoreAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;

import java.awt.event.ActionListener;

/**
 * ETK Renewal Complete keystore selection.
 */
public class SelectRenewalCompleteKeyStorePanel extends AbstractSelectKeyStorePanel {

    private static final long serialVersionUID = -1660400367254613009L;

    public SelectRenewalCompleteKeyStorePanel(MainDialog mainDialog) {
        super(mainDialog, "panel.renewComplete.SelectKeyStore");
    }

    @Override
    public Class<? extends BasePanel> getNextPanel() {
        return GeneralRenewalCompleteEtkPanel.class;
    }

    @Override
    protected ActionListener selectKeyStoreActionListener() {
        // Passes false as the second argument, where the activation panel passes true.
        return new SelectKeyStoreAction(this, false);
    }

    @Override
    protected ActionListener locateKeyStoreActionListener() {
        return new LocateKeyStoreAndModifyTitleAction(this);
    }
    
    @Override
    public void onEntering() {
    	super.onEntering();
    	// Runs after super.onEntering(), so the enabled check below sees the openButton state that
    	// call leaves; with the button disabled the entry title stays.
    	modifyTitleToPassword();
    }
    
    @Override
    public void modifyTitleToPassword() {
    	if (openButton.isEnabled()) {
    		getMainDialog().modifyTitle("panel.renewComplete.SelectKeyStore.password");
    		getMainDialog().modifyDescription("panel.renewComplete.SelectKeyStore.password.label");
    	}
    }
}
