/*
 * Applies a new language choice: it switches the locale, refreshes the main dialog's header, then
 * rebuilds its panels and model, which discards any wizard data.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

class MainDialogHeaderBarLanguageComboItemListener implements ItemListener {

    MainDialog parent;

    public MainDialogHeaderBarLanguageComboItemListener(MainDialog parent) {
        this.parent = parent;
    }

    public void itemStateChanged(ItemEvent e) {
        // The combo also fires DESELECTED for the old item; only SELECTED acts, so each change
        // runs once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            Locale locale = (Locale) e.getItem();
            LanguageManager.initialize(locale);
            parent.doTranslate();
            parent.clearState();
        }
    }
}
