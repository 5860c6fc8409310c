/*
 * Holds three shared light colors as constants, each built from red, green and blue components in
 * the 0 to 255 range.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import java.awt.Color;

/**
 * Gives access to commonly used colors.
 * 
 * 
 */
public final class Colors {

	private Colors() {
		super();
	}

	public static final Color ORANGE_COLOR = new Color(0xFF, 0xDC, 0x67);
	public static final Color BLUE_COLOR = new Color(0xC8, 0xC8, 0xFF);
	public static final Color GREEN_COLOR = new Color(0xAA, 0xDC, 0xAA);
}
