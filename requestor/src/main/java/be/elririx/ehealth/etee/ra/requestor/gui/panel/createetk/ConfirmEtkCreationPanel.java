/*
 * Confirmation page of the eTK creation flow, built once and refilled from the dialog model on
 * each entry. The constructor puts an info label on top and a content box below it. The box holds
 * the keystore path in bold red and a link to the eHealth home folder. onEntering picks the info
 * text by validation mode, writes the path and link, and turns any anti-pattern warning from the
 * model into a business error for the main dialog's error handler.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk;

import be.elririx.ehealth.etee.ra.requestor.business.AntiPatternWarning;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.factories.TextFieldFactory;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractConfirmationPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Confirmation panel that shows where the keystore has been stored and links to its folder.
 */
public class ConfirmEtkCreationPanel extends AbstractConfirmationPanel {

	private static final long serialVersionUID = -1251134363191020749L;

	// Label to indicate that the certificate will be automatically
	// validated / The certificate will have to validated manually.
	private JLabel infoLabel = new JLabel();
	private JEditorPane keyStoreLocation;
	private JEditorPane openFileLocationPane;

	/**
	 * Uses the creation flow's resource key; the second constructor lets another key drive the
	 * same layout.
	 */
	public ConfirmEtkCreationPanel(MainDialog mainDialog) {
		this(mainDialog, "panel.createetk.ConfirmEtkCreation");
	}

	public ConfirmEtkCreationPanel(MainDialog mainDialog, String panelKey) {
		super(mainDialog, panelKey);

		// The label and both panes stay empty here; onEntering writes their text from the model.
		getMainPanel().add(infoLabel, BorderLayout.NORTH);
		getMainPanel().add(buildContentPanel());
	}

	/**
	 * Creates keyStoreLocation and openFileLocationPane, which onEntering writes to, so it has to
	 * run before the page is entered.
	 */
	protected JPanel buildContentPanel() {
		final Border defaultBorder = BorderFactory.createEmptyBorder(0, 20, 10, 20);
		openFileLocationPane = TextFieldFactory.createHtmlLabel();
		openFileLocationPane.setBorder(defaultBorder);

		final JLabel keyStoreTitle = new JLabel(LanguageManager.translate(panelKey
		                + ".keystorepanel.title"));
		final JLabel keyStoreInfo = new JLabel(LanguageManager.translate(panelKey
		                + ".keystorepanel.info.text"));
		keyStoreInfo.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 20));
		keyStoreLocation = TextFieldFactory.createHtmlLabel();
		keyStoreLocation.setBorder(defaultBorder);
		keyStoreLocation.setFont(keyStoreLocation.getFont().deriveFont(Font.BOLD, 12f));
		keyStoreLocation.setForeground(Color.RED);

		openFileLocationPane.setAlignmentX(LEFT_ALIGNMENT);
		keyStoreTitle.setAlignmentX(LEFT_ALIGNMENT);
		keyStoreInfo.setAlignmentX(LEFT_ALIGNMENT);
		keyStoreLocation.setAlignmentX(LEFT_ALIGNMENT);

		// The glue gets an unbounded preferred height, so it soaks up spare vertical space and
		// keeps the text pinned to the top of the box.
		final Box.Filler fill = (Box.Filler)Box.createVerticalGlue();
		fill.changeShape(fill.getMinimumSize(), new Dimension(0, Integer.MAX_VALUE),
		                fill.getMaximumSize());

		final Box contentBox = Box.createVerticalBox();
		contentBox.add(Box.createVerticalStrut(25));
		contentBox.add(keyStoreTitle);
		contentBox.add(keyStoreInfo);
		contentBox.add(keyStoreLocation);
		contentBox.add(openFileLocationPane);
		contentBox.add(fill);
		contentBox.setBackground(getBackground());

		final JPanel content = new JPanel(new BorderLayout());
		content.add(contentBox, BorderLayout.CENTER);
		content.setBackground(getBackground());
		return content;
	}

	/**
	 * Only spaces are escaped, so C:\my dir becomes C:\my%20dir for the link; other characters are
	 * left as they are.
	 */
	private String getEhealthHomeDirUrl() {
		String ehealthHomeDir = Utils.getEhealthHomeDir();
		ehealthHomeDir = ehealthHomeDir.replaceAll(" ", "%20");
		return ehealthHomeDir;
	}

	@Override
	public void onEntering() {
		super.onEntering();
		// The info text depends on whether the model says the request is validated automatically
		// or has to be validated by hand.
		if (getModel().isCsrAutomaticallyValidated()) {
			infoLabel.setText(LanguageManager.translate(panelKey
			                + ".mainMessage.validation.automatic"));
		} else {
			infoLabel.setText(LanguageManager.translate(panelKey + ".mainMessage.validation.manual"));
		}
		// Read on each entry, so the path shown is that of the store file currently held in the
		// model.
		keyStoreLocation.setText(mainDialog.getModel().getStoreFile().getAbsolutePath());
		openFileLocationPane.setText("<BR><A HREF=\"file:///" + getEhealthHomeDirUrl() + "\">"
		                + LanguageManager.translate(panelKey + ".open.filelocation.label") + "</A>");
		final AntiPatternWarning antiPatternWarning = getModel().getAntiPatternWarning();
		if (antiPatternWarning != null) {
			displayWarning(antiPatternWarning);
		}
	}

	private void displayWarning(AntiPatternWarning warning) {
		// The warning type's text is looked up as the RaRequestorErrorCodes constant of the same
		// name. Each warning type therefore needs a matching constant, or valueOf throws
		// IllegalArgumentException. The message is empty, so the error code carries the meaning.
		final BusinessException exception = new BusinessException("", RaRequestorErrorCodes.valueOf(warning
		                .getType().toString()));
		final SimpleGuiError guiError = new SimpleGuiError(exception);
		mainDialog.handleError(guiError);
	}
}
