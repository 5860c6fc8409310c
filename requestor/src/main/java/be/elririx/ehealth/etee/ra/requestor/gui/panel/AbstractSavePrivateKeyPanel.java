/*
 * Collects a keystore password twice and enables Next only when both entries are non-empty and
 * equal. Each key release in the first field re-runs three policy checks: at least 8 characters,
 * ASCII only, and at least one digit, punctuation character or space. These checks flip OK/NOK
 * icons and enable the confirm field only when all three pass. Every key release in either field
 * also re-runs the match check that drives Next. The constructor builds nothing, so a subclass
 * must call buildContentPanel and buildButtonPanel before the step is entered. onEntering focuses
 * the first field and refreshes every indicator.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.PanelFactory;
import be.elririx.ehealth.etee.ra.requestor.core.listeners.PasswordPolicyMouseListener;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractSavePrivateKeyPanel extends WizardPanel {

    private static final long serialVersionUID = 1L;

    public static final String KEYSTORE_PASSWORD_FIELD = "AbstractSavePrivateKey.keyStorePassword";
    public static final String CONFIRM_PASSWORD_FIELD = "AbstractSavePrivateKey.confirmKeyStorePassword";
    public static final String NEXT_BUTTON = "AbstractSavePrivateKey.nextButton";
    public static final String PREVIOUS_BUTTON = "AbstractSavePrivateKey.previousButton";

    public static final String PASSWORD_CONFIRM_ICON = "AbstractSavePrivateKey.passwordConfirmIcon";
    public static final String PASSWORD_LENGTH_ICON = "AbstractSavePrivateKey.passwordLengthIcon";
    public static final String PASSWORD_ASCII_ICON = "AbstractSavePrivateKey.passwordAsciiIcon";
    public static final String PASSWORD_DIGIT_ICON = "AbstractSavePrivateKey.passwordDigitIcon";

    /**
     * With 8, "abc12345" passes the length check and "abc1234" fails it.
     */
    private static final int KEYSTORE_PW_MIN_LENGTH = 8;

    private JButton nextButton;

    private JPasswordField keyStorePassword;
    private JPasswordField confirmKeyStorePassword;

    private JLabel passwordConfirmIcon;
    private JLabel passwordPolicyLink;
    private JLabel passwordLengthIcon;
    private JLabel passwordAsciiIcon;
    private JLabel passwordDigitIcon;

    /**
     * onEntering reads keyStorePassword and, through checkConfirmPassword, nextButton, so both
     * build methods must have run before it.
     */
    public AbstractSavePrivateKeyPanel(MainDialog mainDialog, String panelKey) {
        super(mainDialog, panelKey);

    }

    protected abstract Class<? extends BasePanel> getNextPanel();

    protected abstract ActionListener getNextButtonActionListener();

    @Override
    public final void onEntering() {
        super.onEntering();
        this.keyStorePassword.requestFocus();

        toggleIndicators();
    }

    protected JPanel buildContentPanel() {

        // Password is mandatory
        // Password policy min 8 characters, ascii, at least one digit, punctuation or space
        // Password needs to be entered twice and has to match (confirm)

        final int PASSWORD_COLUMN_SIZE = 40;

        passwordPolicyLink = new JLabel();
        passwordPolicyLink.setText(
                "<html><b><u>" + LanguageManager.translate("panel.createcsr.savekey.open.password.policy.popup") + "</u></b></html>");
        passwordPolicyLink.setForeground(Color.RED);
        passwordPolicyLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        passwordPolicyLink.addMouseListener(new PasswordPolicyMouseListener(getMainDialog()));


        JLabel keyStorePwConfirmLbl = new JLabel(LanguageManager.translate(panelKey + ".keystore.password.confirm.label"));
        confirmKeyStorePassword = new JPasswordField();
        confirmKeyStorePassword.setName(CONFIRM_PASSWORD_FIELD);
        confirmKeyStorePassword.setColumns(PASSWORD_COLUMN_SIZE);
        // Stays disabled until toggleIndicators sees all three policy checks pass.
        confirmKeyStorePassword.setEnabled(false);

        // This listener only re-checks the match, not the password policy.
        addKeyStorePwConfirmListener();

        JLabel pwConfirmOkLbl = new JLabel(LanguageManager.translate(panelKey + ".keystore.password.confirm"));
        // Every indicator starts as NOK; toggleIcon only swaps between the OK and NOK icons, so
        // the starting icon must be one of the two.
        passwordConfirmIcon = LabelFactory.create(PASSWORD_CONFIRM_ICON, Icons.NOK_ICON);

        JLabel passwordLengthLabel = LabelFactory.createWithTranslation(panelKey + ".keystore.password.length");
        JLabel passwordAsciiLabel = LabelFactory.createWithTranslation(panelKey + ".keystore.password.ascii");
        JLabel passwordDigitLabel = LabelFactory.createWithTranslation(panelKey + ".keystore.password.digit");

        passwordLengthIcon = LabelFactory.create(PASSWORD_LENGTH_ICON, Icons.NOK_ICON);
        passwordAsciiIcon = LabelFactory.create(PASSWORD_ASCII_ICON, Icons.NOK_ICON);
        passwordDigitIcon = LabelFactory.create(PASSWORD_DIGIT_ICON, Icons.NOK_ICON);

        JLabel mandatoryLabel = new JLabel(LanguageManager.translate("app.mandatory"));

        JLabel keyStorePwLbl = new JLabel(LanguageManager.translate(panelKey + ".keystore.password.label"));
        keyStorePassword = new JPasswordField();
        keyStorePassword.setName(KEYSTORE_PASSWORD_FIELD);
        keyStorePassword.setColumns(PASSWORD_COLUMN_SIZE);
        keyStorePassword.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                toggleIndicators();
            }
        });

        JLabel label = new JLabel(LanguageManager.translate(panelKey + ".comment"));

        // Construct panel
        JPanel content = new JPanel(
                new FormLayout("right:p, 4dlu, left:d:grow", "top:p, 4dlu, p, 20dlu, p, 4dlu, p, 4dlu, p, 4dlu, p, 4dlu, p, 4dlu, p, p:g, p, 4dlu"));

        CellConstraints cc = new CellConstraints();
        content.add(passwordPolicyLink, cc.xyw(1, 1, 3));
        content.add(label, cc.xyw(1, 3, 3));
        content.add(keyStorePwLbl, cc.xy(1, 5));
        content.add(keyStorePassword, cc.xy(3, 5));
        content.add(passwordLengthLabel, cc.xy(1, 7));
        content.add(passwordLengthIcon, cc.xy(3, 7));
        content.add(passwordAsciiLabel, cc.xy(1, 9));
        content.add(passwordAsciiIcon, cc.xy(3, 9));
        content.add(passwordDigitLabel, cc.xy(1, 11));
        content.add(passwordDigitIcon, cc.xy(3, 11));
        content.add(keyStorePwConfirmLbl, cc.xy(1, 13));
        content.add(confirmKeyStorePassword, cc.xy(3, 13));
        content.add(pwConfirmOkLbl, cc.xy(1, 15));
        content.add(passwordConfirmIcon, cc.xy(3, 15));
        content.add(mandatoryLabel, cc.xy(3, 17, "right, bottom"));
        return content;

    }

    private void toggleIndicators() {

        // An empty field gives a zero-length array, so the length and ASCII checks fail and the
        // digit check finds nothing.
        char[] pw = keyStorePassword.getPassword();

        boolean pwLenOk = pw.length >= KEYSTORE_PW_MIN_LENGTH;

        boolean pwAsciiOk = hasOnlyAsciiChars(pw);

        // For example, "password1" passes by its digit, "pass word" by its space, and "password"
        // fails.
        boolean pwDigitOk = hasDigitsOrSymbols(new String(pw));

        toggleIcon(pwLenOk, passwordLengthIcon);
        toggleIcon(pwAsciiOk, passwordAsciiIcon);
        toggleIcon(pwDigitOk, passwordDigitIcon);

        // Runs on every change to the first field, so editing the password after it was confirmed
        // disables Next again once the two no longer match.
        checkConfirmPassword();

        // When the policy fails, the confirm field is disabled but keeps its text.
        if (pwLenOk && pwAsciiOk && pwDigitOk)
            confirmKeyStorePassword.setEnabled(true);
        else
            confirmKeyStorePassword.setEnabled(false);
    }

    private void toggleIcon(boolean inputOk, JLabel inputIcon) {

        if (inputOk) {
            // The current icon is compared, and only OK and NOK are swapped; a label showing any
            // other icon is left unchanged.
            if (inputIcon.getIcon().equals(Icons.NOK_ICON)) {
                inputIcon.setIcon(Icons.OK_ICON);
            }
        } else {
            if (inputIcon.getIcon().equals(Icons.OK_ICON)) {
                inputIcon.setIcon(Icons.NOK_ICON);
            }
        }
    }

    private void addKeyStorePwConfirmListener() {
        this.confirmKeyStorePassword.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                checkConfirmPassword();
            }
        });
    }

    private void checkConfirmPassword() {
        // The two values are compared as Strings, so "secret1!" against "secret1" disables Next,
        // while two identical non-empty values enable it.
        String password = new String(keyStorePassword.getPassword());
        String confirmPassword = new String(confirmKeyStorePassword.getPassword());

        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword) || !password.equals(confirmPassword)) {
            nextButton.setEnabled(false);
            toggleIcon(false, passwordConfirmIcon);
        } else {
            nextButton.setEnabled(true);
            toggleIcon(true, passwordConfirmIcon);
        }
    }

    protected JPanel buildButtonPanel() {

        // create the buttons
        nextButton = ButtonFactory.createNext(NEXT_BUTTON, getNextButtonActionListener());

        JButton previousButton = ButtonFactory.createPrevious(PREVIOUS_BUTTON, this.mainDialog);

        // Create the button panel
        return PanelFactory.createWithRightFlowLayout(this.cancelButton, previousButton, nextButton);
    }

    /**
     * Returns true if the text contains at least one digit, punctuation character or space.
     */
    private static boolean hasDigitsOrSymbols(String number) {
        boolean isValid = false;
        // The class matches any digit, any punctuation character, a literal '+' or a space (\x20),
        // and the surrounding .* lets matches() succeed if one such character appears anywhere.
        String expression = ".*[\\p{Digit}+\\p{Punct}+\\x20+].*";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    private boolean hasOnlyAsciiChars(char[] pw) {
        // Null or empty input fails, so an empty field never shows the ASCII indicator as OK.
        if (pw == null || pw.length == 0)
            return false;

        for (char pwChar : pw) {
            // For example, 'é' (0xE9) fails the check and 'e' (0x65) passes it.
            if (pwChar > 0x80)
                return false;
        }
        return true;
    }


    /**
     * Exposes the field so that callers can read the password entered on this step.
     */
    public JPasswordField getKeyStorePassword() {
        return keyStorePassword;
    }


    @Override
    public JButton getDefaultButton() {
        return this.nextButton;
    }
}
