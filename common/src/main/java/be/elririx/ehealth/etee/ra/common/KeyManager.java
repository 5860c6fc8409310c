/*
 * Static helpers over java.security.KeyStore. They load a store from a file or stream, where a
 * missing file yields a new empty store, read keys, entries and certificates, and write changes
 * back. emptyKeyStore and addKey each reload the store from its file, change it in memory, then
 * overwrite the whole file, so no state is kept between calls. Where caught, KeyStoreException and
 * NoSuchAlgorithmException are logged and rethrown as RuntimeException. CertificateException,
 * IOException and UnrecoverableKeyException pass through to the caller.
 */
package be.elririx.ehealth.etee.ra.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Utility Class to manage the persistency of X509Certificate and the associated private keys
 *
 * </p>
 *
 */
public class KeyManager {

	private static final Logger LOGGER = LoggerFactory.getLogger(KeyManager.class);

	/**
	 * Load the keystore of the given type from the given file, or create a new
	 * empty one if the file doesn't exist.
	 *
	 * @return keystore with given type
	 */
	public static KeyStore getKeyStore(File privateKeyStoreFile, String privateKeyStoreType, char[] privateKeyStorePassword) throws CertificateException, IOException {

		// A null or missing file falls through to loading from a null stream, which gives a new
		// empty store.
		if (privateKeyStoreFile != null && privateKeyStoreFile.exists()) {
			// try-with-resources closes the file whether or not loading succeeds.
			try (InputStream keyStoreInputStream = new FileInputStream(privateKeyStoreFile)) {
				return getKeyStore(keyStoreInputStream, privateKeyStoreType, privateKeyStorePassword);
			}
		}

		return getKeyStore((InputStream) null, privateKeyStoreType, privateKeyStorePassword);
	}

	public static KeyStore getKeyStore(InputStream keyStoreIS, String keyStoreType, char[] keyStorePassword) throws CertificateException, IOException {

		try {

			KeyStore privateKeyStore = KeyStore.getInstance(keyStoreType);
			// A null stream initialises an empty store; per KeyStore.load, a wrong password on
			// real data surfaces as IOException.
			privateKeyStore.load(keyStoreIS, keyStorePassword);
			return privateKeyStore;

		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Remove all entries from the keystore.
	 *
	 * @param keyStoreFile
	 */
	public static void emptyKeyStore(File keyStoreFile, String keyStoreType, char[] keyStorePassword) throws CertificateException, IOException {

		try {

			// If the file does not exist this returns an empty store, which is then written out,
			// so the call also creates the file.
			KeyStore keyStore = KeyManager.getKeyStore(keyStoreFile, keyStoreType, keyStorePassword);

			String alias = null;
			// A copy of the aliases, as deleting while walking the live enumeration fails.
			Enumeration<String> en = Collections.enumeration(Collections.list(keyStore.aliases()));
			while (en.hasMoreElements()) {
				alias = en.nextElement();
				keyStore.deleteEntry(alias);
			}

			// Overwrites the entire file with the now empty store, still protected by the same
			// password.
			try (FileOutputStream fos = new FileOutputStream(keyStoreFile)) {
				keyStore.store(fos, keyStorePassword);

				fos.flush();
			}

		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Gets the private key from the key store
	 *
	 * @param privateKeyStore
	 * @param privateKeyAlias
	 * @param privateKeyPassword
	 */
	public static PrivateKey getKey(KeyStore privateKeyStore, String privateKeyAlias, char[] privateKeyPassword) throws UnrecoverableKeyException {

		try {

			// Per KeyStore.getKey this returns null when the alias is absent or names no key; a
			// secret key entry fails the cast with ClassCastException.
			return (PrivateKey) privateKeyStore.getKey(privateKeyAlias, privateKeyPassword);

		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Loads the store from the file first, where a missing file gives an empty store and so a null
	 * key, then delegates to the KeyStore overload.
	 */
	public static PrivateKey getKey(File privateKeyStoreFile, String privateKeyStoreType, char[] privateKeyStorePassword, String privateKeyAlias, char[] privateKeyPassword)
			throws IOException, CertificateException, UnrecoverableKeyException {

		KeyStore privateKeyStore = getKeyStore(privateKeyStoreFile, privateKeyStoreType, privateKeyStorePassword);

		return getKey(privateKeyStore, privateKeyAlias, privateKeyPassword);

	}

	/**
	 * Same as the file variant but reads from a stream, which this method does not close.
	 */
	public static PrivateKey getKey(InputStream privateKeyStoreStream, String privateKeyStoreType, char[] privateKeyStorePassword, String privateKeyAlias, char[] privateKeyPassword)
			throws CertificateException, IOException, UnrecoverableKeyException {

		KeyStore privateKeyStore = getKeyStore(privateKeyStoreStream, privateKeyStoreType, privateKeyStorePassword);

		LOGGER.debug("key store found : " + privateKeyStore.toString());

		return getKey(privateKeyStore, privateKeyAlias, privateKeyPassword);

	}

	/**
	 * Gets the private key and cert from the key store
	 *
	 * @param privateKeyStore
	 * @param privateKeyAlias
	 * @param privateKeyPassword
	 */
	public static KeyStore.PrivateKeyEntry getKeyAndCertificates(KeyStore privateKeyStore, String privateKeyAlias, char[] privateKeyPassword) throws UnrecoverableKeyException {

		try {

			// For a missing alias, both the key and the chain are null, and the PrivateKeyEntry
			// constructor then throws NullPointerException.
			PrivateKey privateKey = (PrivateKey) privateKeyStore.getKey(privateKeyAlias, privateKeyPassword);

			Certificate[] certs = privateKeyStore.getCertificateChain(privateKeyAlias);

			return new KeyStore.PrivateKeyEntry(privateKey, certs);

		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Retrieve the X509Certificate with a given identifier.
	 */
	public static X509Certificate getCertificate(KeyStore privateKeyStore, String privateKeyAlias) {

		try {
			// Per KeyStore.getCertificate this is null for an unknown alias, and for a key entry
			// it is the first certificate of its chain.
			return (X509Certificate) privateKeyStore.getCertificate(privateKeyAlias);
		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Retrieve a list of all X509Certificates in the keystore.
	 */
	public static List<X509Certificate> getCertificates(KeyStore privateKeyStore) {

		try {

			// Certificates are collected in alias enumeration order. A trusted entry adds one
			// certificate and a key entry adds its whole chain, so a CA shared by two chains
			// appears twice.
			List<X509Certificate> certificates = new ArrayList<X509Certificate>();

			String alias = null;
			Enumeration<String> en = privateKeyStore.aliases();
			while (en.hasMoreElements()) {
				alias = en.nextElement();

				if (privateKeyStore.isCertificateEntry(alias)) {

					certificates.add((X509Certificate) privateKeyStore.getCertificate(alias));

				} else if (privateKeyStore.isKeyEntry(alias)) {

					Certificate[] certificateChain = privateKeyStore.getCertificateChain(alias);
					// Key entries without a chain, such as secret keys, add nothing.
					if (certificateChain != null) {

						for (Certificate cert : certificateChain) {
							certificates.add((X509Certificate) cert);
						}

					}

				} else {

					// Such an entry is only logged and skipped; the scan goes on.
					LOGGER.error("An entry has been found that is neither a certificate entry nor a key entry.");

				}

			}

			return certificates;

		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Insert a private key with its certificate chain under the specified alias
	 * and save the keystore.
	 */
	public static void addKey(File privateKeyStoreFile, String privateKeyStoreType, char[] privateKeyStorePassword, String alias, PrivateKey key, char[] keyPassword, Certificate[] chain)
			throws CertificateException, IOException {

		try {

			KeyStore privateKeyStore = getKeyStore(privateKeyStoreFile, privateKeyStoreType, privateKeyStorePassword);

			// Per KeyStore.setKeyEntry, an existing entry under the same alias is replaced.
			privateKeyStore.setKeyEntry(alias, key, keyPassword, chain);

			// The whole file is rewritten with the updated store under the store password.
			try (FileOutputStream fos = new FileOutputStream(privateKeyStoreFile)) {
				privateKeyStore.store(fos, privateKeyStorePassword);

				fos.flush();
			}

		} catch (KeyStoreException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}

}
