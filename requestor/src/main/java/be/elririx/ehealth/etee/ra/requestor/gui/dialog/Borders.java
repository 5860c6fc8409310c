/*
 * Holds shared empty Swing borders as constants. The icon border has no right inset, the dialog
 * border is 20 pixels on every side, and the pane border is 5.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Gives access to commonly used borders.
 * 
 */
public final class Borders {

	private static final int DIALOG_BORDER_SIZE = 20;

	private Borders() {
		super();
	}

	/**
	 * Right inset is zero, so the icon sits flush against the right edge of its container.
	 */
	public static final Border DIALOG_ICON_BORDER = BorderFactory.createEmptyBorder(20, 20, 20, 0);
	public static final Border DIALOG_BORDER = BorderFactory.createEmptyBorder(DIALOG_BORDER_SIZE, DIALOG_BORDER_SIZE,
			DIALOG_BORDER_SIZE, DIALOG_BORDER_SIZE);
	public static final Border PANE_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);

}
