/*
 * Creates named text fields and read-only HTML panes. The HTML pane paints with antialiasing,
 * sends hyperlinks to BrowserHyperlinkListener and uses the default label font. The label variant
 * also makes it transparent.
 */
package be.elririx.ehealth.etee.ra.requestor.core.factories;

import be.elririx.ehealth.etee.ra.requestor.core.listeners.BrowserHyperlinkListener;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class TextFieldFactory {

   private TextFieldFactory() {
      // nop
   }

   /**
    * The name is the component's identifier, not its visible text.
    */
   public static JTextField create(final String name) {
      final JTextField textField = new JTextField();
      textField.setName(name);
      return textField;
   }

   public static JTextField create(final String name, final int columns) {
      final JTextField textField = new JTextField(columns);
      textField.setName(name);
      return textField;
   }

   public static JEditorPane createHtmlBlock() {
      final JEditorPane editorPane = new JEditorPane() {
         private static final long serialVersionUID = -6104804183690455900L;

         // Painting goes through a copy of the Graphics, so the antialiasing hint does not leak
         // into the caller's context. The copy is disposed afterwards.
         @Override
         public void paint(final Graphics g) {
            final Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                  RenderingHints.VALUE_ANTIALIAS_ON
            );
            super.paint(g2d);
            g2d.dispose();
         }
      };
      editorPane.setEditable(false);
      editorPane.setContentType("text/html;charset=utf-8");
      editorPane.addHyperlinkListener(new BrowserHyperlinkListener());
      // HONOR_DISPLAY_PROPERTIES makes HTML without explicit styles use the pane's own font and
      // foreground, so the setFont call below takes effect.
      editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,
            Boolean.TRUE
      );
      editorPane.setFont((new JLabel()).getFont());
      return editorPane;
   }

   /**
    * Transparency lets the parent background show through, so the HTML block reads as a label.
    */
   public static JEditorPane createHtmlLabel() {
      final JEditorPane editorPane = createHtmlBlock();
      editorPane.setOpaque(false);
      return editorPane;
   }

}
