// Stand-in for the eID card library: a virtual card whose keys and certificates are the
// Authentication and Signature entries of a test key store (JKS, key password = store password),
// and whose identity file is made from the subject of the Authentication certificate.
package be.fedict.commons.eid.client;

import be.fedict.commons.eid.dialogs.DefaultBeIDCardUI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class BeIDCard {

    private final File keyStoreFile;
    private final char[] password;

    BeIDCard(File keyStoreFile, char[] password) {
        this.keyStoreFile = keyStoreFile;
        this.password = password;
    }

    public void setUI(DefaultBeIDCardUI ui) {
    }

    public KeyStore.PrivateKeyEntry getEntry(String alias) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(password));
    }

    /**
     * The identity file as tag, length, value records: 1 national number, 2 name, 3 first name,
     * 4 middle name, each UTF-8.
     */
    public byte[] readFile(FileType fileType) throws IOException, GeneralSecurityException, InvalidNameException {
        X509Certificate certificate = (X509Certificate) getEntry("Authentication").getCertificate();
        String serialNumber = "", givenName = "", surname = "";
        for (Rdn rdn : new LdapName(certificate.getSubjectX500Principal().getName("RFC2253")).getRdns()) {
            String type = rdn.getType().toUpperCase();
            String value = rdn.getValue() instanceof String ? (String) rdn.getValue() : "";
            if (type.equals("SERIALNUMBER") || type.equals("2.5.4.5")) {
                serialNumber = value;
            } else if (type.equals("GIVENNAME") || type.equals("2.5.4.42")) {
                givenName = value;
            } else if (type.equals("SURNAME") || type.equals("2.5.4.4")) {
                surname = value;
            }
        }
        String[] given = givenName.split(" ", 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record(out, 1, serialNumber);
        record(out, 2, surname);
        record(out, 3, given[0]);
        record(out, 4, given.length > 1 ? given[1] : "");
        return out.toByteArray();
    }

    private static void record(ByteArrayOutputStream out, int tag, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(tag);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
