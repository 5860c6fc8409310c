/*
 * Renders a one-line feedback message, an optional icon beside text, into a left-aligned panel.
 * The panel is transparent when no background colour is given, and opaque with a black one-pixel
 * border otherwise.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogFeedBack implements FeedBackMessage {

	protected String feedBack;

	protected Icon icon;

	protected Color backGround;

	public DialogFeedBack(String feedBack) {

		this(feedBack, null, null);
	}

	public DialogFeedBack(String feedBack, Icon icon, Color backGround) {

		this.feedBack = feedBack;

		this.icon = icon;

		this.backGround = backGround;
	}

	@Override
	public JPanel renderPanel() {

		// A null background picks the borderless transparent pane, so the message shows over
		// whatever its container paints; any colour gives a filled, framed box.
		JPanel feedBackPane = this.backGround == null ? this
				.getTransparentFeedBackPane() : this
				.getColoredFeedBackPane(this.backGround);

		feedBackPane.add(this.getFeedBackLabel());

		return feedBackPane;
	}

	protected JLabel getFeedBackLabel() {

		JLabel feedBackLabel = new JLabel();
		feedBackLabel.setIcon(this.icon);
		feedBackLabel.setText(this.feedBack);
		// The label stays non-opaque so it never paints over the pane's background colour.
		feedBackLabel.setOpaque(false);
		return feedBackLabel;
	}

	protected JPanel getTransparentFeedBackPane() {

		JPanel feedBackPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		feedBackPane.setBorder(BorderFactory.createEmptyBorder());
		feedBackPane.setOpaque(false);
		return feedBackPane;
	}

	protected JPanel getColoredFeedBackPane(Color color) {

		JPanel feedBackPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		feedBackPane.setBackground(color);
		feedBackPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		feedBackPane.setOpaque(true);
		return feedBackPane;
	}
}
