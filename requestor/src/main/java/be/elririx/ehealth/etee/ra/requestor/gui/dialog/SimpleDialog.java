package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.ra.requestor.dialog.DialogFeedBack;
import be.elririx.ehealth.etee.ra.requestor.dialog.FeedBackMessage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Base frame with a header on top and subclass content below. Escape closes it.
 */
public abstract class SimpleDialog extends JFrame {

    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = -5879974651908056324L;

    protected DialogHeader dialogHeader;

    public static final int MIN_WIDTH = 400;

    /**
     * Only the header and key bindings are built here. The content pane is built in open(), after
     * subclass field initializers have run.
     */
    public SimpleDialog(String title) {
        super(title);

        buildHeader();

        addKeyBindings();
    }

    private void drawDialog() {

        JPanel backGround = new JPanel(new BorderLayout());
        backGround.add(dialogHeader, BorderLayout.NORTH);
        backGround.add(buildContentPane(), BorderLayout.CENTER);

        setContentPane(backGround);

        // Runs before preOpen(), so a size set there overrides this one.
        customResize();
    }

    private void buildHeader() {
        dialogHeader = new DialogHeader("", "", null);
    }

    /**
     * Widens the window to MIN_WIDTH (400) when its preferred width is smaller and keeps the
     * preferred height. For example, a preferred size of 300x200 becomes 400x200. A wider window
     * is packed to its preferred size.
     */
    protected void customResize() {
        if (getPreferredSize().width < MIN_WIDTH)
            setSize(MIN_WIDTH, getPreferredSize().height);
        else
            pack();
    }

    protected abstract JPanel buildContentPane();

    /**
     * Registers the key bindings to the dialog.
     */
    protected void addKeyBindings() {

        // Bound on the root pane for ancestors of the focused component, so Escape works whichever
        // control in the window has focus.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CLOSE");

        getRootPane().getActionMap().put("CLOSE", new AbstractAction() {
            private static final long serialVersionUID = -849964773404080176L;

            public void actionPerformed(ActionEvent e) {

                // close() disposes directly and does not go through the frame's default close
                // operation.
                close();
            }
        });
    }

    /**
     * Order matters: build content, let the subclass load and size, center using the final size,
     * then show.
     */
    public void open() {
        drawDialog();
        preOpen();

        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Override this method to perform some tasks on the GUI, before the window is opened.
     */
    protected void preOpen() {
    }

    public void close() {
        this.dispose();
    }

    public void setFeedBackMessage(FeedBackMessage message) {
        dialogHeader.setFeedBackMessage(message);
    }

    /**
     * Replaces any message with an empty feedback rather than removing it.
     */
    public void clearFeedBackMessage() {
        dialogHeader.setFeedBackMessage(new DialogFeedBack(""));
    }

}
