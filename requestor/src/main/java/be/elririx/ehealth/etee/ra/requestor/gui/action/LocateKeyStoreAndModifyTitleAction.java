/*
 * Runs the key store file chooser exactly as its parent does, then switches the panel title to the
 * password step after storeLocated has been called.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSelectKeyStorePanel;

import java.awt.event.ActionEvent;

public class LocateKeyStoreAndModifyTitleAction extends LocateKeyStoreAction {

    public LocateKeyStoreAndModifyTitleAction(AbstractSelectKeyStorePanel parent) {
        super(parent);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        parent.modifyTitleToPassword();
    }
}
