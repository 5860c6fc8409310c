/*
 * A header strip with a label and a combo box for choosing the interface language; a listener
 * bound to the main dialog handles selection changes.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainDialogHeaderBar extends JPanel {

    private static final long serialVersionUID = 5535083385994162989L;

    public final static String LANGUAGE_COMBOBOX = "MainDialogHeaderBar.languageComboBox";
    /**
     * Offers French and a locale built from "NL", which Locale stores as language "nl".
     */
    private final JComboBox languageComboBox = new JComboBox(new Locale[]{Locale.FRENCH, new Locale("NL")});

    public MainDialogHeaderBar(MainDialog parent) {
        super();

        languageComboBox.setName(LANGUAGE_COMBOBOX);
        // The item is selected before the listener is attached, so this first selection neither
        // switches the language nor resets the dialog.
        languageComboBox.setSelectedItem(LanguageManager.getLocale());
        languageComboBox.addItemListener(new MainDialogHeaderBarLanguageComboItemListener(parent));

        // Columns 1 to 3 stay empty and column 4 grows, which pushes the label and the combo to
        // the right edge.
        FormLayout formLayout = new FormLayout("pref, 4dlu, pref, pref:grow, pref, 4dlu, pref", "pref");
        CellConstraints cc = new CellConstraints();

        setLayout(formLayout);
        add(new JLabel(LanguageManager.translate("app.language")), cc.xy(5, 1));
        add(languageComboBox, cc.xy(7, 1));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        languageComboBox.setEnabled(enabled);
    }
}
