/*
 * Builds the application's start screen: a scrollable column of four titled groups of menu rows,
 * and a close bar along the bottom. Each row pairs an icon button with a translated bold title and
 * description. Clicking a row's button records on the dialog's shared model whether the chosen
 * flow is a renewal, then asks the main dialog to flip to the panel class given for that row. The
 * constructor builds all components once. Later, onEntering and onExiting show or hide the
 * dialog's language bar, and onEntering also sets the close button's mnemonic.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Borders;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialogHeaderBar;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.activation.SelectRenewalActivationKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.changepassword.SelectChangePasswordKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.completerenewal.SelectRenewalCompleteKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.CsrEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk.SelectKeyStorePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.renewal.RenewalEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation.RevocationEHealthContractPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays the main menu.
 *
 */
@SuppressWarnings("serial")
public class MainMenuPanel extends BasePanel {

	private static final Logger LOG = LoggerFactory.getLogger(MainMenuPanel.class);
	/**
	 * These strings become Swing component names through setName, so any code that looks
	 * components up by name depends on them staying exactly as written.
	 */
	public static final String START_REGISTRATION_BUTTON = "MainMenuPanel.button.startRegistrationButton";
	public static final String COMPLETE_REGISTRATION_BUTTON = "MainMenuPanel.button.completeRegistration";
	public static final String START_CHANGE_PASSWORD_BUTTON = "MainMenuPanel.button.startChangePasswordButton";

	public static final String START_RENEWAL_BUTTON = "MainMenuPanel.button.startRenewal";
	public static final String COMPLETE_RENEWAL_BUTTON = "MainMenuPanel.button.completeRenewal";
	public static final String ACTIVATE_RENEWED_CERTIFICATE_BUTTON = "MainMenuPanel.button.activateRenewedCertificateButton";

	public static final String START_REVOCATION_BUTTON = "MainMenuPanel.button.startRevocationButton";
	public static final String CLOSE_BUTTON = "MainMenuPanel.closeButton";

	private static final long serialVersionUID = 3039375188929627009L;

	/**
	 * Kept as a field because onEntering sets its mnemonic. It is assigned in buildControlPanel,
	 * which the constructor runs before the panel can be entered.
	 */
	private JButton closeButton;

	/**
	 * Constructor which takes the main dialog.
	 * 
	 * @param mainDialog
	 *            the main dialog.
	 */
	public MainMenuPanel(final MainDialog mainDialog) {
		super(mainDialog, "panel.mainmenu");
		// The layout must be set before buildControlPanel, whose add calls pass
		// BorderLayout.CENTER and BorderLayout.SOUTH constraints.
		setLayout(new BorderLayout());
		buildControlPanel();
	}

	private void buildControlPanel() {
		final ScrollableJPanel controlPanel = new ScrollableJPanel();
		final BoxLayout boxLayout = new BoxLayout(controlPanel, BoxLayout.PAGE_AXIS);
		controlPanel.setLayout(boxLayout);

		final JPanel firstPanel = buildFirstPanel();
		final JPanel secondPanel = buildSecondPanel();
		final JPanel thirdPanel = buildThirdPanel();
		final JPanel fourthPanel = buildFourthPanel();

		// Width is unbounded but height is pinned to the preferred height, so the vertical
		// BoxLayout stretches each group across the full width while all spare height goes to the
		// glue.
		firstPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, firstPanel.getPreferredSize().height));
		// BoxLayout lines children up by their alignmentX, so all four groups use LEFT_ALIGNMENT
		// to keep their left edges even.
		firstPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		secondPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, secondPanel.getPreferredSize().height));
		secondPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		thirdPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, thirdPanel.getPreferredSize().height));
		thirdPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		fourthPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, fourthPanel.getPreferredSize().height));
		fourthPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Five glues surround and separate the four groups, sharing any extra vertical space
		// equally among the gaps.
		controlPanel.add(Box.createVerticalGlue());
		controlPanel.add(firstPanel);
		controlPanel.add(Box.createVerticalGlue());
		controlPanel.add(secondPanel);
		controlPanel.add(Box.createVerticalGlue());
		controlPanel.add(thirdPanel);
		controlPanel.add(Box.createVerticalGlue());
		controlPanel.add(fourthPanel);
		controlPanel.add(Box.createVerticalGlue());
		controlPanel.setBorder(Borders.PANE_BORDER);

		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		closeButton = new JButton(LanguageManager.translate("app.close"));
		closeButton.setName(CLOSE_BUTTON);

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				LOG.debug("Application exiting");
				// Ends the JVM directly with status 0; nothing else in this panel runs after the
				// click.
				System.exit(0);
			}
		});
		buttonPanel.add(closeButton);

		// The scroll pane keeps every row reachable when the dialog is shorter than the column's
		// preferred height.
		final JScrollPane scrollPane = new JScrollPane(controlPanel);
		add(scrollPane, BorderLayout.CENTER);
		add(new PanelWithTopLine(buttonPanel), BorderLayout.SOUTH);

	}

	private JPanel buildFirstPanel() {
		// Registration rows pass false, so choosing them clears the model's renewal flag.
		final JPanel startRegistrationPanel = createMenuRow("startRegistration", Icons.START_REGISTRATION_ICON, START_REGISTRATION_BUTTON,
				CsrEHealthContractPanel.class, false);
		final JPanel completeRegistrationPanel = createMenuRow("completeRegistration", Icons.COMPLETE_EHEALTH_REGISTRATION_ICON,
				COMPLETE_REGISTRATION_BUTTON, SelectKeyStorePanel.class, false);
		return createMenuGroup("title1", startRegistrationPanel, completeRegistrationPanel);
	}

	private JPanel buildSecondPanel() {
		final JPanel changePasswordPanel = createMenuRow("changePassword", Icons.CHANGE_PASSWORD_ICON, START_CHANGE_PASSWORD_BUTTON,
				SelectChangePasswordKeyStorePanel.class, false);

		return createMenuGroup("title2", changePasswordPanel);
	}

	private JPanel buildThirdPanel() {
		// All three renewal rows pass true, so each renewal flow starts with the model's renewal
		// flag set.
		final JPanel startRenewPanel = createMenuRow("startRenew", Icons.START_RENEW_ICON, START_RENEWAL_BUTTON, RenewalEHealthContractPanel.class, true);
		final JPanel completeRenewalPanel = createMenuRow("completeRenewalRegistration", Icons.COMPLETE_RENEWAL_EHEALTH_REGISTRATION_ICON,
				COMPLETE_RENEWAL_BUTTON, SelectRenewalCompleteKeyStorePanel.class, true);
		final JPanel renewalActivationPanel = createMenuRow("renewalActivation", Icons.ACTIVATION_RENEWAL_EHEALTH_REGISTRATION_ICON,
				ACTIVATE_RENEWED_CERTIFICATE_BUTTON, SelectRenewalActivationKeyStorePanel.class, true);

		return createMenuGroup("title3", startRenewPanel, completeRenewalPanel, renewalActivationPanel);
	}

	private JPanel buildFourthPanel() {
		final JPanel startRevocationPanel = createMenuRow("startRevoke", Icons.REVOKE_ICON, START_REVOCATION_BUTTON, RevocationEHealthContractPanel.class, false);
		return createMenuGroup("title4", startRevocationPanel);
	}

	/**
	 * Stacks the given rows top to bottom in argument order under a titled border. The title key
	 * is the inherited panelKey plus "." plus titleKey, for example panelKey + ".title1". Passing
	 * no rows yields an empty titled panel.
	 */
	private JPanel createMenuGroup(final String titleKey, final JPanel... menuRows) {
		final JPanel menuGroup = new JPanel();
		final BoxLayout boxLayout = new BoxLayout(menuGroup, BoxLayout.PAGE_AXIS);
		menuGroup.setLayout(boxLayout);
		menuGroup.setBorder(BorderFactory.createTitledBorder(LanguageManager.translate(panelKey + "." + titleKey)));
		for (final JPanel menuRow : menuRows) {
			menuGroup.add(menuRow);
		}
		return menuGroup;
	}

	/**
	 * For descriptionKey "startRegistration", the row reads the translations panelKey +
	 * ".startRegistration.title" and panelKey + ".startRegistration.description". Both are
	 * translated once, while the row is built, and the label keeps the resulting strings.
	 */
	private JPanel createMenuRow(final String descriptionKey, final Icon icon, final String name, final Class<? extends BasePanel> panel, final boolean isRenewal) {
		final JPanel menuRowPanel = new JPanel(new BorderLayout(10, 10));
		final String baseKey = panelKey + "." + descriptionKey;
		final String title = LanguageManager.translate(baseKey + ".title");
		final String description = LanguageManager.translate(baseKey + ".description");
		final JButton menuButton = new JButton(icon);
		// In the row's BorderLayout, the WEST button takes its preferred width of 37 pixels, while
		// its height follows the row's height.
		menuButton.setPreferredSize(new Dimension(37, 37));
		menuButton.setName(name);
		menuButton.addActionListener(new ActionListener() {

					public void actionPerformed(final ActionEvent e) {
						LOG.info("User selected menu option '{}'", description);
						// The flag is stored before flipping, so the model already carries it when
						// the target page is shown.
						mainDialog.getModel().setRenew(isRenewal);
						mainDialog.flipToPage(panel);
					}
				});

		final JPanel descriptionPanel = PanelFactory.createWithBorderLayout();

		StringBuilder text = new StringBuilder();
		text.append("<html><b>").append(title).append("</b><br />").append(description).append("</html>");

		final JLabel label = new JLabel(text.toString());
		// Top alignment keeps the title level with the top of the icon button when the description
		// makes the label taller.
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		descriptionPanel.add(label, BorderLayout.CENTER);

		menuRowPanel.add(menuButton, BorderLayout.WEST);
		menuRowPanel.add(descriptionPanel, BorderLayout.CENTER);

		return menuRowPanel;

	}

	@Override
	public void onEntering() {
		super.onEntering();

		final MainDialogHeaderBar languageBar = mainDialog.getLanguageBar();
		// The language bar is enabled and visible only while this menu is the current page;
		// onExiting disables and hides it again.
		languageBar.setEnabled(true);
		languageBar.setVisible(true);

		// The mnemonic is the first character of the translated close text, for example 'C' for
		// "Close". An empty translation would make charAt(0) throw
		// StringIndexOutOfBoundsException.
		closeButton.setMnemonic(closeButton.getText().charAt(0));

	};

	@Override
	public void onExiting() {
		super.onExiting();

		final MainDialogHeaderBar languageBar = mainDialog.getLanguageBar();
		languageBar.setEnabled(false);
		languageBar.setVisible(false);
	}
}
