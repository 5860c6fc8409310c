/*
 * Contract step of the renewal flow: the shared eHealth contract panel gets a next-button listener
 * that only flips the main dialog to the renewal eID card page, with no check of its own.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractEHealthContractPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * eHealth contract panel of the renewal flow; the next button continues with the eID card panel.
 */
public class RenewalEHealthContractPanel extends AbstractEHealthContractPanel {

  private static final long serialVersionUID = 1496150395036612577L;

  public RenewalEHealthContractPanel(MainDialog mainDialog) {
    super(mainDialog);
  }

  @Override
  protected ActionListener getNextButtonActionListener() {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        mainDialog.flipToPage(RenewalBEIDCardPanel.class);
      }
    };
  }

}
