/*
 * Presents a GuiError in a fixed-size window. It shows translated header text, contact details, an
 * online form link and the full error log in a read-only scrolling area. Three buttons act on the
 * log: copy places it on the system clipboard, export writes it to a chosen text file, and close
 * disposes the window. Success or failure of copy and export is reported through the header's
 * feedback pane, which the constructor first fills with an empty message.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.components.HtmlLabel;
import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Colors;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.FileChooser;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class ErrorDialog extends SimpleDialog implements ClipboardOwner {

	private static final long serialVersionUID = 6507003599783923355L;

	private GuiError error;

	public ErrorDialog(Component parentComponent, GuiError error) {

		super(parentComponent, LanguageManager
				.translate("error.dialog.title"));

		this.dialogHeader.setTitle(LanguageManager
				.translate("error.dialog.title"));

		this.dialogHeader.setDescription(LanguageManager
				.translate("error.dialog.description"));

		this.dialogHeader.setIcon(Icons.HELP_ICON);

		this.error = error;

		// An empty message makes the feedback area visible and take space in the header before any
		// copy or export result is shown.
		this.setFeedBackMessage(new DialogFeedBack(""));

		this.setIconImage(Icons.EHEALTH_ICON.getImage());
	}

	@Override
	protected void customResize() {

		// This replaces SimpleDialog's preferred-size logic with a fixed 550 by 450 window. It is
		// applied in open(), after the content pane is set.
		this.setSize(new Dimension(550, 450));
	}

	@Override
	protected JPanel buildContentPane() {

		JPanel panel = new JPanel(new BorderLayout());

		// Two columns split spare width 20 to 80 with a 4dlu gap between them. The last row is the
		// only one that grows, so extra height goes to the log's scroll pane placed in row 8.
		FormLayout layout = new FormLayout("left:p:g(0.2), 4dlu, f:0px:g(0.8)",
				"top:p, 2dlu, p, p, 2dlu, p, 2dlu, f:6dlu:g");

		JPanel centerPanel = new JPanel(layout);

		CellConstraints cc = new CellConstraints();

		JTextArea stackArea = new JTextArea();

		stackArea.setText(this.error.getErrorLog());

		// The caret is reset so the view starts at the first line of the log rather than wherever
		// setText left it.
		stackArea.setCaretPosition(0);

		stackArea.setEditable(false);

		JTextArea contactArea = this.getPaneContactCenter();

		JScrollPane scroll = new JScrollPane(stackArea);

		scroll.setSize(stackArea.getPreferredScrollableViewportSize());

		centerPanel.add(new JLabel(LanguageManager
				.translate("error.dialog.header")), cc.xyw(1, 1, 3));

		centerPanel.add(contactArea, cc.xy(3, 3));

		centerPanel.add(this.getOnlineFormLink(), cc.xy(3, 4));

		centerPanel.add(new JLabel(LanguageManager
				.translate("error.dialog.details")), cc.xyw(1, 6, 3));

		centerPanel.add(scroll, cc.xyw(1, 8, 3));

		centerPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		panel.add(centerPanel, BorderLayout.CENTER);

		JPanel south = new JPanel(new BorderLayout());

		south.add(new JSeparator(), BorderLayout.NORTH);

		south.add(this.buildButtonPane(), BorderLayout.CENTER);

		panel.add(south, BorderLayout.SOUTH);

		return panel;
	}

	private JTextArea getPaneContactCenter() {

		return MultiLineLabel.create(LanguageManager
				.translate("error.dialog.contact.data"));
	}

	private HtmlLabel getOnlineFormLink() {

		return LabelFactory.createHtmlLabel("error.dialog", "contact.form");
	}

	@Override
	protected JPanel buildButtonPane() {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JButton close = new JButton(LanguageManager
				.translate("error.dialog.close"));

		JButton copy = new JButton(LanguageManager
				.translate("error.dialog.copy"), Icons.CLIPBOARD_ICON);

		JButton export = new JButton(LanguageManager
				.translate("error.dialog.export"), Icons.EXPORT_ICON);

		close.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				ErrorDialog.this.dispose();
			}
		});

		copy.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The dialog registers itself as clipboard owner; its lostOwnership does nothing,
				// so being replaced on the clipboard by another application triggers no action.
				StringSelection stringSelection = new StringSelection(
						ErrorDialog.this.error.getErrorLog());
				Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				clipboard.setContents(stringSelection, ErrorDialog.this);

				ErrorDialog.this.setFeedBackMessage(new DialogFeedBack(
						LanguageManager.translate("error.dialog.clipboard.success"),
						null, Colors.GREEN_COLOR));
			}
		});

		export.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				try {

					// A null choice skips writing and leaves the feedback pane unchanged.
					File chosenFile = FileChooser.chooseSaveFile(export, ".txt");

					if (chosenFile != null) {

						Writer writer = null;

						try {

							writer = new FileWriter(chosenFile);

							writer.write(ErrorDialog.this.error.getErrorLog());

							writer.flush();

						} finally {

							// Closing in finally releases the file even when write or flush
							// throws; an IOException from close itself also reaches the catch
							// below.
							if (writer != null)
								writer.close();
						}

						ErrorDialog.this.setFeedBackMessage(new DialogFeedBack(
								LanguageManager.translate("error.dialog.export.success"),
								null, Colors.GREEN_COLOR));
					}

				} catch (final IOException e1) {

					// An IOException from writing, flushing or closing shows its message on an
					// orange background instead of the success text.
					ErrorDialog.this.setFeedBackMessage(new DialogFeedBack(e1
							.getMessage(), null, Colors.ORANGE_COLOR));
				}
			}
		});

		// Buttons are added in the order copy, export, close; the right-aligned FlowLayout keeps
		// that left-to-right order at the right edge.
		panel.add(copy);

		panel.add(export);

		panel.add(close);

		return panel;
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

	}

}
