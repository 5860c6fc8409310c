/*
 * Shows one of two components at a time through a CardLayout, switching by the fixed keys "panel1"
 * and "panel2".
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DoublePanel
    extends
        JPanel {
    private static final long serialVersionUID = -5654614037265480012L;
    private final CardLayout cardLayout;

    public DoublePanel() {
        this.cardLayout = new CardLayout();
        setLayout(cardLayout);
    }

    public DoublePanel(final JComponent panel1, final JComponent panel2) {
        this();
        addComponents(panel1, panel2);
    }

    /**
     * CardLayout shows the first component added, so panel1 stays visible until displayPanel2 is
     * called. Before anything is added, both display methods show nothing.
     */
    public void addComponents(final JComponent panel1, final JComponent panel2) {
        add(panel1, "panel1");
        add(panel2, "panel2");
    }

    public void displayPanel1() {
        cardLayout.show(this, "panel1");
    }

    public void displayPanel2() {
        cardLayout.show(this, "panel2");
    }
}
