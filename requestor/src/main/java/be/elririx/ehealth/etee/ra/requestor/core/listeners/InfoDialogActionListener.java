/*
 * Turns an action event into an InfoDialog that shows the translated text for a fixed key.
 */
package be.elririx.ehealth.etee.ra.requestor.core.listeners;

import be.elririx.ehealth.etee.ra.requestor.dialog.InfoDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InfoDialogActionListener implements ActionListener{

	private Component parentComponent;
	private String key;
	
	public InfoDialogActionListener(Component parentComponent, String key) {
		
		this.parentComponent = parentComponent;
		this.key = key;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// A new dialog is built for each event, so repeated clicks open separate windows.
		InfoDialog dg = new InfoDialog(this.parentComponent, this.key);
		dg.open();
	}

}
