/*
 * Shared ETK parameters: RSA 2048-bit key pairs, the challenge cipher transform, and the SHA-256
 * check on serials.
 */
package be.elririx.ehealth.etee.ra.common;

public class EtkConstants {

	public static final int AUTHORIZED_KEY_LENGTH = 2048;
	public static final String AUTHORIZED_KEY_ALGORITHM = "RSA";
	public static final String CHALLENGE_ENCRYPTION_ALGORITHM = "RSA/ECB/PKCS1Padding";
	public static final String SERIALNR_HASH_ALGORITHM = "SHA-256";
	/**
	 * Length in bytes of a SHA-256 digest.
	 */
	public static final int SERIALNR_HASH_SIZE = 32;
	public static final int SERIALNR_SIZE = 16;

}
