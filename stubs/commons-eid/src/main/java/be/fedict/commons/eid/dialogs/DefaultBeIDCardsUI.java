// Stand-in for the eID card library: the card selection dialogs. The virtual card needs no
// selection, so nothing is shown.
package be.fedict.commons.eid.dialogs;

import java.awt.Component;
import java.util.Locale;

public class DefaultBeIDCardsUI {

    public DefaultBeIDCardsUI(Component parent) {
    }

    public void setLocale(Locale locale) {
    }
}
