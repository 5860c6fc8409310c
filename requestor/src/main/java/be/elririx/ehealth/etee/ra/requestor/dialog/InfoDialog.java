/*
 * Shows a help text in a 500 by 300 window with a header and a single close button. The text is
 * looked up through LanguageManager by the key given at construction. The header gets a fixed
 * title, a help icon, no description and an empty feedback message. The content is built only when
 * open() is called.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class InfoDialog extends SimpleDialog implements ClipboardOwner {

	private static final long serialVersionUID = 1241306309203743345L;

	public final String infoKey;

	public InfoDialog(Component parentComponent, String infoKey) {

		super(parentComponent, LanguageManager.translate("info.dialog.title"));

		// The key must be set before open(), because buildContentPane translates it. The
		// superclass constructor does not build content, so assigning it here is in time.
		this.infoKey = infoKey;

		this.setIconImage(Icons.EHEALTH_ICON.getImage());

		this.dialogHeader.setTitle(LanguageManager.translate("info.dialog.title"));

		this.dialogHeader.setDescription(null);

		this.dialogHeader.setIcon(Icons.HELP_ICON);

		// This makes the feedback pane visible with an empty line, giving the same header layout
		// that ErrorDialog sets up.
		this.setFeedBackMessage(new DialogFeedBack(""));
	}

	@Override
	protected void customResize() {

		this.setSize(new Dimension(500, 300));
	}

	@Override
	protected JPanel buildContentPane() {

		JPanel panel = new JPanel(new BorderLayout());

		// The layout has ten-pixel margins on both sides and a 5-pixel top gap; the middle column
		// starts at zero width and grows to fill the window.
		FormLayout layout = new FormLayout("10px, fill:0px:grow, 10px",
				"top:5px, p");

		JPanel centerPanel = new JPanel(layout);

		CellConstraints cc = new CellConstraints();

		JTextArea infoMessage = MultiLineLabel.create(LanguageManager.translate(this.infoKey));

		infoMessage.setSize(460, 300);

		centerPanel.add(infoMessage, cc.xy(2, 2));

		panel.add(centerPanel, BorderLayout.CENTER);

		JPanel south = new JPanel(new BorderLayout());

		south.add(new JSeparator(), BorderLayout.NORTH);

		south.add(this.buildButtonPane(), BorderLayout.CENTER);

		panel.add(south, BorderLayout.SOUTH);

		return panel;
	}

	@Override
	protected JPanel buildButtonPane() {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// The button reuses the error dialog's close label key.
		JButton close = new JButton(LanguageManager.translate("error.dialog.close"));

		close.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				InfoDialog.this.dispose();
			}
		});

		panel.add(close);

		return panel;
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

		// NOTHING TO DO
	}

}
