/*
 * Builds a read-only HTML pane that looks like a plain label. The text is wrapped in html and body
 * tags and uses the default label font and frame background. Hyperlink clicks go to
 * BrowserHyperlinkListener.
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import be.elririx.ehealth.etee.ra.requestor.core.listeners.BrowserHyperlinkListener;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public final class HtmlLabel extends JEditorPane {
   private static final long serialVersionUID = 1976070875924089042L;

   public static HtmlLabel create(final String text) {
      return new HtmlLabel("<html><body>" + text + "</body></html>");
   }

   private HtmlLabel(final String text) {
      super(new HTMLEditorKit().getContentType(), text);

      setText(text);

      addHyperlinkListener(new BrowserHyperlinkListener());
      // A new JLabel supplies the look-and-feel default font. The body rule copies its family and
      // point size, so a 12-point font gives "font-size: 12pt".
      final Font font = (new JLabel()).getFont();
      String bodyRule = String.format("body { font-family: %s; font-size: %spt }",
              font.getFamily(),
              font.getSize()
      );
      ((HTMLDocument) getDocument()).getStyleSheet().addRule(bodyRule);

      setBorder(null);
      setEditable(false);
      setBackground((new JFrame()).getBackground());
   }
}
