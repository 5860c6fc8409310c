package be.elririx.ehealth.etee.ra.requestor.core;

import be.elririx.ehealth.etee.ra.requestor.core.components.KeyStoreFileFilter;
import be.elririx.ehealth.etee.ra.requestor.util.Utils;

import java.io.File;

/**
 * Guesses which key store the user means: the most recently written one in the eHealth key store
 * folder.
 */
public final class KeyStoreLocator {

    private KeyStoreLocator() {
    }

    /**
     * Null when the folder holds no key store.
     */
    public static File guessLocation() {
        File[] keyStores = new File(Utils.getEhealthHomeDir()).listFiles(KeyStoreFileFilter.create());
        File latest = null;
        if (keyStores != null) {
            for (File keyStore : keyStores) {
                if (latest == null || keyStore.lastModified() > latest.lastModified()) {
                    latest = keyStore;
                }
            }
        }
        return latest;
    }
}
