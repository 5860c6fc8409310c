/*
 * Background task that re-protects a key-store file. It opens the store with the old password,
 * sets the new password and saves the store back. Both passwords arrive as char arrays from the
 * caller.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManager;
import be.elririx.ehealth.etee.ra.requestor.business.keystoremgr.KeyStoreManagerImpl;
import be.elririx.ehealth.etee.ra.requestor.core.EteeErrorHandler;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangeKeyStorePasswordWorker extends EteeWorker<Void, Void> {

	private static final Logger LOGGER = LoggerFactory.getLogger(ChangeKeyStorePasswordWorker.class);

	private File keyStoreFile;

	private char[] oldPassword;

	private char[] newPassword;

	public ChangeKeyStorePasswordWorker(EteeErrorHandler errorHandler, File keyStoreFile, char[] oldPassword, char[] newPassword) {
		super(errorHandler);
		this.keyStoreFile = keyStoreFile;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected Void doInBackground() throws Exception {

		LOGGER.debug("Path of the key-store : " + keyStoreFile.getAbsolutePath());

		LOGGER.debug("change the key-store password");
		// The store is opened with the old password first. changePassword and then saveKeystore
		// are called on this same manager, in that order, so the saved store carries the new
		// password.
		KeyStoreManager mgr = new KeyStoreManagerImpl(keyStoreFile, oldPassword);
		mgr.changePassword(newPassword);
		mgr.saveKeystore();

		return null;
	}
}
