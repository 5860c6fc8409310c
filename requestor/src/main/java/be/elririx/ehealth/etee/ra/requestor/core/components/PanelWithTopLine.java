/*
 * Wraps a content panel in a BorderLayout, with a horizontal separator at NORTH and the content
 * filling CENTER.
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSeparator;

public class PanelWithTopLine extends JPanel {
   private static final long serialVersionUID = -492328197604662259L;

   public PanelWithTopLine(final JPanel content) {
      super(new BorderLayout());
      add(content, BorderLayout.CENTER);
      add(new JSeparator(), BorderLayout.NORTH);
   }
}
