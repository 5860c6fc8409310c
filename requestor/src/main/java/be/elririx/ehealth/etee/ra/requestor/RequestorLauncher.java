package be.elririx.ehealth.etee.ra.requestor;

import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * Starts the wizard. The settings are the jnlp.* and service.timeout system properties; the
 * language is jnlp.user.lang, fr or nl, French when unset or unknown.
 */
public final class RequestorLauncher {

    private RequestorLauncher() {
    }

    public static void main(String[] args) {
        String language = PropertyName.userLanguage.getPropertyValue();
        LanguageManager.initialize("nl".equalsIgnoreCase(language) ? new Locale("nl") : Locale.FRENCH);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainDialog(LanguageManager.translate("app.title")).open();
            }
        });
    }
}
