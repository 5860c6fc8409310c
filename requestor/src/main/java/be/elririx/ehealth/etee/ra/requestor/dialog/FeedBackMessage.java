/*
 * Builds the panel a dialog header shows as its feedback message.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import javax.swing.JPanel;

public interface FeedBackMessage {

	JPanel renderPanel();
}
