package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractEHealthContractPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel where the contract of eHealth is shown <br>
 * Panel with a single button for moving to the next panel
 */
public class CsrEHealthContractPanel extends AbstractEHealthContractPanel {

    private static final long serialVersionUID = 5472827065054240576L;

    /**
     * Constructor
     *
     * @param mainDialog mainDialog that contains this selfPanel
     */
    public CsrEHealthContractPanel(MainDialog mainDialog) {
        super(mainDialog);
    }

    /**
     * @return an action listener for the next button, which will flip to the next panel to handle a CSR
     */
    @Override
    protected ActionListener getNextButtonActionListener() {
        // The next button always goes to the user type page, whatever the model holds.
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mainDialog.flipToPage(CsrUserTypePanel.class);
            }
        };

    }
}
