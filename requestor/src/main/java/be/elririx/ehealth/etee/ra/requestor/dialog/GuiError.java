/*
 * Supplies an error's short user messages and its full textual log.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import java.util.List;

public interface GuiError {
	
	List<String> getMessages();
	String getErrorLog();
}
