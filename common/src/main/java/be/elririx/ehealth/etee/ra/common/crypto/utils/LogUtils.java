/*
 * Renders certificates from a cert store query, a certification path or a single certificate as
 * indented multi-line text for logging. Each public print method gathers its certificates into a
 * collection and passes it to log, which numbers them and appends subject, serial number, expiry
 * and issuer for each.
 */
package be.elririx.ehealth.etee.ra.common.crypto.utils;

import java.security.cert.CertPath;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LogUtils {

	private static final String NEW_LINE = System.getProperty("line.separator");

	public static String print(CertStore certStore, X509CertSelector certSelector) {

		StringBuilder builder = new StringBuilder();
		try {
			@SuppressWarnings("unchecked")
			Collection<X509Certificate> certificates = (Collection<X509Certificate>) certStore.getCertificates(certSelector);
			log(certificates, builder);
		} catch (CertStoreException e) {
			// A store read failure becomes one line of output instead of an exception, using the
			// cause's message when there is one.
			builder.append("certStore could not be read:" + (e.getCause() != null ? e.getCause() : e).getMessage());
			builder.append(NEW_LINE);
		}
		return builder.toString();

	}

	public static String print(CertPath certPath) {

		StringBuilder builder = new StringBuilder();
		@SuppressWarnings("unchecked")
		Collection<X509Certificate> certificates = (Collection<X509Certificate>) certPath.getCertificates();
		log(certificates, builder);
		return builder.toString();
	}

	public static String print(X509Certificate certificate) {

		StringBuilder builder = new StringBuilder();
		List<X509Certificate> certificates = Arrays.asList(certificate);
		log(certificates, builder);
		return builder.toString();
	}

	private static String log(Collection<X509Certificate> certificates,
			StringBuilder builder) {
		// An empty collection, such as a selector that matches nothing, prints a placeholder line
		// instead of nothing.
		if (certificates.isEmpty()) {
			builder.append("  <empty list>");
			builder.append(NEW_LINE);
		} else {
			int i = 0;
			for (X509Certificate cert : certificates) {
				// Indices start at zero in iteration order, so two certificates print as
				// certificate[0] and then certificate[1], each followed by three detail lines.
				builder.append("  certificate[" + i + "]");
				builder.append(NEW_LINE);
				appendCertificateDetails(builder, cert);
				i++;
			}
		}
		
		return builder.toString();
	}

	private static void appendCertificateDetails(StringBuilder builder, X509Certificate certificate) {
		builder.append("    subject : " + certificate.getSubjectX500Principal().toString());
		builder.append(NEW_LINE);
		builder.append("    serialnr : " + certificate.getSerialNumber() + ", expiry date: " + certificate.getNotAfter());
		builder.append(NEW_LINE);
		builder.append("    issuer : " + certificate.getIssuerX500Principal().toString());
		builder.append(NEW_LINE);
	}
	
}
