/*
 * Writes a key pair into a new keystore file in the eHealth home directory, on a SwingWorker
 * background thread, and returns that file as the worker's result. The same password array is
 * passed both to open the keystore manager and to protect the stored key pair.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;
import be.elririx.ehealth.etee.ra.requestor.util.Utils;

import java.io.File;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveCsrKeyPairWorker extends SwingWorker<File, Void> {

	public static final Logger LOGGER = LoggerFactory.getLogger(SaveCsrKeyPairWorker.class);

	private EHealthDN dn;
	private KeyPair keyPair;
	private char[] keyStorePassword;

	public SaveCsrKeyPairWorker(final EHealthDN dn, final KeyPair keyPair, char[] keyStorePassword) {
		this.dn = dn;
		this.keyPair = keyPair;
		this.keyStorePassword = keyStorePassword;
	}

	@Override
	protected File doInBackground() throws Exception {
		final SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd-HHmmss");
		// The timestamp is precise only to the second, so two saves for the same common name
		// within one second produce the same file name.
		String dateStr = date.format(new Date());
		String keyStoreFileExtension = PropertyName.keyStoreFileExtension.getPropertyValue();
		// The name is the common name, a space, the timestamp and the configured extension, for
		// example "CN yyyyMMdd-HHmmss" followed by that extension.
		File keyStoreFile = new File(Utils.getEhealthHomeDir(), dn.getCommonName() + " " + dateStr + keyStoreFileExtension);
		final KeyStoreManager mgr = new KeyStoreManagerImpl(keyStoreFile, keyStorePassword);
		mgr.saveAuthenticationKeyPair(keyPair, keyStorePassword);
		mgr.saveKeystore();
		LOGGER.info("Private key saved to file : " + keyStoreFile.getAbsolutePath());
		// Callers obtain this file through get() once the worker is done; an exception thrown here
		// reaches them wrapped in an ExecutionException.
		return keyStoreFile;
	}

}
