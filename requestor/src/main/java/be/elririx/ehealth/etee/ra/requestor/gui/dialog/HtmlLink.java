/*
 * Mouse listener that opens a stored address in the desktop browser when its label is clicked. It
 * shows a hand cursor while the pointer is over the label. DialogHeader replaces the address
 * through setHtmlLink when it retranslates.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.domain.utils.Throwables;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JLabel;

/**
 * 
 * Allows for setting up a link, an hyperlink
 *
 */
public class HtmlLink extends MouseAdapter {

    private JLabel label;
    private String htmlLink;

    public HtmlLink(JLabel label, String htmlLink) {
        super();
        this.label = label;
        this.htmlLink = htmlLink;
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        // The address is parsed on each click, so a value set through setHtmlLink takes effect on
        // the next click.
        try {
            URI uriOnlineForm = new URI(this.htmlLink);
            Desktop.getDesktop().browse(uriOnlineForm);
        } catch (URISyntaxException e) {
            // A malformed address or a browser launch failure is rethrown through
            // Throwables.propagate and escapes from the event handler.
            throw Throwables.propagate(e);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        // The cursor is set on the label itself, so it only shows while the pointer is over that
        // label.
        this.label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }
}
