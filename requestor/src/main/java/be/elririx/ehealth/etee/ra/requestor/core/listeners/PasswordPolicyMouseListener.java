/*
 * Shows the password policy popup, anchored on a fixed component, whenever the mouse is pressed on
 * the component this listener is attached to.
 */
package be.elririx.ehealth.etee.ra.requestor.core.listeners;

import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.PasswordPolicyPopup;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PasswordPolicyMouseListener extends MouseAdapter {

	
	// ===========================================================
	// Attributes
	// ===========================================================

	private final Component parentComponent;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public PasswordPolicyMouseListener(Component parentComponent){
		
		this.parentComponent = parentComponent;		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void mousePressed(MouseEvent e) {
		
		// The popup reacts on press rather than click, so it appears before the mouse button is
		// released; all other mouse events keep MouseAdapter's empty defaults.
		PasswordPolicyPopup.showPopup(this.parentComponent);
	}
	
}
