/*
 * Base for the application's dialog windows, built on JFrame. The constructor creates an empty
 * DialogHeader and binds Escape to close, while the content is assembled only in open(). open()
 * stacks the header above the subclass's buildContentPane, sizes the window through customResize,
 * calls the preOpen hook, positions the window relative to the parent and shows it. Feedback
 * messages are forwarded to the header.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public abstract class SimpleDialog extends JFrame {

	private static final long serialVersionUID = -182981848369877003L;

	private Component parentComponent;

	protected DialogHeader dialogHeader;

	public static final int MIN_WIDTH = 400;

	public SimpleDialog(Component parentComponent, String title) {

		super(title);

		this.parentComponent = parentComponent;

		this.buildHeader();

		this.addKeyBindings();
	}

	private void drawDialog() {

		JPanel backGround = new JPanel(new BorderLayout());

		backGround.add(this.dialogHeader, BorderLayout.NORTH);

		backGround.add(this.buildContentPane(), BorderLayout.CENTER);

		this.setContentPane(backGround);

		this.customResize();
	}

	private void buildHeader() {

		// Title, description and icon start empty; subclasses fill them in after super returns.
		this.dialogHeader = new DialogHeader("", "", null);
	}

	/**
	 * When the preferred width is under 400, the size becomes 400 wide at the preferred height.
	 * Otherwise the frame is packed to its preferred size.
	 */
	protected void customResize() {

		if (this.getPreferredSize().width < MIN_WIDTH)
			this.setSize(MIN_WIDTH, this.getPreferredSize().height);
		else
			this.pack();
	}

	protected abstract JPanel buildContentPane();

	protected JPanel buildButtonPane() {
		return null;
	}

	protected void addKeyBindings() {

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child has focus.
		this.getRootPane()
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CLOSE");

		this.getRootPane().getActionMap().put("CLOSE", new AbstractAction() {
			private static final long serialVersionUID = -4263384271842859226L;

			@Override
			public void actionPerformed(ActionEvent e) {

				SimpleDialog.this.close();
			}
		});
	}

	public void open() {

		// Each call builds a fresh content pane, so calling open() twice rebuilds the content from
		// scratch.
		this.drawDialog();

		this.preOpen();

		this.setLocationRelativeTo(this.parentComponent);

		this.setVisible(true);
	}

	protected void preOpen() {

	}

	public void close() {

		this.dispose();
	}

	public void setFeedBackMessage(FeedBackMessage message) {

		this.dialogHeader.setFeedBackMessage(message);
	}

	public void clearFeedBackMessage() {

		// The message is replaced with an empty one rather than hidden, so the pane stays visible
		// with blank text.
		this.dialogHeader.setFeedBackMessage(new DialogFeedBack(""));
	}
}
