// Stand-in for the eID card library: finds the virtual card. The card is the test key store named
// by the system property commons.eid.keystore (password in commons.eid.keystore.password); with no
// key store named, there is no card in any reader.
package be.fedict.commons.eid.client;

import be.fedict.commons.eid.dialogs.DefaultBeIDCardsUI;

import java.io.File;

public class BeIDCards {

    public static final String KEYSTORE_PROPERTY = "commons.eid.keystore";
    public static final String PASSWORD_PROPERTY = "commons.eid.keystore.password";

    public BeIDCards(DefaultBeIDCardsUI ui) {
    }

    public BeIDCard getOneBeIDCard() throws CancelledException {
        String path = System.getProperty(KEYSTORE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new IllegalStateException("No eID card present in any card reader");
        }
        return new BeIDCard(new File(path), System.getProperty(PASSWORD_PROPERTY, "").toCharArray());
    }
}
