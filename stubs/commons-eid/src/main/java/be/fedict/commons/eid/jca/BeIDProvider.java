// Stand-in for the eID card library: the security provider "BeIDProvider" with the key store type
// "BeID", whose entries are the keys of the card it is loaded from.
package be.fedict.commons.eid.jca;

import be.fedict.commons.eid.client.BeIDCard;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * Registers the key store type BeID. Its only entries are Authentication and Signature, and each
 * is reread from the card given by BeIDKeyStoreParameter on every lookup. Loading from a stream
 * and every write operation throw.
 */
public class BeIDProvider extends Provider {

    private static final long serialVersionUID = 1L;

    public BeIDProvider() {
        super("BeIDProvider", "1.0", "eID card key store (virtual card stand-in)");
        put("KeyStore.BeID", BeIDKeyStore.class.getName());
    }

    public static class BeIDKeyStore extends KeyStoreSpi {

        private static final List<String> ALIASES = Arrays.asList("Authentication", "Signature");
        private BeIDCard card;

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter param) {
            card = ((BeIDKeyStoreParameter) param).getBeIDCard();
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            throw new UnsupportedOperationException("Load the BeID key store with a BeIDKeyStoreParameter");
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            try {
                // Any read failure becomes an unchecked IllegalStateException; any other alias
                // gives null.
                return ALIASES.contains(alias) ? card.getEntry(alias) : null;
            } catch (Exception ex) {
                throw new IllegalStateException("Cannot read " + alias + " from the eID card", ex);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = engineGetEntry(alias, null);
            return entry == null ? null : ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = engineGetEntry(alias, null);
            return entry == null ? null : ((KeyStore.PrivateKeyEntry) entry).getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("The eID card is read-only");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("The eID card is read-only");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("The eID card is read-only");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException("The eID card is read-only");
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ALIASES);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ALIASES.contains(alias);
        }

        @Override
        public int engineSize() {
            return ALIASES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ALIASES.contains(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The eID card is read-only");
        }
    }
}
