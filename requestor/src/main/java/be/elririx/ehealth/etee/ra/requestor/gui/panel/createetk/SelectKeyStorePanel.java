/*
 * Keystore selection step of the eTK flow. It plugs SelectKeyStoreAction and LocateKeyStoreAction
 * into the shared keystore panel and sends next to the eTK generation page. It overrides the
 * password title change with an empty body, so the labels keep their titles.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk;

import be.elririx.ehealth.etee.ra.requestor.gui.action.LocateKeyStoreAction;
import be.elririx.ehealth.etee.ra.requestor.gui.action.SelectKeyStoreAction;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;

import java.awt.event.ActionListener;

/**
 * Lets the user select a location for his certificate.
 */
public class SelectKeyStorePanel extends AbstractSelectKeyStorePanel {

	private static final long serialVersionUID = 1L;

	public SelectKeyStorePanel(MainDialog mainDialog) {
		// Borrows the certificate-import resource keys, so this page's texts come from that flow's
		// entries.
		super(mainDialog, "panel.importcert.SelectKeyStore");
	}

	@Override
	public Class<? extends BasePanel> getNextPanel() {
		return GenerateEtkPanel.class;
	}

	@Override
	protected ActionListener selectKeyStoreActionListener() {
		// The action is built with this panel and a false flag.
		return new SelectKeyStoreAction(this, false);
	}

	@Override
	protected ActionListener locateKeyStoreActionListener() {
		return new LocateKeyStoreAction(this);
	}

	/**
	 * The password labels keep their titles here.
	 */
	@Override
	public void modifyTitleToPassword(){
            
        }
}
