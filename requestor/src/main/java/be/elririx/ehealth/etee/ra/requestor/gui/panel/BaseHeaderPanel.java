/*
 * Paints a repeating watermark word across the panel: after the normal background paint, the text
 * is drawn as grey outlines in bold 40pt sans-serif, rotated up by 30 degrees along the bottom
 * edge.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

public class BaseHeaderPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private String bgText;

	public BaseHeaderPanel(boolean isDoubleBuffered, String inBgText) {
		super(isDoubleBuffered);
		bgText = inBgText;
	}

	/**
	 * For width 600, text width 200 and padding 80: 600 / 280 = 2.14, which becomes 2, plus 2
	 * gives 4 copies at x = -280, 0, 280 and 560. Because the loop starts at i - 1, the first copy
	 * begins left of the origin, so the rotated text also covers the left edge.
	 */
	private void setBackgroundText(final int h, final Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		final FontRenderContext frc = g2.getFontRenderContext();
		final Font f = new Font("sans-serif", Font.BOLD, 40);
		final TextLayout tl = new TextLayout(bgText, f, frc);
		final float sw = (float) tl.getBounds().getWidth();
		int padding = 80; // px between words

		int xIndex = (int) ((float) getWidth() / (sw + padding)) + 2; // ensures
																		// the
																		// word
																		// is
																		// drawn
																		// twice
																		// so
																		// it
																		// seems
																		// like
																		// the
																		// sequence
																		// of
																		// texts
																		// repeat
																		// nicely

		for (int i = 0; i < xIndex; i++) {
			AffineTransform at = AffineTransform.getTranslateInstance(
					(i - 1) * (sw + padding), (float) h - 10);

			// The rotation is about each copy's own anchor, 10 px above the bottom, so every copy
			// tilts the same way.
			at.rotate(Math.toRadians(-30));

			Shape outline = tl.getOutline(at);

			g2.setColor(new Color(170, 170, 170));
			g2.draw(outline);
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// TextLayout rejects an empty string, so null or empty text skips the watermark entirely.
		if (bgText != null && bgText.length() != 0) {
			setBackgroundText(this.getHeight(), (Graphics2D) g);
		}
	}
}
