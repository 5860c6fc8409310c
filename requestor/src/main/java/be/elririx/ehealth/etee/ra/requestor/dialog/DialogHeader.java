package be.elririx.ehealth.etee.ra.requestor.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Borders;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * A dialog header showing the title, description, and icon. The appearance,
 * such as background, fonts, etc., depends on the current look&feel.
 */

public class DialogHeader extends JPanel {
	private static final long serialVersionUID = 3262039107095478870L;

	public static final Color GRADIENT_COLOR = UIManager.getColor("control");

	private JLabel titleLabel;
	private JLabel iconLabel;
	private JTextComponent descriptionArea;
	private String title;

	private JPanel feedBackPane;

	/**
	 * Constructs a <code>DialogHeader</code> with the given values showing the
	 * title, description, and the provided icon.
	 * 
	 * @param title
	 *            the dialog title
	 * @param description
	 *            a description
	 * @param icon
	 *            the icon to be displayed; may be null
	 * 
	 */
	public DialogHeader(String title, String description, Icon icon) {
		// The labels must exist before the setters below run, because each setter reads or writes
		// them. Content is built last, from the configured components.
		super(true);
		this.initComponents();

		this.setTitle(title);
		this.setDescription(description);
		this.setIcon(icon);
		this.buildContent();
	}

	/**
	 * Returns the <code>title</code> text property which may contain HTML.
	 * 
	 * @return the dialog's title
	 * 
	 * @see #setTitle
	 */
	public String getTitle() {

		return this.title;
	}

	/**
	 * Sets the <code>title</code> text property which may contain HTML.
	 * 
	 * @param newTitle
	 *            the dialog's title
	 * 
	 * @see #getTitle
	 */
	public void setTitle(String newTitle) {

		String oldTitle = this.getTitle();
		this.title = newTitle;
		// Only the bare title is stored and fired in the change event. The label shows it wrapped
		// as a bold H4 heading.
		this.titleLabel.setText("<HTML><H4><B>" + newTitle + "</B></H4></HTML>");
		this.firePropertyChange("title", oldTitle, newTitle);
	}

	/**
	 * Returns the <code>description</code> text property.
	 * 
	 * @return a dialog description
	 * 
	 * @see #setDescription
	 */
	public String getDescription() {

		return this.descriptionArea.getText();
	}

	/**
	 * Sets the <code>description</code> text property.
	 * 
	 * @param newDescription
	 *            a dialog description
	 * 
	 * @see #getDescription
	 */
	public void setDescription(String newDescription) {

		String oldDescription = this.getDescription();
		this.descriptionArea.setText(newDescription);
		this.firePropertyChange("description", oldDescription, newDescription);
	}

	/**
	 * Returns the <code>icon</code> property.
	 * 
	 * @return the icon of this dialog header
	 * 
	 * @see #setIcon
	 */
	public Icon getIcon() {

		return this.iconLabel.getIcon();
	}

	/**
	 * Sets the <code>icon</code> property.
	 * 
	 * @param icon
	 *            the icon of this dialog header
	 * 
	 * @see #getIcon
	 */
	public void setIcon(Icon icon) {

		Icon oldIcon = this.getIcon();
		this.iconLabel.setIcon(icon);
		this.firePropertyChange("icon", oldIcon, icon);
	}

	// Create, Configure, and Layout UI Components ****************************

	private void initComponents() {

		this.titleLabel = this.createTitleLabel();
		this.descriptionArea = this.createDescriptionArea();
		this.iconLabel = new JLabel();
		// The 20px right margin separates the icon from the window edge.
		this.iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
	}

	/**
	 * Creates and configures the title label.
	 * 
	 * @return the title label
	 */
	protected JLabel createTitleLabel() {

		return new JLabel();
	}

	/**
	 * Creates and configures the description text area.
	 * 
	 * @return the description component
	 */
	protected JTextComponent createDescriptionArea() {

		return MultiLineLabel.create(2, 40);
	}

	/**
	 * Builds the panel's content layout.
	 */
	protected void buildContent() {

		this.setLayout(new BorderLayout());
		this.add(this.buildCenterPane(), BorderLayout.CENTER);
		this.add(this.buildSeparator(), BorderLayout.SOUTH);
	}

	/**
	 * Creates and returns the panel area that contains the titleLabel,
	 * descriptionArea, and iconLabel.
	 * 
	 * @return the panel that contains the basic labels and icon
	 */
	protected JComponent buildCenterPane() {

		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.add(this.buildDescriptionPane(), BorderLayout.CENTER);
		centerPane.add(this.iconLabel, BorderLayout.EAST);

		// The feedback area sits under the description and stays hidden until a message is set.
		centerPane.add(this.buildWarningPane(), BorderLayout.SOUTH);

		centerPane.setOpaque(false);
		return centerPane;
	}

	/**
	 * Creates and returns the initially hidden panel that holds feedback
	 * messages.
	 * 
	 * @return the feedback panel
	 */
	private JComponent buildWarningPane() {

		this.feedBackPane = new JPanel(new BorderLayout());

		this.feedBackPane.setOpaque(false);

		this.feedBackPane.setBorder(Borders.PANE_BORDER);

		this.feedBackPane.setVisible(false);

		return this.feedBackPane;
	}

	private JComponent buildDescriptionPane() {

		JPanel descriptionPane = new JPanel(new BorderLayout());
		this.titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 0));
		this.descriptionArea.setBorder(BorderFactory.createEmptyBorder(5, 20,
				10, 0));
		descriptionPane.add(this.titleLabel, BorderLayout.NORTH);
		descriptionPane.add(this.descriptionArea, BorderLayout.CENTER);
		descriptionPane.setOpaque(false);
		return descriptionPane;
	}

	/**
	 * Paints the this component's background with a gradient color.
	 * 
	 * @param g
	 *            the <code>Graphics</code> object to paint with
	 */
	@Override
	public void paintComponent(Graphics g) {

		this.paintBackground(g, this.getWidth(), this.getHeight());
	}

	/**
	 * Paints the background with a horizontal gradient color.
	 * 
	 * @param g
	 *            the <code>Graphics</code> to use for painting
	 * @param width
	 *            the width of the area to paint
	 * @param height
	 *            the height of the area to paint
	 */
	public void paintBackground(Graphics g, int width, int height) {

		int x, y, w, h;

		Graphics2D g2 = (Graphics2D) g;

		// Only the dirty region is filled when a clip is set; with no clip, the full width and
		// height are filled.
		Rectangle rectangle = g2.getClipBounds();

		if (rectangle != null) {
			x = rectangle.x;
			y = rectangle.y;
			w = rectangle.width;
			h = rectangle.height;
		} else {
			x = 0;
			y = 0;
			w = width;
			h = height;
		}

		// Both points share y, so the gradient runs horizontally only. GradientPaint is acyclic,
		// so everything left of x=100 is pure white. For example, with width 500 the colour goes
		// from white at 100 to the look-and-feel "control" colour at 500, and is halfway at 300.
		g2.setPaint(new GradientPaint(100, height, Color.WHITE, width, height,
				GRADIENT_COLOR));
		g2.fillRect(x, y, w, h);
	}

	/**
	 * Creates and returns a separator renderered on the bottom edge of the
	 * header.
	 * 
	 * @return a separator drawn under the header and above the content
	 */
	protected JComponent buildSeparator() {

		return new JSeparator();
	}

	/**
	 * The message must not be null. Any previous message is removed first, so only one is shown at
	 * a time.
	 */
	public void setFeedBackMessage(FeedBackMessage message) {

		this.feedBackPane.removeAll();

		// Hiding and then showing the pane makes its parent lay out again for the new child, even
		// when the pane was already visible.
		this.feedBackPane.setVisible(false);

		this.feedBackPane.add(message.renderPanel(), BorderLayout.CENTER);

		this.feedBackPane.setVisible(true);
	}

	public void clearFeedBackMessage() {

		this.feedBackPane.removeAll();

		this.feedBackPane.setVisible(false);
	}
}
