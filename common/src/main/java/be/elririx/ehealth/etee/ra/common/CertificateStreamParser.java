/*
 * Parses one X.509 certificate from PEM text, a PEM or DER stream, or DER bytes. Every overload
 * funnels into parseCertificate, which uses the JCA "X.509" CertificateFactory; that factory
 * accepts both encodings, so the PEM/DER split in the method names only states intent. The string
 * overload first encodes the text as UTF-8.
 */
package be.elririx.ehealth.etee.ra.common;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateStreamParser {

	public static X509Certificate parsePemCertificate(String pemCertificate) throws CertificateException {
		return parseCertificate(new ByteArrayInputStream(pemCertificate.getBytes(Charset.forName("UTF-8"))));
	}

	public static X509Certificate parsePemCertificate(InputStream certificateInputStream) throws CertificateException {
		return parseCertificate(certificateInputStream);
	}

	public static X509Certificate parseDerCertificate(InputStream certificateInputStream) throws CertificateException {
		return parseCertificate(certificateInputStream);
	}

	public static X509Certificate parseDerCertificate(byte[] certificateBytes) throws CertificateException {
		return parseCertificate(new ByteArrayInputStream(certificateBytes));
	}

	private static X509Certificate parseCertificate(InputStream certificateInputStream) throws CertificateException {
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		// Reads only the first certificate in the stream and does not close it, so closing stays
		// with the caller.
		return (X509Certificate) certFactory.generateCertificate(certificateInputStream);
	}

}
