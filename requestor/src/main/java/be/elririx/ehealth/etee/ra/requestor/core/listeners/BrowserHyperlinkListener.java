package be.elririx.ehealth.etee.ra.requestor.core.listeners;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens an activated link on the desktop: a file: link in the file manager, any other in the
 * browser. A failure is logged.
 */
public class BrowserHyperlinkListener implements HyperlinkListener {

    private static final Logger LOG = LoggerFactory.getLogger(BrowserHyperlinkListener.class);

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }
        String link = e.getURL() != null ? e.getURL().toString() : e.getDescription();
        try {
            if (link.startsWith("file:")) {
                Desktop.getDesktop().open(new File(URI.create(link.replace('\\', '/')).getPath()));
            } else {
                Desktop.getDesktop().browse(URI.create(link));
            }
        } catch (Exception ex) {
            LOG.warn("Failed to open link " + link, ex);
        }
    }
}
