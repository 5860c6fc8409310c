// Stand-in for the eID card library: the PIN dialogs. The virtual card asks for no PIN, so nothing
// is shown.
package be.fedict.commons.eid.dialogs;

import java.awt.Component;
import java.util.Locale;

public class DefaultBeIDCardUI {

    public DefaultBeIDCardUI(Component parent, Locale locale) {
    }

    public void setLocale(Locale locale) {
    }
}
