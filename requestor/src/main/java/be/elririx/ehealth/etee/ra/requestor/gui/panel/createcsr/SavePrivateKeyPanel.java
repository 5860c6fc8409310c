/*
 * Wizard step where the user sets the keystore password for the new private key, built on
 * AbstractSavePrivateKeyPanel. The next button copies the entered password into the model and then
 * flips to a page chosen by user type and the renewal flag.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.UserType;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractSavePrivateKeyPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.OverviewCsrForRenewPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SavePrivateKeyPanel extends AbstractSavePrivateKeyPanel {

    private static final long serialVersionUID = 8263704417688297500L;

    public SavePrivateKeyPanel(final MainDialog mainDialog) {
        super(mainDialog, "panel.createcsr.savekey");

        init();
    }

    /**
     * Lets another flow reuse this panel under its own translation key prefix.
     */
    public SavePrivateKeyPanel(final MainDialog mainDialog, final String key) {
        super(mainDialog, key);

        init();
    }

    private void init() {
        setLayout(new BorderLayout());

        add(PanelFactory.createWithTopLine(buildButtonPanel()), BorderLayout.SOUTH);

        add(buildContentPanel(), BorderLayout.CENTER);
    }

    @Override
    protected ActionListener getNextButtonActionListener() {
        return new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // The password is stored in the model before flipping, so it is already set when
                // the next page is shown.
                mainDialog.getModel().setKeyStorePassword(getKeyStorePassword().getPassword());
                mainDialog.flipToPage(getNextPanel());
            }
        };
    }

    @Override
    protected Class<? extends BasePanel> getNextPanel() {
        // An eID user who is renewing goes to OverviewCsrForRenewPanel, and an eID user with a new
        // request goes to OverviewNewCsrPanel. Every other user type skips the overview and goes
        // straight to SendEHealthCsrPanel.
        if (getModel().getUserType() == UserType.EID) {
            if (getModel().isRenew()) {
                return OverviewCsrForRenewPanel.class;
            }
            return OverviewNewCsrPanel.class;
        }
        return SendEHealthCsrPanel.class;
    }

}
