package be.elririx.ehealth.etee.ra.common;

import static be.elririx.ehealth.etee.ra.common.EtkConstants.AUTHORIZED_KEY_ALGORITHM;
import static be.elririx.ehealth.etee.ra.common.EtkConstants.AUTHORIZED_KEY_LENGTH;
import static be.elririx.ehealth.etee.ra.common.EtkConstants.CHALLENGE_ENCRYPTION_ALGORITHM;
import static be.elririx.ehealth.etee.ra.common.EtkConstants.SERIALNR_HASH_ALGORITHM;
import static be.elririx.ehealth.etee.ra.common.EtkConstants.SERIALNR_HASH_SIZE;
import static be.elririx.ehealth.etee.ra.common.EtkConstants.SERIALNR_SIZE;

import java.security.DigestException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.asn1.x509.KeyUsage;

public class EtkClient {

	public EtkClient() {
	}

	public KeyPair generateEtkKeyPair() {

		try {

			KeyPairGenerator kg = KeyPairGenerator.getInstance(AUTHORIZED_KEY_ALGORITHM);
			// Each key pair uses a fresh SecureRandom and the RSA size from EtkConstants.
			kg.initialize(AUTHORIZED_KEY_LENGTH, new SecureRandom());
			return kg.generateKeyPair();

		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("RSA algorithm not supported by security provider!", e);
		}

	}

	/**
	 * Decrypts the received ETK challenge.
	 *
	 * @param challenge
	 *            the challenge to be decrypted
	 * @param decryptionKey
	 *            The key to be used for decrypting
	 * @return decrypted serial number
	 * @throws IllegalStateException
	 *             in case decryption fails
	 */
	public byte[] decryptChallenge(byte[] challenge, RSAPrivateKey decryptionKey) throws DigestException {

		try {

			// The challenge is the RSA ciphertext followed by the 32-byte SHA-256 hash of the
			// plaintext serial number. With a 2048-bit key the ciphertext is 256 bytes, so a
			// 288-byte challenge splits into 256 + 32. A challenge shorter than 32 bytes makes
			// copyOfRange throw before any decryption.
			byte[] encryptedNonce = Arrays.copyOfRange(challenge, 0, challenge.length - SERIALNR_HASH_SIZE);
			byte[] serialNrHashed = Arrays.copyOfRange(challenge, challenge.length - SERIALNR_HASH_SIZE, challenge.length);

			Cipher cipher = Cipher.getInstance(CHALLENGE_ENCRYPTION_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, decryptionKey);

			byte[] serialNr = cipher.doFinal(encryptedNonce);

			// Only a 16-byte serial number is accepted. Length and hash mismatches surface as the
			// checked DigestException, while cryptographic failures become IllegalStateException.
			if (serialNr.length != SERIALNR_SIZE) {
				throw new DigestException("Decyprted serial number is not the expected length. It should be a 16 byte value, but got " + serialNr.length + " bytes instead");
			}

			MessageDigest md = MessageDigest.getInstance(SERIALNR_HASH_ALGORITHM);
			byte[] serialNrHash = md.digest(serialNr);

			// The hash is recomputed from the decrypted serial number and must equal the hash
			// carried in the challenge.
			if (!Arrays.equals(serialNrHashed, serialNrHash)) {
				throw new DigestException("Decrypted Challenge serial number not equal");
			}

			return serialNr;

		} catch (NoSuchPaddingException ex) {
			throw new IllegalStateException("Cipher padding algorithm not supported by security provider", ex);
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException("One of the required ETK challenge algorithms is not supported", ex);

		} catch (BadPaddingException ex) {
			throw new IllegalStateException("Padding problem with the encrypted nonce", ex);
		} catch (IllegalBlockSizeException ex) {
			throw new IllegalStateException("Block size problem with the encrypted nonce", ex);
		} catch (InvalidKeyException ex) {
			throw new IllegalStateException("One of the supplied keys is invalid", ex);
		}

	}

	/**
	 * Generates the ETK encryption certificate using the given serial number
	 * and encryption key and signed with the given authentication key and
	 * information contained in the authentication certificate.
	 *
	 * @param serialnumber
	 *            serial number of the generated certificate
	 * @param encryptionKey
	 *            encryption key to be used by the certificate
	 * @param authenticationKeyEntry
	 *            authentication key entry used to sign the certificate
	 * @return the ETK encryption certificate object
	 */
	public X509Certificate generateEtkCertificate(byte[] serialnumber, PublicKey encryptionKey, KeyStore.PrivateKeyEntry authenticationKeyEntry) throws CertificateException {

		// Issuer and subject are both the authentication certificate's subject, and validity is
		// copied from it. The certificate is signed with the authentication key under the
		// algorithm name that signed the authentication certificate. No CRL URIs are added, and
		// key usage allows key and data encipherment only.
		X509Certificate authenticationCertificate = (X509Certificate) authenticationKeyEntry.getCertificate();
		PrivateKey authenticationKey = authenticationKeyEntry.getPrivateKey();

		String signatureAlgorithmName = authenticationCertificate.getSigAlgName();

		return CertificateGenerator.createCert(serialnumber, encryptionKey, authenticationKey, signatureAlgorithmName, authenticationCertificate
				.getSubjectX500Principal(), authenticationCertificate.getSubjectX500Principal(), authenticationCertificate.getNotBefore(), authenticationCertificate.getNotAfter(),
				null, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);

	}

}
