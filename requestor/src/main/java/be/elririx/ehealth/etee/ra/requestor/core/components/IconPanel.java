/*
 * Puts an icon to the left of a content panel in a BorderLayout, with the same pane border on
 * both. It changes the passed content panel itself, making it non-opaque and replacing its border.
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Borders;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IconPanel extends JPanel {   
   private static final long serialVersionUID = 2836186111541186067L;

   public IconPanel(final Icon icon, final JPanel content) {
      super(new BorderLayout());

      content.setOpaque(false);
      final JLabel iconLabel = new JLabel(icon);
      iconLabel.setBorder(Borders.PANE_BORDER);
      content.setBorder(Borders.PANE_BORDER);

      add(iconLabel, BorderLayout.WEST);
      add(content, BorderLayout.CENTER);
   }
}
