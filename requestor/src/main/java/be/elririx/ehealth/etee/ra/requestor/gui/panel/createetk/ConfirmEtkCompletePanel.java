/*
 * Final confirmation page of the eTK flow: it hands its resource key to the shared confirmation
 * base and adds the main message for that key.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractConfirmationPanel;

public class ConfirmEtkCompletePanel extends AbstractConfirmationPanel {

  private static final long serialVersionUID = -1251134363191020749L;

  public ConfirmEtkCompletePanel(MainDialog mainDialog) {
    super(mainDialog, "panel.complete.ConfirmEtkComplete");
    // The message key is built from the inherited panelKey, e.g.
    // panel.complete.ConfirmEtkComplete.mainMessage.
    addConfirmationMessage(panelKey + ".mainMessage");
  }
}
