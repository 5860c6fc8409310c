/*
 * Makes a text area act like a wrapping, non-interactive label: no border, not editable or
 * focusable, word wrapping, and the default label font.
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import java.awt.AWTEvent;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.text.DefaultCaret;

public class MultiLineLabel extends JTextArea {
   private static final long serialVersionUID = -4194234845284220926L;

   public static MultiLineLabel create() {
      return new MultiLineLabel();
   }

   public static MultiLineLabel create(final String text) {
      final MultiLineLabel label = new MultiLineLabel();
      label.setText(text);
      return label;
   }

   public static MultiLineLabel create(final int rows, final int columns) {
      final MultiLineLabel label = new MultiLineLabel();
      label.setRows(rows);
      label.setColumns(columns);
      return label;
   }

   private MultiLineLabel() {
      setBackground(null);
      setEditable(false);
      setBorder(BorderFactory.createEmptyBorder());
      setLineWrap(true);
      setWrapStyleWord(true);
      setFocusable(false);
      setFont((new JLabel()).getFont());

      final DefaultCaret caret = (DefaultCaret) getCaret();
      // NEVER_UPDATE keeps the caret still when the text is set, so setting text does not scroll
      // an enclosing scroll pane.
      caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
   }

   /**
    * Discarding every AWT event means mouse, key and focus events never reach listeners, so the
    * text cannot be selected.
    */
   @Override
   protected void processEvent(AWTEvent e) {
      // nop
   }

   /**
    * Swing calls updateUI again on each look-and-feel change, which reapplies transparency, zero
    * margin and the label foreground. A foreground the caller set explicitly is not a UIResource,
    * so it is kept.
    */
   @Override
   public void updateUI() {
      super.updateUI();
      setOpaque(false);
      setMargin(new Insets(0, 0, 0, 0));
      if (getForeground() instanceof UIResource) {
         setForeground(UIManager.getColor("controlText"));
      }
   }
}
