/*
 * Loads a KeyStore by path, trying the file system first and then the classpath, and can read one
 * private key entry from it. getKeystore resolves the path to a stream, hands it to
 * KeyManager.getKeyStore and closes it afterwards. getPrivateKeyEntry builds on that with
 * KeyManager.getKeyAndCertificates. Load failures are reported as RuntimeException with the path
 * or alias in the message.
 */
package be.elririx.ehealth.etee.ra.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyStoreFactory {

	private static Logger LOGGER = LoggerFactory.getLogger(KeyStoreFactory.class);

	public KeyStoreFactory() {
	}

	public KeyStore getKeystore(String keyStorePath, String keyStoreType, String keyStorePassword) {

		LOGGER.info("Try to load a keystore from " + keyStorePath + " store type = " + keyStoreType);

		InputStream keyStoreInputStream = getKeystoreInputStreamFromFileSystemOrClasspath(keyStorePath);

		// Null only when the file is absent and neither classpath lookup found the resource.
		if (keyStoreInputStream == null) {

			LOGGER.error("The keystore couldn't be loaded : keystore path was = " + keyStorePath);
			throw new RuntimeException("The keystore couldn't be loaded : keystore path was = " + keyStorePath);

		}

		// Rebinding the stream in try-with-resources closes it after loading, whether or not
		// loading succeeds.
		try (InputStream keyStoreStream = keyStoreInputStream) {

			return KeyManager.getKeyStore(keyStoreStream, keyStoreType, keyStorePassword.toCharArray());

		} catch (Exception e) {
			// Wrong password, unknown store type and corrupt data all end up wrapped here.
			throw new RuntimeException("The keystore could not be initialized", e);
		}

	}

	public KeyStore.PrivateKeyEntry getPrivateKeyEntry(String keyStorePath, String keyStoreType, String keyStorePassword, String keyAlias, String keyPassword) {

		KeyStore keyStore = getKeystore(keyStorePath, keyStoreType, keyStorePassword);

		try {

			// An unknown alias surfaces as a NullPointerException from the entry constructor, not
			// as the message below.
			return KeyManager.getKeyAndCertificates(keyStore, keyAlias, keyPassword.toCharArray());

		} catch (UnrecoverableKeyException ex) {
			throw new RuntimeException("Failed to load private key entry with alias '" + keyAlias + "' from key store", ex);
		}

	}

	private InputStream getKeystoreInputStreamFromFileSystemOrClasspath(String keyStorePath) {

		// A relative path is checked against the process working directory.
		File keyStoreFile = new File(keyStorePath);
		InputStream keyStoreInputStream;
		if (keyStoreFile.exists()) {

			LOGGER.info("The keystore exist in the file system  : load => " + keyStorePath);

			keyStoreInputStream = loadKeyStoreInputStreamFromFileSystem(keyStoreFile);

		} else {

			LOGGER.info("The keystore doestn't exist in the file system  : try in classpath => " + keyStorePath);

			keyStoreInputStream = loadKeyStoreInputStreamFromClasspath(keyStorePath);

		}
		return keyStoreInputStream;
	}

	private InputStream loadKeyStoreInputStreamFromClasspath(String fileName) {

		// Without a leading slash the name resolves relative to this class's package; the retry
		// adds a slash to search from the classpath root. For example, "keys/a.p12" is tried under
		// be/elririx/ehealth/etee/ra/common/ first, then as keys/a.p12.
		InputStream keyStoreInputStream = KeyStoreFactory.class.getResourceAsStream(fileName);

		if (keyStoreInputStream == null) {

			if (!fileName.startsWith("/")) {
				fileName = "/" + fileName;
			}

			keyStoreInputStream = KeyStoreFactory.class.getResourceAsStream(fileName);

		}

		return keyStoreInputStream;
	}

	private InputStream loadKeyStoreInputStreamFromFileSystem(File keyStoreFile) {

		try {
			return new FileInputStream(keyStoreFile);
		} catch (FileNotFoundException e) {
			// Only reached if the file cannot be opened even though the exists check just passed.
			throw new RuntimeException("Error when try to load keystore for path " + keyStoreFile.getAbsolutePath());
		}

	}

}
