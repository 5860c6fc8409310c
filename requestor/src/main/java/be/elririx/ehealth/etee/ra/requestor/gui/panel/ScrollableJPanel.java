/*
 * Panel used as the view of a scroll pane. It is stretched to the viewport width, so it never
 * scrolls horizontally. It keeps its own preferred height, so taller content scrolls vertically.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * A panel for a scroll pane that follows the width of the view and scrolls vertically only.
 */
public class ScrollableJPanel extends JPanel implements Scrollable {

    private static final long serialVersionUID = 1L;
    private static final int UNIT_INCREMENT = 16;

    public ScrollableJPanel() {
    }

    public ScrollableJPanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Arrow steps are a fixed 16 pixels in either orientation.
        return UNIT_INCREMENT;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A page step moves one full visible height; for example, 300 pixels for a 300-pixel-high
        // viewport.
        return visibleRect.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
